/*
 * Builds the crop highlight after CropScaleTask has run. It centers the largest rectangle of the
 * requested aspect ratio inside the source bitmap and passes it to a new CropOverlay, together
 * with the image matrix that the scale task captured. It then installs the overlay on the crop
 * view. The overlay is circular when pendingSave is set, and it keeps its aspect ratio when both
 * screen dimensions are nonzero.
 */
package com.uc.browser.skinmgmt;

import android.graphics.Rect;
import android.graphics.RectF;

final class CropApplyTask
  implements Runnable
{
  final CropScaleTask task;

  CropApplyTask(CropScaleTask task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
    this.task.cropImage.busy = (this.task.touchCount > 1);
    CropScaleTask scaleTask = this.task;
    CropOverlay overlay = new CropOverlay(scaleTask.cropImage.cropImageView);
    int width = scaleTask.cropImage.sourceBitmap.getWidth();
    int height = scaleTask.cropImage.sourceBitmap.getHeight();
    Rect imageRect = new Rect(0, 0, width, height);
    // largest centered rectangle with the requested aspect ratio
    int cropWidth = height * scaleTask.cropImage.cropWidth / scaleTask.cropImage.cropHeight;
    if (cropWidth > width)
      cropWidth = width;
    // cropWidth and cropHeight must be nonzero, because integer division by zero throws. Example:
    // a 400x300 bitmap with a 1:1 request gives cropWidth 300, and cropHeight 400 clamped to 300,
    // so the rect is 300x300 at left 50, top 0.
    int cropHeight = width * scaleTask.cropImage.cropHeight / scaleTask.cropImage.cropWidth;
    if (cropHeight > height)
      cropHeight = height;
    int left = (width - cropWidth) / 2;
    int top = (height - cropHeight) / 2;
    RectF cropRect = new RectF(left, top, cropWidth + left, cropHeight + top);
    overlay.init(scaleTask.matrix, imageRect, cropRect, scaleTask.cropImage.pendingSave, (scaleTask.cropImage.screenWidth != 0) && (scaleTask.cropImage.screenHeight != 0));
    scaleTask.cropImage.cropImageView.setCropHighlight(overlay);
    scaleTask.cropImage.cropReady = false;
    this.task.cropImage.cropImageView.invalidate();
    // The highlight is copied back from the view only if the view kept it. Enabling it makes
    // drawOverlay shade the backdrop instead of drawing a plain black outline.
    if (this.task.cropImage.cropImageView.cropHighlight != null)
    {
      this.task.cropImage.cropHighlight = this.task.cropImage.cropImageView.cropHighlight;
      this.task.cropImage.cropHighlight.enabled = true;
    }
  }
}
