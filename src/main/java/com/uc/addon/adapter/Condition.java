/*
 * A single boolean test reporting whether something is enabled.
 */
package com.uc.addon.adapter;

public interface Condition {
    boolean isEnabled();
}
