/*
 * Builds the five per-quadrant limit sets that FlipGestureHandler indexes by direction, reading
 * the flip angle from settings once at construction. Index 0 (no quadrant) and quadrants 1 and 3
 * use fixed limits: 27° for position and 45° for velocity. Quadrants 2 and 4, the upward
 * diagonals, take the configured angle for the position check.
 */
package com.MelvaLor.webkit;

final class FlipThresholds
{
  final FlipGestureHandler owner;
  FlipThreshold[] ranges = null;

  FlipThresholds(FlipGestureHandler handler)
  {
    this.owner = handler;
    // Five entries, so that each direction value from 0 to 4 resolves to a set.
    this.ranges = new FlipThreshold[5];

    for (int i = 0; i < this.ranges.length; i++) {
      this.ranges[i] = new FlipThreshold(handler);
    }

    // Flip angle in degrees, clamped to 27..37; a negative setting uses 32.
    float flipParam = WebSettings.getInstance().getFloatValue("core_flip_param");
    // A setting of 40 clamps to 37, a setting of 20 clamps to 27, and -1 gives 32. Each result is
    // stored as its tangent in both handler slopes, overwriting their MEDIUM_SLOPE defaults.
    handler.flipSlopeY = handler.flipSlopeX = FlipGestureHandler.tanDegrees(flipParam < 0.0F ? 32.0F : Math.max(Math.min(flipParam, 37.0F), 27.0F));
    this.ranges[0].limitX = FlipGestureHandler.MEDIUM_SLOPE;
    this.ranges[0].limitY = FlipGestureHandler.LARGE_SLOPE;
    this.ranges[0].altLimitX = FlipGestureHandler.MEDIUM_SLOPE;
    this.ranges[0].altLimitY = FlipGestureHandler.LARGE_SLOPE;
    this.ranges[1].limitX = FlipGestureHandler.MEDIUM_SLOPE;
    this.ranges[1].limitY = FlipGestureHandler.LARGE_SLOPE;
    this.ranges[1].altLimitX = FlipGestureHandler.MEDIUM_SLOPE;
    this.ranges[1].altLimitY = FlipGestureHandler.LARGE_SLOPE;
    // Only this entry and ranges[4] read the configured slopes, so the setting affects only upward
    // diagonal drags.
    this.ranges[2].limitX = handler.flipSlopeX;
    this.ranges[2].limitY = FlipGestureHandler.LARGE_SLOPE;
    this.ranges[2].altLimitX = handler.flipSlopeY;
    this.ranges[2].altLimitY = FlipGestureHandler.LARGE_SLOPE;
    this.ranges[3].limitX = FlipGestureHandler.MEDIUM_SLOPE;
    this.ranges[3].limitY = FlipGestureHandler.LARGE_SLOPE;
    this.ranges[3].altLimitX = FlipGestureHandler.MEDIUM_SLOPE;
    this.ranges[3].altLimitY = FlipGestureHandler.LARGE_SLOPE;
    this.ranges[4].limitX = handler.flipSlopeX;
    this.ranges[4].limitY = FlipGestureHandler.LARGE_SLOPE;
    this.ranges[4].altLimitX = handler.flipSlopeY;
    this.ranges[4].altLimitY = FlipGestureHandler.LARGE_SLOPE;
  }
}
