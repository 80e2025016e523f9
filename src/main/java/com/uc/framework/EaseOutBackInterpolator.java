/*
 * Ease-out-back curve: the value starts at 0, overshoots past 1 near the end and settles at 1.
 */
package com.uc.framework;

import android.view.animation.Interpolator;

final class EaseOutBackInterpolator implements Interpolator
{

	@Override
	public final float getInterpolation(float input)
	{
		// With f = input - 1, input 0 gives 0, input 1 gives 1, and input 0.8 gives about 1.046,
		// which is the overshoot.
		float f = (float)(input - 1D);
		return (f * f * (2.70158F * f + 1.70158F)) + 1.0F;
	}
}
