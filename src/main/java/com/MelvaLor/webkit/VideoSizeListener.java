/*
 * When the size changes, copies the MediaPlayer's current video width and height into the owning
 * VideoPlayerView, reading them from the player and not from the callback arguments.
 */
package com.MelvaLor.webkit;

import android.media.MediaPlayer;

final class VideoSizeListener
  implements MediaPlayer.OnVideoSizeChangedListener
{
  final VideoPlayerView owner;

  VideoSizeListener(VideoPlayerView view)
  {
    this.owner = view;
  }

  @Override
  public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    this.owner.videoWidth = mp.getVideoWidth();
    this.owner.videoHeight = mp.getVideoHeight();
    if (this.owner.videoWidth != 0) {
      int currentHeight = this.owner.videoHeight;
    }
  }
}
