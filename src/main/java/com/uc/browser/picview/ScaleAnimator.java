/*
 * Each run works out a scale from elapsed time. It passes the progress through the controller's
 * interpolator, maps it between the start and end scales, and applies it to the shared matrix as a
 * post-scale about the pivot, relative to getBaseScale. It then reposts itself each frame until
 * the interpolated value reaches 1.
 */
package com.uc.browser.picview;

import android.widget.ImageView;

// Animates the zoom from one scale to another around a pivot over 200 ms
final class ScaleAnimator
  implements Runnable
{
  final PhotoZoomHandler controller;

  private final float endScale;

  private final float pivotX;

  private final float pivotY;

  private final float startScale;

  private final long startTime;

  public ScaleAnimator(PhotoZoomHandler controller, float startScale, float endScale, float pivotX, float pivotY)
  {
    this.controller = controller;
    this.pivotX = pivotX;
    this.pivotY = pivotY;
    this.startTime = System.currentTimeMillis();
    this.startScale = startScale;
    this.endScale = endScale;
  }

  @Override
  public final void run()
  {
    ImageView imageView = this.controller.getImageView();
    if (imageView == null)
      return;
    // e.g. 100 ms elapsed gives 0.5, and anything past 200 ms is clamped to 1 on the next line.
    float progress = 1.0F * (float)(System.currentTimeMillis() - this.startTime) / 200.0F;
    float interpolated = this.controller.interpolator.getInterpolation(Math.min(1.0F, progress));
    float from = this.startScale;
    float targetScale = from + interpolated * (this.endScale - from);
    // Dividing by getBaseScale turns the absolute target into a factor for postScale; e.g. base
    // 1.5 and target 2.0 give about 1.333.
    float deltaScale = targetScale / this.controller.getBaseScale();
    this.controller.matrix.postScale(deltaScale, deltaScale, this.pivotX, this.pivotY);
    this.controller.updateMatrix();
    if (interpolated < 1.0F)
      FrameScheduler.postNextFrame(imageView, this);
  }
}
