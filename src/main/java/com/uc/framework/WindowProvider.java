/*
 * Contract for obtaining a ViewWindow by integer window type.
 */
package com.uc.framework;

public interface WindowProvider {
    public ViewWindow getWindow(final int windowType);
}
