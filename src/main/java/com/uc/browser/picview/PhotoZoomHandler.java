package com.uc.browser.picview;

import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.uc.browser.picview.gesture.GestureListener;
import com.uc.browser.picview.gesture.MultiTouchGestureDetector;
import com.uc.browser.picview.gesture.ScrollListener;

/**
 * Zoom, pan and fling of one PhotoView. The photo is drawn at its own pixel size times the
 * scale kept in matrix; the scale limits come from the PhotoInfo, with a set for portrait and
 * one for landscape. Drags move the photo while it is larger than the view and hand the touch
 * to the pager once an edge is reached; a single tap goes to the observer, a double tap zooms.
 */
final class PhotoZoomHandler
  implements ScrollListener, GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener,
  View.OnLayoutChangeListener
{
  private static final int EDGE_NONE = -1;
  private static final int EDGE_LEFT = 0;
  private static final int EDGE_RIGHT = 1;
  private static final int EDGE_BOTH = 2;

  final Matrix matrix = new Matrix();
  final Interpolator interpolator = new AccelerateDecelerateInterpolator();
  View.OnLongClickListener longClickListener;

  private final ImageView imageView;
  private final Matrix displayMatrix = new Matrix();
  private final RectF displayRect = new RectF();
  private final float[] matrixValues = new float[9];
  private final GestureDetector gestureDetector;
  private final ScaleGestureDetector scaleDetector;
  private final GestureListener dragDetector;
  private PhotoObserver observer;
  private FlingRunnable flingRunnable;
  private int scrollEdge = EDGE_BOTH;

  private float minScale = 1.0F;
  private float defaultScale = 1.75F;
  private float maxScale = 3.0F;
  private float horiMinScale = 1.0F;
  private float horiDefaultScale = 2.0F;
  private float horiMaxScale = 3.0F;

  PhotoZoomHandler(ImageView imageView)
  {
    this.imageView = imageView;
    this.gestureDetector = new GestureDetector(imageView.getContext(), new PhotoGestureListener(this));
    this.gestureDetector.setOnDoubleTapListener(this);
    this.scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
    this.dragDetector = new MultiTouchGestureDetector(imageView.getContext());
    this.dragDetector.setListener(this);
    imageView.addOnLayoutChangeListener(this);
  }

  final ImageView getImageView()
  {
    return this.imageView;
  }

  final ImageView.ScaleType currentScaleType()
  {
    return ImageView.ScaleType.MATRIX;
  }

  final void setObserver(PhotoObserver observer)
  {
    this.observer = observer;
  }

  final void setLongClickListener(View.OnLongClickListener listener)
  {
    this.longClickListener = listener;
  }

  final void setMinScale(float scale)
  {
    this.minScale = scale;
  }

  final void setDefaultScale(float scale)
  {
    this.defaultScale = scale;
  }

  final void setMaxScale(float scale)
  {
    this.maxScale = scale;
  }

  final void setHoriMinScale(float scale)
  {
    this.horiMinScale = scale;
  }

  final void setHoriDefaultScale(float scale)
  {
    this.horiDefaultScale = scale;
  }

  final void setHoriMaxScale(float scale)
  {
    this.horiMaxScale = scale;
  }

  private boolean isLandscape()
  {
    return this.imageView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
  }

  private float minScale()
  {
    return isLandscape() ? this.horiMinScale : this.minScale;
  }

  private float maxScale()
  {
    return isLandscape() ? this.horiMaxScale : this.maxScale;
  }

  /**
   * The scale a photo is first shown at in the current orientation.
   */
  final float getCurrentScale()
  {
    return isLandscape() ? this.horiDefaultScale : this.defaultScale;
  }

  /**
   * Shows the photo at the scale, kept within the limits, from its top edge and centred.
   */
  final void setCurrentScale(float scale)
  {
    float target = Math.max(minScale(), Math.min(maxScale(), scale));
    this.matrix.reset();
    this.matrix.postScale(target, target);
    updateMatrix();
  }

  /**
   * The scale matrix holds now.
   */
  final float getBaseScale()
  {
    this.matrix.getValues(this.matrixValues);
    return this.matrixValues[Matrix.MSCALE_X];
  }

  final void onImageChanged()
  {
    cancelAnimation();
    setCurrentScale(getCurrentScale());
  }

  final void resetZoom()
  {
    cancelAnimation();
    setCurrentScale(getCurrentScale());
  }

  final void cancelAnimation()
  {
    if (this.flingRunnable != null)
    {
      this.flingRunnable.stop();
      this.flingRunnable = null;
    }
  }

  final Matrix getDisplayMatrix()
  {
    return this.matrix;
  }

  final void applyMatrix(Matrix displayed)
  {
    this.displayMatrix.set(displayed);
    this.imageView.setImageMatrix(this.displayMatrix);
  }

  /**
   * Keeps the photo within the view, then shows it.
   */
  final void updateMatrix()
  {
    checkBounds();
    applyMatrix(getDisplayMatrix());
  }

  final RectF getDisplayRect()
  {
    Drawable drawable = this.imageView.getDrawable();
    if (drawable == null)
      return null;
    this.displayRect.set(0.0F, 0.0F, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    this.matrix.mapRect(this.displayRect);
    return this.displayRect;
  }

  private int viewWidth()
  {
    return this.imageView.getWidth() - this.imageView.getPaddingLeft() - this.imageView.getPaddingRight();
  }

  private int viewHeight()
  {
    return this.imageView.getHeight() - this.imageView.getPaddingTop() - this.imageView.getPaddingBottom();
  }

  // A side smaller than the view is centred; a larger one may not leave a gap at either edge.
  private void checkBounds()
  {
    RectF rect = getDisplayRect();
    if (rect == null)
      return;
    int viewWidth = viewWidth();
    int viewHeight = viewHeight();
    if (viewWidth <= 0 || viewHeight <= 0)
      return;
    float deltaX = 0.0F;
    float deltaY = 0.0F;
    if (rect.height() <= viewHeight)
      deltaY = (viewHeight - rect.height()) / 2.0F - rect.top;
    else if (rect.top > 0.0F)
      deltaY = -rect.top;
    else if (rect.bottom < viewHeight)
      deltaY = viewHeight - rect.bottom;
    if (rect.width() <= viewWidth)
    {
      deltaX = (viewWidth - rect.width()) / 2.0F - rect.left;
      this.scrollEdge = EDGE_BOTH;
    }
    else if (rect.left >= 0.0F)
    {
      deltaX = -rect.left;
      this.scrollEdge = EDGE_LEFT;
    }
    else if (rect.right <= viewWidth)
    {
      deltaX = viewWidth - rect.right;
      this.scrollEdge = EDGE_RIGHT;
    }
    else
    {
      this.scrollEdge = EDGE_NONE;
    }
    this.matrix.postTranslate(deltaX, deltaY);
  }

  final boolean onTouch(View view, MotionEvent event)
  {
    if (this.imageView.getDrawable() == null)
      return false;
    ViewParent parent = view.getParent();
    switch (event.getAction() & MotionEvent.ACTION_MASK)
    {
    case MotionEvent.ACTION_DOWN:
      // The photo keeps the touch until a drag reaches one of its edges.
      if (parent != null)
        parent.requestDisallowInterceptTouchEvent(true);
      cancelAnimation();
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      float scale = getBaseScale();
      if (scale < minScale())
      {
        RectF rect = getDisplayRect();
        if (rect != null)
          view.post(new ScaleAnimator(this, scale, minScale(), rect.centerX(), rect.centerY()));
      }
      break;
    }
    this.scaleDetector.onTouchEvent(event);
    if (!this.scaleDetector.isInProgress())
      this.dragDetector.onTouchEvent(event);
    this.gestureDetector.onTouchEvent(event);
    return true;
  }

  @Override
  public final void onScroll(float deltaX, float deltaY)
  {
    if (this.scaleDetector.isInProgress())
      return;
    this.matrix.postTranslate(deltaX, deltaY);
    updateMatrix();
    ViewParent parent = this.imageView.getParent();
    if (parent == null)
      return;
    // At an edge, a drag further that way turns the page.
    if ((this.scrollEdge == EDGE_BOTH) || ((this.scrollEdge == EDGE_LEFT) && (deltaX >= 1.0F))
        || ((this.scrollEdge == EDGE_RIGHT) && (deltaX <= -1.0F)))
      parent.requestDisallowInterceptTouchEvent(false);
  }

  @Override
  public final void onFling(float velocityX, float velocityY)
  {
    cancelAnimation();
    this.flingRunnable = new FlingRunnable(this, this.imageView.getContext());
    this.flingRunnable.start(viewWidth(), viewHeight(), (int)velocityX, (int)velocityY);
    this.imageView.post(this.flingRunnable);
  }

  @Override
  public final boolean onScale(ScaleGestureDetector detector)
  {
    float scale = getBaseScale();
    float target = Math.max(minScale() * 0.75F, Math.min(maxScale(), scale * detector.getScaleFactor()));
    float factor = target / scale;
    this.matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
    updateMatrix();
    return true;
  }

  @Override
  public final boolean onScaleBegin(ScaleGestureDetector detector)
  {
    return true;
  }

  @Override
  public final void onScaleEnd(ScaleGestureDetector detector)
  {
  }

  @Override
  public final boolean onSingleTapConfirmed(MotionEvent event)
  {
    if (this.observer != null)
      this.observer.onViewTapped();
    return true;
  }

  // A double tap zooms in to the largest scale, and from there back to the first one.
  @Override
  public final boolean onDoubleTap(MotionEvent event)
  {
    float scale = getBaseScale();
    float target = (scale < maxScale() - 0.01F) ? maxScale() : getCurrentScale();
    this.imageView.post(new ScaleAnimator(this, scale, target, event.getX(), event.getY()));
    return true;
  }

  @Override
  public final boolean onDoubleTapEvent(MotionEvent event)
  {
    return false;
  }

  @Override
  public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
      int oldRight, int oldBottom)
  {
    if ((right - left != oldRight - oldLeft) || (bottom - top != oldBottom - oldTop))
      resetZoom();
  }
}
