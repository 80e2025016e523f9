/*
 * Decides on each scroll of a touch on a WebViewEx whether a horizontal page flip may go ahead,
 * and reports the result through setFlipBlocked. startTouch records the start point and scroll
 * offsets, recordPosition keeps the latest touch point, and onScroll checks the drag against
 * per-quadrant slope limits from FlipThresholds. Distances and velocities are converted to
 * millimetres with the display dpi, so the limits have the same physical size on any screen.
 * direction is static, so every instance shares it.
 */
package com.MelvaLor.webkit;

import android.util.DisplayMetrics;

public final class FlipGestureHandler
{
  private FlipThresholds thresholds;
  // Quadrant of the drag relative to its start point: 0 = none, 1..4 = direction.
  static int direction = 0;
  float flipSlopeX = MEDIUM_SLOPE;
  float flipSlopeY = MEDIUM_SLOPE;
  private WebViewEx webView = null;

  private DisplayMetrics displayMetrics = null;
  private int currentX = 0;
  private int currentY = 0;
  private int previousX = 0;
  private int previousY = 0;
  private float velocityX = 0.0F;
  private float velocityY = 0.0F;
  private float deltaX = 0.0F;
  private float deltaY = 0.0F;
  private long startTimestamp = 0L;
  private long lastTimestamp = 0L;
  private int scrollCount = 0;
  private boolean firstScroll = false;
  private int startX = 0;
  private int startY = 0;
  private int startScrollX = 0;
  private int startScrollY = 0;
  private int scrollDeltaX = 0;
  private int scrollDeltaY = 0;

  /**
   * Slopes are tangents of angles. A drag passes when its vertical millimetres are below slope
   * times its horizontal millimetres, so tan 27° ≈ 0.51 allows up to about 27° from horizontal.
   */
  private static final float SMALL_SLOPE = tanDegrees(11.0D);
  static final float MEDIUM_SLOPE = tanDegrees(27.0D);
  static final float LARGE_SLOPE = tanDegrees(45.0D);
  private static final float WIDE_SLOPE = tanDegrees(32.0D);

  public FlipGestureHandler(WebViewEx webView)
  {
    this.webView = webView;
    this.displayMetrics = this.webView.getContext().getResources().getDisplayMetrics();
    this.thresholds = new FlipThresholds(this);
  }

  static float tanDegrees(double degrees)
  {
    return (float)Math.tan(Math.toRadians(degrees));
  }

  private double screenWidth()
  {
    if (this.displayMetrics != null) {
      return this.displayMetrics.widthPixels;
    }
    // Fallback width used when no display metrics are available.
    return 720.0D;
  }

  // Converts a pixel distance to millimetres at the given dpi (320 when the dpi is 0).
  private static float pixelsToMm(float pixels, double dpi) {
    double density = 320.0D;
    if (dpi != 0.0D) {
      density = dpi;
    }
    // pixels / dpi gives inches, and times 2.54 times 10 gives millimetres; for example, 320 px at
    // 320 dpi gives 25.4 mm. The absolute value makes every result non-negative.
    return (float)(Math.abs(pixels) / density * 2.54D * 10.0D);
  }

  private float xPixelsToMm(float pixels)
  {
    double d = 320.0D;
    if (this.displayMetrics != null) {
      // xdpi converts horizontal distances and ydpi vertical ones, because the two densities may
      // differ.
      d = this.displayMetrics.xdpi;
    }
    return pixelsToMm(pixels, d);
  }

  private float yPixelsToMm(float pixels)
  {
    double d = 320.0D;
    if (this.displayMetrics != null) {
      d = this.displayMetrics.ydpi;
    }
    return pixelsToMm(pixels, d);
  }

  /**
   * Must run at the start of each touch, before onScroll. It clears the quadrant and the largest
   * scroll travel, and marks the next onScroll as the first, which selects the primary limits.
   */
  public final void startTouch(int x, int y, int scrollX, int scrollY)
  {
    this.startTimestamp = System.currentTimeMillis();
    this.lastTimestamp = this.startTimestamp;
    this.startX = x;
    this.startY = y;
    this.startScrollX = scrollX;
    this.startScrollY = scrollY;
    this.currentX = x;
    this.currentY = y;
    this.previousX = x;
    this.previousY = y;
    this.scrollDeltaX = 0;
    this.scrollDeltaY = 0;
    direction = 0;
    this.firstScroll = true;
    this.scrollCount = 0;
  }

  /**
   * Moves the latest point to previousX/previousY before storing the new one; onScroll measures
   * the drag from the start point to currentX/currentY.
   */
  public final void recordPosition(int x, int y)
  {
    this.previousX = this.currentX;
    this.previousY = this.currentY;
    this.currentX = x;
    this.currentY = y;
  }

