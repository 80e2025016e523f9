/*
 * Tables indexed by level, 0 (VeryGood) to 3 (VeryBad): RAM fractions for usage and free
 * thresholds, sampling delays, hold times and log names.
 */
package com.MelvaLor.webkit.utils;

public final class MemoryLevels {
  
  public final static float[] usageFactors = { 0.0f, 0.35f, 0.4f, 0.5f };

  public final static float[] freeFactors = { 1.0f, 0.2f, 0.15f, 0.1f };

  public final static int VERY_GOOD = 0;
  public final static int GOOD = 1;
  public final static int BAD = 2;
  public final static int VERY_BAD = 3;

  public final static int[] levelDelaysMs = { 8000, 6000, 4000, 2000 };
  public final static int[] levelHoldMs = { 100000, 60000, 15000, 8000 };
  public final static String[] levelNames = { "VeryGood", "Good", "Bad", "VeryBad" };
}
