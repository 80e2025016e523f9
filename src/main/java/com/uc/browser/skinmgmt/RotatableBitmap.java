/*
 * Pairs a bitmap with a rotation in degrees, and derives the displayed size and the matrix that
 * draws the bitmap rotated within that size.
 */
package com.uc.browser.skinmgmt;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class RotatableBitmap
{
  private Bitmap bitmap;
  private int rotation;

  public RotatableBitmap(Bitmap bitmap)
  {
    this.bitmap = bitmap;
    this.rotation = 0;
  }

  public final void setRotation(int rotation)
  {
    this.rotation = rotation;
  }

  public final int getRotation()
  {
    return this.rotation;
  }

  public final Bitmap getBitmap()
  {
    return this.bitmap;
  }

  public final void setBitmap(Bitmap bitmap)
  {
    this.bitmap = bitmap;
  }

  public final Matrix getRotationMatrix()
  {
    Matrix matrix = new Matrix();
    if (this.rotation != 0)
    {
      // The bitmap center is moved to the origin, the bitmap is rotated about it, and the result
      // is moved to the center of the display size. Example: a 200x100 bitmap at 90 degrees is
      // shifted by (-100,-50), rotated, then shifted by (50,100), filling a 100x200 area.
      matrix.preTranslate(-(this.bitmap.getWidth() / 2), -(this.bitmap.getHeight() / 2));
      matrix.postRotate(this.rotation);
      matrix.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
    }
    return matrix;
  }

  private boolean isSwapped()
  {
    // True for odd multiples of 90, such as 90 or 270, where width and height trade places.
    // Integer division means that 135 also counts as swapped.
    return this.rotation / 90 % 2 != 0;
  }

  public final int getDisplayHeight()
  {
    return isSwapped() ? this.bitmap.getWidth() : this.bitmap.getHeight();
  }

  public final int getDisplayWidth()
  {
    return isSwapped() ? this.bitmap.getHeight() : this.bitmap.getWidth();
  }
}
