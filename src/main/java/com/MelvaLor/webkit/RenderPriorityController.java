/*
 * Applies WebSettings.mRenderPriority to a thread's scheduling priority, directly or through a
 * handler. reset must run first: until then post returns false and the message is not sent.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Message;

/**
 * Controls render priority of the webView
 */
final class RenderPriorityController {
  final WebSettings settings;
	private Handler handler;

  RenderPriorityController(WebSettings settings) {
    this.settings = settings;
  }

  /**
   * Applies once right away, then creates the handler on this thread's looper, so later posts
   * re-apply on this same thread.
   */
  final synchronized void reset() {
    applyRenderPriority();
    handler = new RenderPriorityHandler(this);
  }

	/**
	 * Reads the priority under the settings lock; each known value flushes caches, then sets the
	 * calling thread to 0, -1 or 10, lower being favored. Any other value changes nothing.
	 */
	final void applyRenderPriority() {
		synchronized (settings) {
			if (settings.mRenderPriority == RenderPriority.NORMAL) {
				UCMobileWebKit.getInstance();
				UCMobileWebKit.flushCaches();
				android.os.Process.setThreadPriority(0);
			} else if (settings.mRenderPriority == RenderPriority.HIGH) {
				UCMobileWebKit.getInstance();
				UCMobileWebKit.flushCaches();
				android.os.Process.setThreadPriority(-1);
			} else if (settings.mRenderPriority == RenderPriority.LOW) {
				UCMobileWebKit.getInstance();
				UCMobileWebKit.flushCaches();
				android.os.Process.setThreadPriority(10);
			}
		}
	}

  final synchronized boolean post(Message priorityUpdateMessage) {
    if (handler != null) {
      handler.sendMessage(priorityUpdateMessage);
      return true;
    } else {
      return false;
    }
  }
}
