/*
 * A MediaRequest subclass with no fields or behavior of its own, only inherited state.
 */
package com.uc.browser.mediaplayer;

public final class PlayerStateStub extends MediaRequest {

	public PlayerStateStub() {
	}
}
