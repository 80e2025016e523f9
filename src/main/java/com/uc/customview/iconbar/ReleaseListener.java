/*
 * Callback PullHeaderLayout calls after the header begins a refresh on release.
 */
package com.uc.customview.iconbar;

public interface ReleaseListener {
	void onRelease();
}
