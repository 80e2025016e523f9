/*
 * Animation callbacks for showing or hiding a title bar. They mark the bar as animating and keep
 * its drawing cached during the run. At the end they apply the final offset and tell the bar's
 * listener onShown or onHidden. In full-screen mode they also move and restyle the progress bar,
 * depending on whether the bar sits at the top or above the screen.
 */
package com.uc.widget.titlebar;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class TitleBarAnimationListener implements Animation.AnimationListener {
    /**
     * Used only when offsetEnabled is true; at the end it moves the bar and becomes its top
     * margin.
     */
    final int offset;
    final boolean offsetEnabled;
    final boolean isShowing;
    final BaseTitleBar titleBar;
    TitleBarAnimationListener(BaseTitleBar bar, boolean offsetEnable, int ofst, boolean show) {
    	titleBar = bar;
    	offsetEnabled = offsetEnable;
    	offset = ofst;
    	isShowing = show;
    }
    
	@Override
	public void onAnimationStart(Animation animation) {
		// mShowing is set for any running animation, in either direction, and cleared in
		// onAnimationEnd.
		titleBar.mShowing = true;
		titleBar.buildDrawingCache();
		if (isShowing && titleBar.mListener != null) {
			TitleBarListener listener = titleBar.mListener;
		} else if (titleBar.mListener != null) {
			TitleBarListener listener = titleBar.mListener;
		}
		
		if (SettingModel.isFullScreenMode()) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.mProgressBar.getLayoutParams();
			// A top of 0 means the bar is on screen, so the progress bar gets its normal margin
			// back and loses its background.
			if (params != null && titleBar.getTop() == 0) {
				params.bottomMargin = titleBar.mProgressMarginBottom;
				titleBar.requestLayout();
				titleBar.mProgressBar.setBackgroundDrawable(null);
				titleBar.mBackgroundVisible = true;
			}
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		titleBar.mShowing = false;
		titleBar.destroyDrawingCache();
		
		if (offsetEnabled) {
			// offsetTopAndBottom only shifts the view until the next layout; storing the offset as
			// topMargin makes the next layout keep the bar there.
			titleBar.offsetTopAndBottom(offset);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
			params.topMargin = offset;
		}
		
		if (isShowing && titleBar.mListener != null) {
			titleBar.mListener.onShown();
		} else if (titleBar.mListener != null) {
			titleBar.mListener.onHidden();
		}
     
		if (SettingModel.isFullScreenMode()) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.mProgressBar.getLayoutParams();
			// A negative top means the bar has moved above the screen. A bottom margin of minus
			// the progress bar's height shifts it down by its own height, and it gets a solid
			// full-screen color in place of the bar background.
			if (params != null && titleBar.getTop() < 0) {
				params.bottomMargin = -titleBar.mProgressBar.getHeight();
				titleBar.requestLayout();
				ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
				titleBar.mProgressBar.setBackgroundColor(ResourceProvider.getColor("progressbar_bg_color_on_fullscreen"));
				titleBar.mBackgroundVisible = false;
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
