/*
 * Puts banner views into the window's banner layer, placed relative to the toolbar. addToLayout
 * moves a view out of any other parent before adding it. removeFromLayout detaches a view only
 * when the layer is its parent. onViewReleased gives a view the same toolbar-relative layout
 * params that addToLayout uses.
 */
package com.uc.browser.webwindow;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.uc.widget.banner.BannerHost;

final class BannerLayoutCallback implements BannerHost
{
    BannerLayoutCallback(final WebWindow win)
    {
        this.window = win;
    }

    @Override
    public final boolean addToLayout(final View view)
    {
        final RelativeLayout layer = this.window.getBannerLayer();
        if (layer != null)
        {
            if (view != null)
            {
                final ViewParent parent = view.getParent();
                // A view already in the layer is left as it is. A view in another parent is
                // removed from it first, because a view can have only one parent.
                if (parent != null)
                    if (parent == layer)
                        return true;
                    else
                        ((ViewGroup) parent).removeView(view);
                final RelativeLayout.LayoutParams lp = createLayoutParams();
                layer.addView(view, lp);
            }
        }
        // Both methods report true whether or not anything changed, including when the layer or
        // the view is null.
        return true;
    }

    @Override
    public final boolean removeFromLayout(final View view)
    {
        final RelativeLayout layer = this.window.getBannerLayer();
        if (layer != null)
            if (view != null)
                if (view.getParent() == layer)
                    layer.removeView(view);
        return true;
    }

    @Override
    public final void onViewReleased(final View view)
    {
        final RelativeLayout.LayoutParams lp = createLayoutParams();
        view.setLayoutParams(lp);
    }

    private RelativeLayout.LayoutParams createLayoutParams()
    {
        // The banner is full width (-1, MATCH_PARENT) and as tall as its content (-2,
        // WRAP_CONTENT). With the toolbar visible, rule 2 (ABOVE) puts the banner above it.
        // Otherwise rule 8 (ALIGN_BOTTOM) lines the banner's bottom up with the toolbar's bottom.
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);

        if (this.window.isToolbarVisible())
            lp.addRule(2, this.window.getToolbar().getId());
        else
            lp.addRule(8, this.window.getToolbar().getId());
        return lp;
    }

    private final WebWindow window;
}
