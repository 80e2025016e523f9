/*
 * Draws a crop highlight over an image view. The crop rectangle is kept in bitmap coordinates
 * (normalizedRect) and mapped through a copy of the image matrix into view coordinates (cropRect).
 * The overlay draws a translucent backdrop, a border and, in Grow mode, four edge handles. hitTest
 * turns a touch point into edge flags, and applyDrag takes those flags with the finger movement in
 * view pixels to move or resize the rect. init must run before drawing, hit testing or dragging,
 * because it creates the matrix, rectangles and handle drawables that those methods read.
 */
package com.uc.browser.skinmgmt;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.MelvaLor.bp.R;
import com.uc.util.Utilities;

final class CropOverlay
{
  /**
   * Crop rectangle in view pixels, recomputed from normalizedRect through matrix after every
   * change.
   */
  Rect cropRect;
  boolean enabled;
  boolean hidden;
  Matrix matrix;
  /**
   * Crop rectangle in bitmap coordinates. init stores the caller's RectF object itself, so drags
   * change that object too.
   */
  RectF normalizedRect;
  View view;
  /**
   * clipSupported caches Utilities.isHardwareAccelerated for the first canvas drawn, and
   * clipChecked makes that check run only once.
   */
  boolean clipSupported = false;
  boolean clipChecked = false;
  /**
   * Bitmap bounds that moves and resizes are clamped to.
   */
  private RectF bounds;
  /**
   * Width over height of the initial crop rect, used when the ratio is kept while resizing.
   */
  private float aspectRatio;
  private CropDragMode mode = CropDragMode.None;
  private boolean keepAspect = false;
  private boolean circular = false;
  private final Paint insidePaint = new Paint();
  private final Paint outsidePaint = new Paint();
  private final Paint borderPaint = new Paint();
  private Drawable widthHandle;
  private Drawable heightHandle;

  public CropOverlay(View view)
  {
    this.view = view;
  }

  /**
   * When the overlay is disabled, only a black outline is drawn. When it is enabled, the view rect
   * is filled with the translucent paint, then the border path is stroked, and in Grow mode the
   * handles are drawn.
   */
  protected final void drawOverlay(Canvas canvas)
  {
    if (this.hidden)
      return;
    // Saved here so that the clip set below can be dropped before the border is drawn.
    canvas.save();
    Path path = new Path();
    if (!this.enabled)
    {
      this.borderPaint.setColor(-16777216);
      canvas.drawRect(this.cropRect, this.borderPaint);
    }
    else
    {
      Rect viewRect = new Rect();
      this.view.getDrawingRect(viewRect);
      if (this.circular)
      {
        float width = this.cropRect.width();
        float height = this.cropRect.height();
        // The circle's diameter is the rect width and its center is the rect center; the height
        // only places the center.
        path.addCircle(this.cropRect.left + width / 2.0F, height / 2.0F + this.cropRect.top, width / 2.0F, Path.Direction.CW);
        this.borderPaint.setColor(-1112874);
      }
      else
      {
        path.addRect(new RectF(this.cropRect), Path.Direction.CW);
        this.borderPaint.setColor(-30208);
      }
      if (!this.clipChecked)
      {
        this.clipChecked = true;
        this.clipSupported = Utilities.isHardwareAccelerated(canvas);
      }
      // shade only the area outside the crop path where clipping is possible
      if (!this.clipSupported)
        canvas.clipPath(path, Region.Op.DIFFERENCE);
      canvas.drawRect(viewRect, this.enabled ? this.insidePaint : this.outsidePaint);
      canvas.restore();
      canvas.drawPath(path, this.borderPaint);
      // Each handle is centered on the midpoint of one edge, nudged by small fixed offsets, and
      // sized by its intrinsic size.
      if (this.mode == CropDragMode.Grow)
      {
        int leftX = 1 + this.cropRect.left;
        int rightX = 1 + this.cropRect.right;
        int topY = 4 + this.cropRect.top;
        int bottomY = 3 + this.cropRect.bottom;
        int widthHandleHalfWidth = this.widthHandle.getIntrinsicWidth() / 2;
        int widthHandleHalfHeight = this.widthHandle.getIntrinsicHeight() / 2;
        int heightHandleHalfHeight = this.heightHandle.getIntrinsicHeight() / 2;
        int heightHandleHalfWidth = this.heightHandle.getIntrinsicWidth() / 2;
        int centerX = this.cropRect.left + (this.cropRect.right - this.cropRect.left) / 2;
        int centerY = this.cropRect.top + (this.cropRect.bottom - this.cropRect.top) / 2;
        this.widthHandle.setBounds(leftX - widthHandleHalfWidth, centerY - widthHandleHalfHeight, leftX + widthHandleHalfWidth, centerY + widthHandleHalfHeight);
        this.widthHandle.draw(canvas);
        this.widthHandle.setBounds(rightX - widthHandleHalfWidth, centerY - widthHandleHalfHeight, rightX + widthHandleHalfWidth, centerY + widthHandleHalfHeight);
        this.widthHandle.draw(canvas);
        this.heightHandle.setBounds(centerX - heightHandleHalfWidth, topY - heightHandleHalfHeight, centerX + heightHandleHalfWidth, topY + heightHandleHalfHeight);
        this.heightHandle.draw(canvas);
        this.heightHandle.setBounds(centerX - heightHandleHalfWidth, bottomY - heightHandleHalfHeight, centerX + heightHandleHalfWidth, bottomY + heightHandleHalfHeight);
        this.heightHandle.draw(canvas);
      }
    }
  }

