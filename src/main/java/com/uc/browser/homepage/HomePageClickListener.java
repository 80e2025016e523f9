package com.uc.browser.homepage;

/**
 * Callback for a click on the home page, carrying the command id group.
 */
public interface HomePageClickListener {
    void onClick(CommandIdGroup commandIdGroup);
}
