package com.uc.browser.mediaplayer;

public enum DramaMode2 {
	/**
	 * DramaRequest starts in SELECT_EPISODES. DOWNLOAD must be set explicitly.
	 */
	SELECT_EPISODES, DOWNLOAD,
}
