/*
 * Contract for an option that reports whether it is enabled and can be shown and selected.
 */
package com.uc.browser.webwindow.listener;

public interface WindowOptionToggle 
{
    boolean isOptionEnabled();

    void setOptionVisible(boolean visible);
    
	void setOptionSelected(boolean selected);
}
