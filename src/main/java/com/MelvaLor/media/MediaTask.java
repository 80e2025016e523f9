/*
 * Background job carrying its MediaSource that can be paused or cancelled, or told it was
 * rejected.
 */
package com.MelvaLor.media;

public interface MediaTask extends Runnable{
	public void pause();

	public MediaSource getSource();
	
	public void cancel();
	
	public void onRejected();
}
