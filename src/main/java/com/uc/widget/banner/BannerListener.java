/*
 * Receives banner action clicks and dismissal, with whether the user dismissed it.
 */
package com.uc.widget.banner;

public interface BannerListener {
	void onAction(BannerManager bannerManager, int bannerId, int actionId);

	void onDismissed(boolean byUser);
}
