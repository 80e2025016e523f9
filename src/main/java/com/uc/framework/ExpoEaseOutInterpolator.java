/*
 * Ease-out curve 1.001 × (1 − 2^(−10x)), which rises fast and then flattens, returning exactly 1
 * at the end.
 */
package com.uc.framework;

import android.view.animation.Interpolator;

final class ExpoEaseOutInterpolator
  implements Interpolator
{
  public final float getInterpolation(float input)
  {
    // Without this check input 1 would give about 1.00002; for comparison, input 0.5 gives 0.96875
    // × 1.001 ≈ 0.9697.
    if (input == 1.0D)
      return 1.0F;
    return (float)((1.0D + -Math.pow(2.0D, -10.0F * input)) * 1.001D);
  }
}
