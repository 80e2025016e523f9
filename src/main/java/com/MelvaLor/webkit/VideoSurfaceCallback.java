/*
 * Ties the SurfaceView's lifecycle to VideoPlayerView. Creation stores the holder, sets playState
 * to 2 and runs prepareAndStart. Destruction detaches the proxy and drops the holder. A size
 * change while currentState is 2 calls onSeekEnd if the player is ready, then onSeekStart.
 */
package com.MelvaLor.webkit;

import android.view.SurfaceHolder;

final class VideoSurfaceCallback
  implements SurfaceHolder.Callback
{
  final VideoPlayerView owner;

  VideoSurfaceCallback(VideoPlayerView view)
  {
    this.owner = view;
  }

  @Override
  public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    // mediaPlayer and currentState are static BaseVideoView fields, shared by all video views.
    if ((BaseVideoView.mediaPlayer != null) && (this.owner.player != null) && (BaseVideoView.currentState == 2)) {
      if (this.owner.player.isReady()) {
        this.owner.player.onSeekEnd();
      }
      this.owner.player.onSeekStart();
    }
  }

  @Override
  public final void surfaceCreated(SurfaceHolder holder) {
    this.owner.surfaceHolder = holder;
    this.owner.playState = 2;
    this.owner.prepareAndStart();
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder holder) {
    this.owner.detachProxy(this.owner.proxy);
    this.owner.surfaceHolder = null;
    // The player's onSeekEnd runs only if a player was built.
    if (this.owner.player != null)
      this.owner.player.onSeekEnd();
  }
}
