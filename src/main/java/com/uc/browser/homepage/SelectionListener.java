/*
 * Receives the int region code reported when a press is released.
 */
package com.uc.browser.homepage;

public abstract interface SelectionListener {
    
    public abstract void onRegionSelected(int region);
}
