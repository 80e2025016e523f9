/*
 * Runs ready and error notices for a BaseMediaAssist on the handler's looper, holding it weakly so
 * that a collected or released assist drops them.
 */
package com.MelvaLor.media;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class AssistHandler extends Handler{
	
	private WeakReference assistRef;

	AssistHandler(BaseMediaAssist pb){
		this.assistRef = new WeakReference(pb);
	}
	
	public final void handleMessage(Message msg) {
		BaseMediaAssist assist = (BaseMediaAssist) assistRef.get();
		if (assist == null || assist.released) {
			return;
		}
		// What 1 comes from scheduleReady and what 2 comes from scheduleError.
		switch(msg.what){
		case 1: {
			assist.notifyReady();
			break;
		}
		case 2: {
			Object reason = msg.obj;
			assist.notifyError();
			break;
		}
		}
	}
	
}
