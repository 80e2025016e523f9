/*
 * Four load states that a MediaRequest records through setLoadState.
 */
package com.uc.browser.mediaplayer;

public enum LoadState {

	READY, REQUESTING, COMPLETE, CANCLE
}
