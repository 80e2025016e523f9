/*
 * An ImageView that hands touch handling, scale type and long clicks to a PhotoZoomHandler created
 * in its constructor, and acts as a pager item under a page index. showPhoto sets a themed bitmap
 * drawable, tells the handler the image changed, then pushes the photo's portrait and landscape
 * scale limits into it. showPhotoPlain sets the drawable the same way but resets the zoom instead.
 * The null checks on the handler cover calls that arrive before the constructor has created it.
 */
package com.uc.browser.picview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.uc.framework.resources.ThemeManager;
import com.uc.util.DeviceInfo;
import com.uc.util.Utilities;
import com.uc.widget.PagerItem;

public class PhotoView extends ImageView implements PagerItem
{
  private int pageIndex = 0;
  private PhotoZoomHandler zoomHandler;
  private ImageView.ScaleType pendingScaleType;

  public PhotoView(Context context)
  {
    this(context, null);
  }

  public PhotoView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public PhotoView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    // MATRIX makes the image draw through the image matrix, which the zoom handler drives.
    super.setScaleType(ImageView.ScaleType.MATRIX);
    this.zoomHandler = new PhotoZoomHandler(this);
    // Applies a scale type stored before the handler existed, then clears it.
    if (this.pendingScaleType != null)
    {
      setScaleType(this.pendingScaleType);
      this.pendingScaleType = null;
    }
  }

  public final void setPageIndex(int index)
  {
    this.pageIndex = index;
  }

  @Override
  public ImageView.ScaleType getScaleType()
  {
    return this.zoomHandler.currentScaleType();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    // Every touch event goes to the zoom handler, and its result becomes the dispatch result; the
    // superclass dispatch is never called.
    return this.zoomHandler.onTouch(this, event);
  }

  @Override
  public final int getIndex()
  {
    return this.pageIndex;
  }

  @Override
  public void setImageResource(int resId)
  {
    super.setImageResource(resId);
    if (this.zoomHandler != null)
      this.zoomHandler.onImageChanged();
  }

  @Override
  public void setImageURI(Uri uri)
  {
    super.setImageURI(uri);
    if (this.zoomHandler != null)
      this.zoomHandler.onImageChanged();
  }

  @Override
  public void setOnLongClickListener(View.OnLongClickListener listener)
  {
    // The listener is stored in the handler rather than registered with the View, and
    // PhotoGestureListener reads it from the handler on a long press.
    this.zoomHandler.setLongClickListener(listener);
  }

  @Override
  public final boolean onTouch(MotionEvent event)
  {
    // Always true, so the intercept check in PhotoTabPager falls through to the pager's own logic.
    return true;
  }

  public final void setObserver(PhotoObserver observer)
  {
    this.zoomHandler.setObserver(observer);
  }

  public final void showPhoto(PhotoInfo photo)
  {
    // Only images larger than the screen on either axis, and only when Utilities.isACVersion is
    // true, are checked against the device's max texture size. If that size is known (above 0) and
    // exceeded, the view switches to a software layer.
    if (((photo.height > Utilities.screenHeight ? 1 : 0) | (photo.width > Utilities.screenWidth ? 1 : 0)) != 0)
      if (Utilities.isACVersion())
      {
        int maxSize = DeviceInfo.getMaxTextureSize();
        if ((maxSize > 0) && ((photo.width > maxSize) || (photo.height > maxSize)))
          DeviceInfo.setSoftwareLayerType(this);
      }
    BitmapDrawable drawable = new BitmapDrawable(this.mContext.getResources(), photo.bitmap);
    ThemeManager.getInstance().getTheme().transformDrawable(drawable);
    setImageDrawable(drawable);
    if (this.zoomHandler != null)
      this.zoomHandler.onImageChanged();
    // The limits are set only after onImageChanged has run for the new drawable.
    float maxScale = photo.maxScale;
    this.zoomHandler.setMaxScale(maxScale);
    float defaultScale = photo.defaultScale;
    this.zoomHandler.setDefaultScale(defaultScale);
    float minScale = photo.minScale;
    this.zoomHandler.setMinScale(minScale);
    this.zoomHandler.setHoriMaxScale(photo.horiMaxScale);
    this.zoomHandler.setHoriDefaultScale(photo.horiDefaultScale);
    this.zoomHandler.setHoriMinScale(photo.horiMinScale);
    // Reapplies the handler's present scale after the limits above have changed.
    float currentScale = this.zoomHandler.getCurrentScale();
    this.zoomHandler.setCurrentScale(currentScale);
  }

  public final void cancelZoom()
  {
    if (this.zoomHandler != null)
      this.zoomHandler.cancelAnimation();
  }

  public final void showPhotoPlain(PhotoInfo photo)
  {
    BitmapDrawable drawable = new BitmapDrawable(this.mContext.getResources(), photo.bitmap);
    ThemeManager.getInstance().getTheme().transformDrawable(drawable);
    setImageDrawable(drawable);
    if (this.zoomHandler != null)
      this.zoomHandler.onImageChanged();
    // Unlike showPhoto, the photo's scale limits are not applied; only the zoom is reset.
    this.zoomHandler.resetZoom();
  }

  public final void resetZoom()
  {
    if (this.zoomHandler != null)
      this.zoomHandler.resetZoom();
  }
}
