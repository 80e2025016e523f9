package com.uc.widget.titlebar;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * Wraps a show or hide animation of the title bar: caches its drawing while running, then applies
 * the offset and notifies the listener.
 */
final class TitleBarAnimationListener implements Animation.AnimationListener {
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
		// showing is true only between animation start and end.
		titleBar.showing = true;
		titleBar.buildDrawingCache();
		if (isShowing && titleBar.listener != null) {
			TitleBarListener listener = titleBar.listener;
		} else if (titleBar.listener != null) {
			TitleBarListener listener = titleBar.listener;
		}
		
		if (SettingModel.isFullScreenMode()) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.progressBar.getLayoutParams();
			// In full-screen mode, if the bar starts at the very top, the progress bar gets its
			// normal bottom margin and loses its background.
			if (params != null && titleBar.getTop() == 0) {
				params.bottomMargin = titleBar.progressMarginBottom;
				titleBar.requestLayout();
				titleBar.progressBar.setBackgroundDrawable(null);
				titleBar.backgroundVisible = true;
			}
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		titleBar.showing = false;
		titleBar.destroyDrawingCache();
		
		// The bar is moved now and the offset is stored as topMargin, so the position survives the
		// next layout pass.
		if (offsetEnabled) {
			titleBar.offsetTopAndBottom(offset);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
			params.topMargin = offset;
		}
		
		// onShown for a show animation, onHidden otherwise. Nothing is called when no listener is
		// set.
		if (isShowing && titleBar.listener != null) {
			titleBar.listener.onShown();
		} else if (titleBar.listener != null) {
			titleBar.listener.onHidden();
		}
     
		if (SettingModel.isFullScreenMode()) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.progressBar.getLayoutParams();
			// If the bar ended above the screen, the progress bar is pushed down by its own height
			// and given a solid full-screen color.
			if (params != null && titleBar.getTop() < 0) {
				params.bottomMargin = -titleBar.progressBar.getHeight();
				titleBar.requestLayout();
				ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
				titleBar.progressBar.setBackgroundColor(ResourceProvider.getColor("progressbar_bg_color_on_fullscreen"));
				titleBar.backgroundVisible = false;
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
