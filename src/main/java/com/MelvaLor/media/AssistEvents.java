/*
 * Callbacks a media assist uses to report that its source became ready or failed.
 */
package com.MelvaLor.media;

public interface AssistEvents {
	public void scheduleReady();

	public void scheduleError(String reason);
}
