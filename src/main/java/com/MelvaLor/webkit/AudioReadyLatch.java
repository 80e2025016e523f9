/*
 * Blocks a caller until the AudioInitTask that this latch posts to the given looper has run, then
 * returns the result that task stored.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Looper;

import com.MelvaLor.MediaPlayer.HTML5Audio;

final class AudioReadyLatch
{
  boolean ready;
  boolean result;
  final HTML5Audio audio;

  AudioReadyLatch(HTML5Audio audio, Looper looper)
  {
    this.audio = audio;
    // Calling awaitResult on the looper's own thread would wait forever, because the posted task
    // could then never run.
    new Handler(looper).post(new AudioInitTask(this, audio));
  }

  final synchronized boolean awaitResult() {
    while (!this.ready)
      try {
        wait();
      }
      catch (InterruptedException e)
      {
      }
    return this.result;
  }
}
