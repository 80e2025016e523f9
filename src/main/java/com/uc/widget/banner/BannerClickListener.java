/*
 * Click listener bound to one banner id that forwards each click, with the clicked view, to
 * BannerManager.handleClick.
 */
package com.uc.widget.banner;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {
	final BannerManager manager;

	int bannerId;

	public BannerClickListener(BannerManager owner, int type) {
		this.manager = owner;
		this.bannerId = type;
	}

	@Override
	public final void onClick(View v) {
		BannerManager.handleClick(manager, bannerId, v);
	}

}
