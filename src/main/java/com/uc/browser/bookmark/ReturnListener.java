package com.uc.browser.bookmark;

/**
 * Notified when the return button of a ReturnItemView is clicked; registered through setListener.
 */
public interface ReturnListener {
   void onReturn();
}
