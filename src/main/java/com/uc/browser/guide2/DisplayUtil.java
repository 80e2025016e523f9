/*
 * Records the Activity's display metrics and scales lengths from a 480-pixel-wide design to the
 * cached screen width, e.g. 539 becomes 808 at 720 wide.
 */
package com.uc.browser.guide2;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.uc.util.Utilities;

public final class DisplayUtil {
	private static DisplayMetrics metrics;
	
	public static void updateMetrics(Activity activity) {
		metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}
	
	public static int scaleFromDesign(int src) {
		return Utilities.cachedWidth * src / 480;
	}
}
