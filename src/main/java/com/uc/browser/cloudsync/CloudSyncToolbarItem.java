/*
 * Toolbar item for cloud sync whose icon can spin and can be hidden or shown. create builds the
 * item vertically centered with a left margin taken from resources; resetAnimationState starts the
 * rotation and stopSpinning ends it.
 */
package com.uc.browser.cloudsync;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toolbar.ToolbarItem;

public final class CloudSyncToolbarItem extends ToolbarItem {
	private Animation spinAnimation = null;

	/**
	 * Construction goes through create, so the layout params are always set.
	 */
	private CloudSyncToolbarItem(Context context, String label,
			String iconName, RelativeLayout.LayoutParams layoutParams) {
		super(context, label, iconName, layoutParams);
	}

	public static CloudSyncToolbarItem create(Context context, String label, String iconName) {
		// -2 is wrap content for both sizes; rule 15 centers the item vertically in its
		// RelativeLayout parent.
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
		localLayoutParams.addRule(15);
		ThemeManager themeManager = ThemeManager.getInstance();
		themeManager.getTheme();
		localLayoutParams.leftMargin = ((int) ResourceProvider
				.getDimension(R.dimen.cloudsync_toolbariten_leftmargin));
		return new CloudSyncToolbarItem(context, label,
				iconName, localLayoutParams);
	}

	/**
	 * Loads the clockwise rotation once and reuses it afterwards; the linear interpolator keeps
	 * the turning speed even. Each call restarts the animation on the icon view, if there is one.
	 */
	public final void resetAnimationState() {
		if (this.spinAnimation == null) {
			this.spinAnimation = AnimationUtils.loadAnimation(this.mContext,
					R.anim.clockwise_rotate_progress);
			this.spinAnimation.setInterpolator(new LinearInterpolator());
		}
		if (getIconView() != null) {
			getIconView().startAnimation(this.spinAnimation);
		}
	}

	/**
	 * Does nothing when there is no icon view.
	 */
	public final void stopSpinning() {
		if (getIconView() != null)
			getIconView().clearAnimation();
	}

	public final void hideIcon() {
		// GONE also frees the icon's layout space, unlike INVISIBLE.
		if (getIconView() != null)
			getIconView().setVisibility(View.GONE);
	}

	public final void showIcon() {
		if (getIconView() != null)
			getIconView().setVisibility(View.VISIBLE);
	}
}
