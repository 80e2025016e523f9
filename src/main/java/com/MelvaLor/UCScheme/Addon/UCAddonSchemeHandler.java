/*
 * Bridges native code to addon tasks. handleURL runs a new AddonResourceTask synchronously with
 * this handler as its listener. Each result goes to a native callback tagged with the id given at
 * construction.
 */
package com.MelvaLor.UCScheme.Addon;

import com.MelvaLor.Annotation.Jni;

public class UCAddonSchemeHandler implements UCAddonSchemeListener {

    private AddonSchemeTask task;

	private int handlerId = 0;
    
    @Jni
    public UCAddonSchemeHandler(int nativeId) {
        this.handlerId = nativeId;
    }

    @Jni
    public void handleURL(String url) {
		AddonSchemeTask task = new AddonResourceTask();
		task.setListener(this);
		task.process(url);
		// The task is stored only after process() returns. So cancelHandle acts on the most
		// recently finished task, or does nothing before the first call.
		this.task = task;
    }

    @Jni
    public void cancelHandle() {
		if (task != null) {
			task.cancel();
		}
    }

	@Override
    public final void onData(byte[] data, int length) {
		nativeDidFinish(handlerId, data, length);
    }

	@Override
    public final void onError(String msg) {
		nativeDidFailed(handlerId, msg);
    }

	public native void nativeDidFinish(int id, byte[] data, int length);
	
	public native void nativeDidFailed(int id, String msg);
}
