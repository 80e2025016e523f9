/*
 * Mutable holder for one label string.
 */
package com.uc.addon.sdk.remote;

public final class LabelArg {
   public String label;
}
