/*
 * States an addon entry can be in, including failed verification.
 */
package com.uc.addon.engine;

public enum AddonState {
   NEW,
   NORMAL,
   VERIFY_FAILED;
}
