/*
 * Banner host for a TabBarPanel: it puts banner views into the owner's bar layer just above the
 * toolbar and takes them out again. Both methods return true in every case, including when the
 * layer or the view is null.
 */
package com.uc.framework;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.uc.widget.banner.BannerHost;

final class ToolbarCallback implements BannerHost {
	final TabBarPanel owner;

    ToolbarCallback(TabBarPanel windowowner) {
        owner = windowowner;
    }

    @Override
    public final boolean removeFromLayout(View view) {
        RelativeLayout layer = owner.getBarLayer();
        if (layer != null && view != null) {
            // A view whose parent is some other layer is left where it is.
            if (view.getParent() == layer) {
                layer.removeView(view);
            }
        }
        return true;
    }

    @Override
    public final boolean addToLayout(View view) {
        RelativeLayout layer = owner.getBarLayer();
        if (layer != null && view != null) {
            ViewParent p = view.getParent();
            // A view already in this layer stays as it is; one with a different parent is detached
            // first, since a view can have only one parent.
            if (p != null) {
                if (p == layer) {
                    return true;
                } else {
                    ((ViewGroup)p).removeView(view);
                }
            }
            // Place the view directly above the toolbar.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            // Rule 2 is RelativeLayout.ABOVE, and the -1 and -2 sizes are MATCH_PARENT and
            // WRAP_CONTENT.
            params.addRule(2, owner.getToolbar().getId());
            layer.addView(view, params);
        }
        return true;
    }

    /**
     * Nothing to release here: removal is done in removeFromLayout.
     */
    @Override
    public final void onViewReleased(View view) {
    }
}
