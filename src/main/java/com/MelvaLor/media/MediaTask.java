package com.MelvaLor.media;

/**
 * Unit of work run on TaskExecutor. onRejected is called instead of run when the pool refuses it.
 */
public interface MediaTask extends Runnable{
	public void onPause();

	public MediaSource getSource();
	
	public void release();
	
	public void onRejected();
}
