/*
 * Mutable pair of a text string and an int index.
 */
package com.uc.addon.sdk.remote;

public final class TextIndexPair {
   public String text;
   public int index;
}
