/*
 * Receives preview button clicks; the flag is true for delete and false for back.
 */
package com.uc.browser.share;

public interface SharePreviewListener {
    public abstract void onActionClick(boolean deleteAction);
}
