/*
 * Listener told the new value when an on/off state changes.
 */
package com.MelvaLor.novel.callback;

public interface ToggleCallback extends Callback {
	void onStateChanged(boolean on);
}
