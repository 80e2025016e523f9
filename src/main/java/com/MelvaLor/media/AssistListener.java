/*
 * Receives the outcome of a media assist, together with the MediaSource it worked on.
 */
package com.MelvaLor.media;

public interface AssistListener{
	
	public void onAssistantReady(MediaSource result);
	
	public void onAssistantError(MediaSource src);
}
