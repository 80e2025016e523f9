/*
 * Uses a fixed 4 by 3 grid, 3 by 4 in short landscape, ignoring screen size.
 */
package com.uc.browser.homepage;

public final class HomeGridLayoutAlt extends HomeGridLayout {

	public final void computeLayout() {
		mPrimaryCols = 4;
		mPrimaryRows = 3;
		if (isLandscape()) {
			if (isTallScreen()) {
				mSecondaryCols = 6;
				mSecondaryRows = 2;
			} else {
				mPrimaryCols = 3;
				mPrimaryRows = 4;	            		
			}
		}
	}
}
