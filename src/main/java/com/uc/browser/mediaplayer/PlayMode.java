/*
 * Declares two player modes, TIPS and PLAY, compared by identity.
 */
package com.uc.browser.mediaplayer;

enum PlayMode {
	TIPS,
	/** 开始播放  */
	PLAY;
}
