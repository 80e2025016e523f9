/*
 * The last playback request made, replayed once a deferred source becomes ready.
 */
package com.MelvaLor.media;

enum PlayState {

	STOP, PREPARE, PREPARE_ASYNC, START, PAUSE;

	private PlayState() {
	}
}