  /**
   * Redraws only when the mode actually changes.
   */
  public final void setMode(CropDragMode mode)
  {
    if (mode != this.mode)
    {
      this.mode = mode;
      this.view.invalidate();
    }
  }

  // 1: no edge hit; 2/4/8/16 flag the left/right/top/bottom edges; 32: inside the rect
  public final int hitTest(float x, float y)
  {
    Rect rect = computeRect();
    // An edge counts as hit within 20 view pixels of it, and only when the point lies along that
    // edge's span extended by the same 20 pixels.
    boolean withinVertical = (y >= rect.top - 20.0F) && (y < rect.bottom + 20.0F);
    boolean withinHorizontal = (x >= rect.left - 20.0F) && (x < rect.right + 20.0F);
    int edges = 1;
    // Example: a point 5 px left of the left edge, halfway down, gives 1|2 = 3; near the top-left
    // corner it also gains 8, giving 11. Bit 1 stays set whenever an edge is hit, so 32 is
    // returned only when no edge is near and the point is inside.
    if ((Math.abs(rect.left - x) < 20.0F) && withinVertical)
      edges = 3;
    if ((Math.abs(rect.right - x) < 20.0F) && withinVertical)
      edges |= 4;
    if ((Math.abs(rect.top - y) < 20.0F) && withinHorizontal)
      edges |= 8;
    if ((Math.abs(rect.bottom - y) < 20.0F) && withinHorizontal)
      edges |= 16;
    if ((edges == 1) && (rect.contains((int)x, (int)y)))
      edges = 32;
    return edges;
  }

