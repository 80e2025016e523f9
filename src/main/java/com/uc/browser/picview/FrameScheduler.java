package com.uc.browser.picview;

import android.view.View;

/**
 * 16 ms is about one frame at 60 fps, timed by a delay rather than by vsync.
 */
public final class FrameScheduler
{
  // Runs the runnable again after roughly one frame (16 ms)
  public static void postNextFrame(View view, Runnable runnable)
  {
    view.postDelayed(runnable, 16L);
  }
}
