/*
 * Runnable posted to a looper's thread that, while holding the latch's monitor, marks the latch
 * ready with a false result and wakes one thread waiting in awaitResult.
 */
package com.MelvaLor.webkit;

import com.MelvaLor.MediaPlayer.HTML5Audio;

final class AudioInitTask
  implements Runnable
{
  final AudioReadyLatch latch;
  final HTML5Audio audio;

  AudioInitTask(AudioReadyLatch latch, HTML5Audio audio)
  {
    this.latch = latch;
    this.audio = audio;
  }

  @Override
  public final void run() {
    synchronized (latch) {
      this.latch.result = false;
      this.latch.ready = true;
      // notify needs the latch's monitor, which the synchronized block holds.
      this.latch.notify();
    }
  }
}
