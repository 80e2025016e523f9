/*
 * Notified by LoginItemView when its login button is clicked.
 */
package com.uc.browser.bookmark;

public interface LoginListener {

    void onLoginClick();

}
