/*
 * Plain holder for one app's icon, display label, package name and HTML description.
 */
package com.uc.browser.netcheck;

import android.graphics.Bitmap;

final class NetworkAppInfo {
	Bitmap icon;
	String label;
	String packageName;
	String description;
	
	NetworkAppInfo() {
	}
}
