/*
 * Base banner that holds its view, id and listener; refreshTheme does nothing here. BUTTON_ID and
 * LINK_ID follow BASE_ID, which comes from Utilities.nextId.
 */
package com.uc.widget.banner;

import android.view.View;

import com.uc.util.Utilities;

public class Banner {
	public static final int BASE_ID = Utilities.nextId();

	public static final int BUTTON_ID = BASE_ID + 1;

	public static final int LINK_ID = BASE_ID + 2;

	public BannerListener listener;

	public int bannerId;

	private View view = null;

	public final void setView(View menuPanel) {
		this.view = menuPanel;
	}

	public final View getView() {
		return view;
	}

	public void refreshTheme() {
	}
}