  /**
   * edges is a hitTest result and dx, dy are finger movement in view pixels. Both are converted to
   * bitmap units by the ratio of normalizedRect to its mapped size.
   */
  final void applyDrag(int edges, float dx, float dy)
  {
    Rect rect = computeRect();
    if (edges == 1)
      return;
    // An inside hit moves the rect. It is offset, then pushed back inside bounds. The union of the
    // old and new view rects, padded by 10 px, is invalidated. Example: a rect 100 units wide
    // drawn 200 px wide turns dx 20 into a move of 10.
    if (edges == 32)
    {
      float moveX = this.normalizedRect.width() / rect.width() * dx;
      float moveY = this.normalizedRect.height() / rect.height() * dy;
      Rect dirtyRect = new Rect(this.cropRect);
      this.normalizedRect.offset(moveX, moveY);
      this.normalizedRect.offset(Math.max(0.0F, this.bounds.left - this.normalizedRect.left), Math.max(0.0F, this.bounds.top - this.normalizedRect.top));
      this.normalizedRect.offset(Math.min(0.0F, this.bounds.right - this.normalizedRect.right), Math.min(0.0F, this.bounds.bottom - this.normalizedRect.bottom));
      this.cropRect = computeRect();
      dirtyRect.union(this.cropRect);
      dirtyRect.inset(-10, -10);
      this.view.invalidate(dirtyRect);
      return;
    }
    // Mask 0x6 (left or right) and mask 0x18 (top or bottom) keep only the axes on which an edge
    // was grabbed.
    float deltaX = (edges & 0x6) == 0 ? 0.0F : dx;
    float deltaY = (edges & 0x18) == 0 ? 0.0F : dy;
    float scaledX = this.normalizedRect.width() / rect.width() * deltaX;
    float scaledY = deltaY * (this.normalizedRect.height() / rect.height());
    // Nothing is resized when the bounds are under 60 units on either side.
    if ((this.bounds.width() < 60.0F) || (this.bounds.height() < 60.0F))
      return;
    // The rect grows by the same amount on both sides. Grabbing the left or top edge flips the
    // sign, so dragging that edge outward (negative dx or dy) also grows it. Example: the left
    // edge dragged 10 units left widens each side by 10.
    float growX = ((edges & 0x2) != 0 ? -1 : 1) * scaledX;
    float growY = ((edges & 0x8) != 0 ? -1 : 1) * scaledY;
    // With a fixed ratio, the horizontal change wins. The vertical change drives the other axis
    // only when there is no horizontal change.
    if (this.keepAspect)
    {
      if (growX != 0.0F)
        growY = growX / this.aspectRatio;
      else if (growY != 0.0F)
        growX = this.aspectRatio * growY;
    }
    RectF newRect = new RectF(this.normalizedRect);
    // Growth is capped so that the rect, growing on both sides, is at most as wide or as tall as
    // the bounds. With a fixed ratio, the other axis follows the cap.
    if ((growX > 0.0F) && (newRect.width() + 2.0F * growX > this.bounds.width()))
    {
      growX = (this.bounds.width() - newRect.width()) / 2.0F;
      if (this.keepAspect)
        growY = growX / this.aspectRatio;
    }
    if ((growY > 0.0F) && (newRect.height() + 2.0F * growY > this.bounds.height()))
    {
      growY = (this.bounds.height() - newRect.height()) / 2.0F;
      if (this.keepAspect)
        growX = this.aspectRatio * growY;
    }
    newRect.inset(-growX, -growY);
    // Enforces a minimum width of 25 units, and a minimum height of 25 divided by the ratio when
    // the ratio is fixed. The rect grows evenly about its center to reach them.
    if (newRect.width() < 25.0F)
      newRect.inset(-(25.0F - newRect.width()) / 2.0F, 0.0F);
    float minHeight = 25.0F;
    if (this.keepAspect)
      minHeight = 25.0F / this.aspectRatio;
    if (newRect.height() < minHeight)
      newRect.inset(0.0F, -(minHeight - newRect.height()) / 2.0F);
    // A rect that crosses a bound is shifted back inside rather than cut, so its size is kept.
    if (newRect.left < this.bounds.left)
      newRect.offset(this.bounds.left - newRect.left, 0.0F);
    else if (newRect.right > this.bounds.right)
      newRect.offset(-(newRect.right - this.bounds.right), 0.0F);
    if (newRect.top < this.bounds.top)
      newRect.offset(0.0F, this.bounds.top - newRect.top);
    else if (newRect.bottom > this.bounds.bottom)
      newRect.offset(0.0F, -(newRect.bottom - this.bounds.bottom));
    this.normalizedRect.set(newRect);
    this.cropRect = computeRect();
    this.view.invalidate();
  }

  /**
   * Maps normalizedRect through matrix and rounds each side to the nearest pixel. It needs init to
   * have set both fields.
   */
  private Rect computeRect()
  {
    RectF mapped = new RectF(this.normalizedRect.left, this.normalizedRect.top, this.normalizedRect.right, this.normalizedRect.bottom);
    this.matrix.mapRect(mapped);
    return new Rect(Math.round(mapped.left), Math.round(mapped.top), Math.round(mapped.right), Math.round(mapped.bottom));
  }

  /**
   * Refreshes the cached view rect from the current matrix and normalizedRect.
   */
  public final void updateRect()
  {
    this.cropRect = computeRect();
  }

  /**
   * A circular crop always keeps its ratio. The matrix is copied, so later changes to the view's
   * matrix do not reach the overlay. aspectRatio comes from initialRect, which therefore needs a
   * nonzero height. The mode is reset to None.
   */
  public final void init(Matrix imageMatrix, Rect imageRect, RectF initialRect, boolean isCircular, boolean keepAspectRatio)
  {
    if (isCircular)
      keepAspectRatio = true;
    this.matrix = new Matrix(imageMatrix);
    this.normalizedRect = initialRect;
    this.bounds = new RectF(imageRect);
    this.keepAspect = keepAspectRatio;
    this.circular = isCircular;
    this.aspectRatio = (this.normalizedRect.width() / this.normalizedRect.height());
    this.cropRect = computeRect();
    // Both backdrop paints are the same translucent dark gray, and the border is a 3 px
    // anti-aliased stroke.
    this.insidePaint.setARGB(125, 50, 50, 50);
    this.outsidePaint.setARGB(125, 50, 50, 50);
    this.borderPaint.setStrokeWidth(3.0F);
    this.borderPaint.setStyle(Paint.Style.STROKE);
    this.borderPaint.setAntiAlias(true);
    this.mode = CropDragMode.None;
    Resources resources = this.view.getResources();
    this.widthHandle = resources.getDrawable(R.drawable.camera_crop_width);
    this.heightHandle = resources.getDrawable(R.drawable.camera_crop_height);
  }
}
