/*
 * Picture-mode toolbar with more, save, share and back buttons plus a small hint dot on the more
 * button. Save, share and back map onto PhotoViewActions calls, and more maps onto
 * ToolbarCallback.onAction. The toolbar starts hidden and its owner shows and hides it. Whether
 * the dot appears survives restarts through a click counter kept in SettingFlags.
 */
package com.uc.browser.picview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingFlags;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * 弹出的toolbar
 *
 */
public final class PicToolbarView implements View.OnClickListener {
	private View rootView = null;
	private ImageView moreButton = null;
	private ImageView saveButton = null;
	private ImageView shareButton = null;
	private ImageView backButton = null;
	
	private View moreContainer = null;
	
	private PhotoViewActions actionListener = null;
	/**
	 * The dot is hidden once tapped in this view, and it is no longer shown at construction after
	 * the stored count passes 3.
	 */
	private ImageView moreDot = null;
	private ToolbarCallback navListener = null;
	private ResourceProvider provider = null;
	private boolean moreDotShown = false;

	/**
	 * A negative stored value is treated as 0.
	 */
	private static int getMoreClickCount() {
		int count = (int) SettingFlags.getLongValue("433bbbdd97bb15798b889a6bdf6fcd9d");
		if (count < 0) {
			count = 0;
		}

		return count;
	}

	public PicToolbarView(Context context, PhotoViewActions actionListener, ToolbarCallback navListener) {
		// Inflated without a parent, so the caller of getView must add the root to a container.
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.picturemode_toolbar, null);
		moreButton = (ImageView) rootView.findViewById(R.id.picturemode_more);
		moreButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		saveButton = (ImageView) rootView.findViewById(R.id.picturemode_save);
		saveButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		shareButton = (ImageView) rootView.findViewById(R.id.picturemode_share);
		shareButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		backButton = (ImageView) rootView.findViewById(R.id.picturemode_back);
		backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		moreContainer = rootView.findViewById(R.id.picturemode_more_container);
		moreDot = (ImageView) rootView.findViewById(R.id.picturemode_tip_more_dot);
		this.actionListener = actionListener;
		this.navListener = navListener;
		moreButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		moreContainer.setOnClickListener(this);
		provider = ThemeManager.getInstance().getResourceProvider();
		rootView.setBackgroundDrawable(provider.getDrawable("picture_mode_toolbarbg.png"));
		moreButton.setImageDrawable(provider.getDrawable("picture_mode_toolbar_more.xml"));
		moreButton.setBackgroundDrawable(provider.getDrawable("picture_mode_toolbar_all_pressed.xml"));
		saveButton.setImageDrawable(provider.getDrawable("picture_mode_toolbar_save.xml"));
		saveButton.setBackgroundDrawable(provider.getDrawable("picture_mode_toolbar_all_pressed.xml"));
		moreDot.setImageDrawable(provider.getDrawable("picture_mode_dot.png"));
		
		shareButton.setImageDrawable(provider.getDrawable("picture_mode_toolbar_share.xml"));
		shareButton.setBackgroundDrawable(provider.getDrawable("picture_mode_toolbar_all_pressed.xml"));
		backButton.setImageDrawable(provider.getDrawable("picture_mode_toolbar_back.xml"));
		backButton.setBackgroundDrawable(provider.getDrawable("picture_mode_toolbar_all_pressed.xml"));
		// show and hide switch between VISIBLE and GONE, so a hidden toolbar takes no layout
		// space.
		rootView.setVisibility(View.GONE);
		
		// With a stored count of 4 the dot is hidden at construction. With 3 it stays visible
		// until the next click on more.
		if (getMoreClickCount() > 3) {
			moreDot.setVisibility(View.GONE);
			moreDotShown = true;
		}
	}

	public final View getView() {
		return rootView;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.picturemode_more_container:
		// The container and the button both act as the more button. Without a navListener nothing
		// happens, not even hiding the dot.
		case R.id.picturemode_more: {
			if (navListener != null) {
				navListener.onAction();
				// Each click while the dot is visible bumps the stored count until it exceeds 3.
				// From 3, a click writes 4 and sets moreDotShown, so later toolbars start without
				// the dot.
				if (moreDot != null && moreDot.getVisibility() == View.VISIBLE) {
					if (!moreDotShown) {
						int n = getMoreClickCount();
						n++;
						SettingFlags.setLongValue("433bbbdd97bb15798b889a6bdf6fcd9d", n);
						if (n > 3) {
							moreDotShown = true;
						}
					}
					moreDot.setVisibility(View.GONE);
				}
			}
			break;
		} 
		// Save calls currentScaleType, share calls centerImage and back calls fitToScreen.
		// PictureModeWindow implements these as save, share and leaving picture mode.
		case R.id.picturemode_save: {
			if (actionListener != null) {
				actionListener.currentScaleType();
			}
			break;
		}
		case R.id.picturemode_share: {
			if (actionListener != null) {
				actionListener.centerImage();
			}
			break;
		}
		case R.id.picturemode_back: {
			if (actionListener != null) {
				actionListener.fitToScreen();
			}
			break;
		}
		}
	}

	/**
	 * The back button is left enabled, so leaving stays possible while the other three buttons are
	 * disabled.
	 */
	public final void disableButtons() {
		moreButton.setEnabled(false);
		saveButton.setEnabled(false);
		shareButton.setEnabled(false);
	}

	public final void enableButtons() {
		moreButton.setEnabled(true);
		saveButton.setEnabled(true);
		shareButton.setEnabled(true);
	}

	public final void show() {
		if (rootView != null) {
			rootView.setVisibility(View.VISIBLE);
		}
	}

	public final void hide() {
		if (rootView != null) {
			rootView.setVisibility(View.GONE);
		}
	}

	public final int getVisibility() {
		return rootView != null ? rootView.getVisibility() : View.GONE;
	}
}
