/*
 * Tab-bar panel hosting the bookmark views. It adds children without a layout request, fades in
 * the tab pager, and makes a Utilities call before passing window state 1 up.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;

import com.uc.framework.ExtendedWindowListener;
import com.uc.framework.TabBarPanel;
import com.uc.util.Utilities;

public final class BookmarkContainer extends TabBarPanel {

	
	public BookmarkContainer(Context context, ExtendedWindowListener listener) {
		super(context, listener);
	}
	
    /**
     * addViewInLayout attaches the child with full-size params without requesting a new layout
     * pass.
     */
    public final void addChildAt(View child, int index) {
        addViewInLayout(child, index, FULL_LAYOUT_PARAMS);
    }

    public final void fadeIn() {
        if (tabWidget != null) {
            View widget = tabWidget.getPager();
            if (widget != null) {
                // The pager fades from 10% to full opacity over 250 ms at a linear rate.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
                alphaAnimation.setDuration(250L);
                alphaAnimation.setInterpolator(new LinearInterpolator());
                widget.startAnimation(alphaAnimation);
            }
        }
    }

	@Override
	protected final void handleWindowState(byte state) {
        if (state == 1) {
            Utilities.isPendingFlag();
        } 
        super.handleWindowState(state);
    }

}
