/*
 * Mutable pair of floats, created through the byte constructor.
 */
package com.MelvaLor.webkit;

final class FloatPair {
   float first;
   float second;

   private FloatPair() {
   }

   FloatPair(byte unused) {
      this();
   }
}
