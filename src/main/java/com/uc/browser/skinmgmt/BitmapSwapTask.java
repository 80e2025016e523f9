/*
 * Swaps a new bitmap into the crop screen's view, recycles the previous source bitmap and then
 * counts down a latch, so a thread waiting on that latch can continue once the swap is done.
 */
package com.uc.browser.skinmgmt;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class BitmapSwapTask
  implements Runnable
{
  final Bitmap bitmap;
  final CountDownLatch latch;
  final CropScaleTask owner;

  BitmapSwapTask(CropScaleTask owner, Bitmap bitmap, CountDownLatch latch)
  {
    this.owner = owner;
    this.bitmap = bitmap;
    this.latch = latch;
  }

  @Override
  public final void run()
  {
    // The swap is skipped when the bitmap is null or is already the source, so the source is not
    // recycled while it is still shown.
    if ((this.bitmap != this.owner.cropImage.sourceBitmap) && (this.bitmap != null))
    {
      this.owner.cropImage.cropImageView.setBitmap(this.bitmap);
      this.owner.cropImage.sourceBitmap.recycle();
      this.owner.cropImage.sourceBitmap = this.bitmap;
    }
    if (this.owner.cropImage.cropImageView.getScale() == 1.0F)
      this.owner.cropImage.cropImageView.refresh();
    // Counted down whether or not a swap happened, so a waiter is released either way.
    this.latch.countDown();
  }
}
