package com.uc.framework;

/**
 * An interface defines the method to refresh the Refresh views.
 * 
 */ 
interface Refreshable {
    /**
     * This takes no arguments, so implementers reload their own state.
     */
    void refresh();
}
