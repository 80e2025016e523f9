/*
 * Performs a delayed seek on the handler thread, holding the controller weakly so that a collected
 * controller ignores the message.
 */
package com.MelvaLor.media;

import android.os.Handler;
import android.os.Message;

import com.MelvaLor.utils.NetMediaUtils;

import java.lang.ref.WeakReference;

final class SeekHandler extends Handler {

	WeakReference controllerRef;

	SeekHandler(PlaybackController c) {
		this.controllerRef = new WeakReference(c);
	}

	public final void handleMessage(Message msg) {
		PlaybackController c = (PlaybackController) this.controllerRef.get();
		if (c == null) {
			return;
		}
		switch (msg.what) {
		case 1: {
			String s = "seek to " + NetMediaUtils.formatTime(msg.arg1);
			// Restarting the stall clock here measures stallTimeout from the real seek rather than
			// from scheduleSeek.
			c.seekStartTime = System.currentTimeMillis();
			try {
				// c.media stays null until the player is prepared; VideoViewEx uses it only as a
				// fallback.
				c.player.seekVideo(msg.arg1, c.media);
			} catch (Exception e) {
				s = "seekTo exception: " + e;
			}
			break;
		}
		}
	}

}
