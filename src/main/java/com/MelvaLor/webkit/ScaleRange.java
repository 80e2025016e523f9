/*
 * Plain data holder for a minimum scale and an extra FloatPair.
 */
package com.MelvaLor.webkit;

public final class ScaleRange {
   FloatPair extra;
   float minScale;
}