  /**
   * Velocities go through the same pixel-to-millimetre conversion as distances, so both axes are
   * compared as absolute millimetre values.
   */
  public final void onScroll(int velocityXPx, int velocityYPx)
  {
    this.scrollCount += 1;

    int prevX = this.previousX; int curX = this.currentX; int prevY = this.previousY; int curY = this.currentY;

    this.velocityX = xPixelsToMm(velocityXPx);
    this.velocityY = yPixelsToMm(velocityYPx);

    // Vertical page scroll since the touch began keeps its largest absolute value, so scrolling
    // back does not lower it; horizontal scroll keeps its current signed value.
    int scrolledY = Math.abs(this.webView.getScrollY() - this.startScrollY);

    if (scrolledY > this.scrollDeltaY)
      this.scrollDeltaY = scrolledY;
    this.scrollDeltaX = (this.webView.getScrollX() - this.startScrollX);

    this.deltaX = (this.currentX - this.startX);
    this.deltaY = (this.currentY - this.startY);

    // Quadrants are 1 right and down, 2 left and up, 3 left and down, and 4 right and up, with
    // screen y growing downwards. A drag with either delta at zero keeps the previous quadrant.
    if ((this.deltaX > 0.0F) && (this.deltaY > 0.0F))
      direction = 1;
    else if ((this.deltaX < 0.0F) && (this.deltaY < 0.0F))
      direction = 2;
    else if ((this.deltaX < 0.0F) && (this.deltaY > 0.0F))
      direction = 3;
    else if ((this.deltaX > 0.0F) && (this.deltaY < 0.0F)) {
      direction = 4;
    }

    int atLeftEdge = 0;

    int atRightEdge = 0;

    // A rightward drag counts only when scrollX is 0, and a leftward drag only at
    // computeMaxScrollX, that is, when the page cannot scroll further that way.
    if ((this.deltaX > 0.0F) && (this.webView.getScrollX() == 0))
      atLeftEdge = 1;
    if ((this.deltaX < 0.0F) && (this.webView.getScrollX() == this.webView.computeMaxScrollX()))
      atRightEdge = 1;
    // A flip is only possible at a horizontal edge, with little page scrolling and no other interaction active.
    int blocked = 1;
    // Horizontal page travel above a tenth of screen width blocks the flip, for example 72 px on a
    // 720 px screen, and so does vertical travel above 2 mm.
    if (((atLeftEdge != 0) || (atRightEdge != 0))
        && !((Math.abs(this.scrollDeltaX) > screenWidth() / 10.0D) || (yPixelsToMm(this.scrollDeltaY) > 2.0F))
        && (this.webView.mScrollingLayer == 0) && (!this.webView.mSelectionController.isActive()) && (!this.webView.mZoomManager.isZooming())
        && ((!this.webView.mHasScrollingFrame) || (!this.webView.mTouchInScrollingFrame)) && (this.webView.mScroller.isFinished()))
      blocked = 0;
    float slopeLimit;
    float velocityLimit;
    if (this.firstScroll) {
      // On the first scroll, a touch that began within 10 mm of either side edge and moves faster
      // than 100 after conversion uses the 11° limits, so only nearly horizontal drags pass.
      if ((xPixelsToMm((float)Math.min(Math.abs(this.startX), screenWidth() - this.startX)) < 10.0F) && (this.velocityX > 100.0F)) {
        slopeLimit = SMALL_SLOPE;
        velocityLimit = SMALL_SLOPE;
      }
      else {
        // Keeps the index within the five entries of ranges.
        if ((direction < 0) || (direction > 4))
          direction = 0;
        slopeLimit = this.thresholds.ranges[direction].limitX;
        velocityLimit = this.thresholds.ranges[direction].limitY;
      }
    }
    else {
      if ((direction < 0) || (direction > 4))
        direction = 0;
      // After the first scroll the alternate limits apply; FlipThresholds gives them the same
      // values as the primary ones.
      slopeLimit = this.thresholds.ranges[direction].altLimitX;
      velocityLimit = this.thresholds.ranges[direction].altLimitY;
    }
    int slopeOk;
    // For example, with slope 0.51 a 20 mm horizontal drag passes only if its vertical travel is
    // under about 10.2 mm.
    if (slopeLimit * xPixelsToMm(this.deltaX) > yPixelsToMm(this.deltaY)) {
      slopeOk = 1;
    }
    else slopeOk = 0;
    int velocityOk;
    // Passes when vertical speed is below the limit times horizontal speed; with the 45° limit of
    // 1.0, vertical speed must simply be lower.
    if (velocityLimit * this.velocityX > this.velocityY) {
      velocityOk = 1;
    }
    else velocityOk = 0;
    // The flip is unblocked only when the edge, slope and velocity checks all pass; otherwise
    // setFlipBlocked(true) is called on this scroll.
    if ((blocked == 0) && (slopeOk != 0) && (velocityOk != 0))
      this.webView.setFlipBlocked(false);
    else {
      this.webView.setFlipBlocked(true);
    }
    // firstScroll stays true only while the finger has not moved from its start point, so the
    // primary limits apply until the first real movement.
    this.firstScroll = (Math.abs(this.deltaX) + Math.abs(this.deltaY) == 0.0F);
  }
}
