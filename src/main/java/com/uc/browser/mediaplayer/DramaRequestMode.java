/*
 * Two modes for a drama request; DramaRequest defaults to SELECT_EPISODES.
 */
package com.uc.browser.mediaplayer;

public enum DramaRequestMode {
	SELECT_EPISODES, DOWNLOAD,
}
