/*
 * Runnable that `TipsShowTask` posts two seconds after the tip appears. If the owning panel has a
 * dispatcher, it sends message 1329 carrying true.
 */
package com.uc.browser.mediaplayer.sniffer;

import com.uc.framework.MessageDispatcher;

final class DelayedShowTask implements Runnable {

  final VideoSniffPanel owner;

  DelayedShowTask(VideoSniffPanel out) {
    owner = out;
  }

  @Override
  public final void run() {
    if (owner.dispatcher != null) {
      MessageDispatcher.sendMessage(1329, 0, 0, Boolean.valueOf(true));
    }
  }
}
