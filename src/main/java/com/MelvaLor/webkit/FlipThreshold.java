/*
 * Primary and alternate slope limits for one drag quadrant; all four start at zero until
 * FlipThresholds fills them in.
 */
package com.MelvaLor.webkit;

public final class FlipThreshold
{
  float limitX;
  float limitY;
  float altLimitX;
  float altLimitY;
  final FlipGestureHandler owner;

  public FlipThreshold(FlipGestureHandler handler)
  {
    this.owner = handler;
    this.limitX = 0.0F;
    this.limitY = 0.0F;
    this.altLimitX = 0.0F;
    this.altLimitY = 0.0F;
  }
}
