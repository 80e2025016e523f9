package com.uc.browser.comments;

/**
 *  State of the comments popup.
 */
enum PopupState {
    HIDDEN, SHOWED, DESTROYED;
}
