/*
 * Runs the first step of the crop setup. It captures the crop view's image matrix and makes a copy
 * of the source bitmap scaled down to at most 256 pixels wide. It then posts a CropApplyTask to
 * the screen's handler, and that task reads matrix and touchCount from this object.
 */
package com.uc.browser.skinmgmt;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.uc.util.BitmapUtils;

final class CropScaleTask
  implements Runnable
{
  Matrix matrix;
  float scale;
  int touchCount;
  final CropImage cropImage;

  CropScaleTask(CropImage cropImage)
  {
    this.cropImage = cropImage;
    this.scale = 1.0F;
  }

  @Override
  public final void run()
  {
    this.matrix = this.cropImage.cropImageView.getImageMatrix();
    Bitmap scaledBitmap;
    if (this.cropImage.sourceBitmap == null)
    {
      scaledBitmap = null;
    }
    else
    {
      // limit the working copy to 256 pixels in width
      if (this.cropImage.sourceBitmap.getWidth() > 256)
        this.scale = (256.0F / this.cropImage.sourceBitmap.getWidth());
      Matrix scaleMatrix = new Matrix();
      scaleMatrix.setScale(this.scale, this.scale);
      scaledBitmap = BitmapUtils.createBitmap(this.cropImage.sourceBitmap, 0, 0, this.cropImage.sourceBitmap.getWidth(), this.cropImage.sourceBitmap.getHeight(), scaleMatrix, true);
    }
    // scale becomes the factor from the reduced copy back to full size. Example: a 1024-wide
    // bitmap uses 0.25 while scaling and 4 afterwards; a bitmap 256 or fewer pixels wide keeps 1.
    this.scale = (1.0F / this.scale);
    // The scaled copy is recycled at once, unless createBitmap returned the source itself.
    if ((scaledBitmap != null) && (scaledBitmap != this.cropImage.sourceBitmap))
      scaledBitmap.recycle();
    this.cropImage.handler.post(new CropApplyTask(this));
  }
}
