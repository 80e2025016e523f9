/*
 * Chooses home-page grid sizes from the screen's long and short sides, captured once at
 * construction, along with the current orientation and the physical screen size. computeLayout
 * first refreshes mOrientation, then sets the primary column and row counts, and on tall landscape
 * screens also a 6 by 2 secondary grid. Otherwise the secondary counts keep their previous values,
 * 0 at first.
 */
package com.uc.browser.homepage;

import com.uc.util.DeviceInfo;
import com.uc.util.Utilities;

public class HomeGridLayout {
    protected int mOrientation = 1;
    protected int mPrimaryCols, mPrimaryRows, mSecondaryCols, mSecondaryRows;
    protected int mScreenHeight = Utilities.getLongerSide();
    protected int mScreenWidth = Utilities.getShorterSide();
    /**
     * Long side over short side, e.g. 1280/720 = 1.78. It stays 0 when the short side is 0, so
     * such a screen never counts as tall.
     */
    protected float mAspectRatio;

    public HomeGridLayout() {
        if(mScreenWidth != 0)
            mAspectRatio = (float)mScreenHeight/mScreenWidth;
    }
    
    /**
     * Portrait gives 0. Landscape gives 2 only while mOrientation is 2, which after
     * updateOrientation means a tall screen, and 1 otherwise.
     */
    public final int getOrientationMode() {
        if (isLandscape()) {
        	return (2 != mOrientation) ? 1 : 2;
        } else {
        	return 0;
        }
    }
    
    public final int getPrimaryCols() {
        return mPrimaryCols;
    }

    public final int getPrimaryRows() {
        return mPrimaryRows;
    }

    public final int getSecondaryCols() {
        return mSecondaryCols;
    }

    public final int getSecondaryRows() {
        return mSecondaryRows;
    }

    public final int updateOrientation() {
        mOrientation = Utilities.getOrientation();
        if (isLandscape() && !isTallScreen()) {
        	mOrientation = 1;
        }
        return mOrientation;
    }
    
    protected static boolean isLandscape() {
        return Utilities.getOrientation() == 2;
    }

    protected final boolean isTallScreen() {
        // Ratios above 1.5 count as tall: 800/480 = 1.67 does, 640/480 = 1.33 does not.
        return mAspectRatio > 1.5F;
    }
    
    public void computeLayout() {
        updateOrientation();
        // Example: a landscape screen 480 wide and 640 long is not tall and is below 540, so its
        // long side is tested against 420 and it gets 2 columns by 6 rows.
        if (mScreenWidth >= 540 && DeviceInfo.getScreenInches() >= 4.0) {
        	mPrimaryCols = 3;
            mPrimaryRows = 4;
	        if (isLandscape()) {
	        	if (isTallScreen()) {
		            mSecondaryCols = 6;
		            mSecondaryRows = 2;
	            } else {
	            	if (mScreenHeight >= 640) {
	            		mPrimaryCols = 2;
	            		mPrimaryRows = 6;
	            	} else {
	            		mPrimaryCols = 3;
	            		mPrimaryRows = 4;
	            	}
	            }
	        }
	    } else {
        	mPrimaryCols = 4;
            mPrimaryRows = 3;
	        if (isLandscape()) {
	        	if (isTallScreen()) {
		            mSecondaryCols = 6;
		            mSecondaryRows = 2;
	            } else {
	            	if (mScreenHeight >= 420) {
	            		mPrimaryCols = 2;
	            		mPrimaryRows = 6;
	            	} else {
	            		mPrimaryCols = 3;
	            		mPrimaryRows = 4;	            		
	            	}
	            }	        	
	        }
	    }
    }
}
