package com.uc.browser.homepage;

/**
 * Callback for a click on a home page bar, carrying the bar that was clicked.
 */
public interface HomePageClickListener {
    void onClick(HomePageController controller);
}
