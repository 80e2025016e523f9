/*
 * Confirms adding a bookmark. Only the yes button saves the held title and URL as a bookmark under
 * directory id 0, reloads the owning window with its state kept, and shows a toast. Every button
 * returns false, so no click is reported as intercepted.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.BookmarkModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toast.ToastManager;

final class AddBookmarkConfirmListener implements ClickInterceptor {
    private final BookmarkDialogHelper owner;
    private final String title;
    private final String url;

    AddBookmarkConfirmListener(BookmarkDialogHelper owner, String title, String url) {
        this.owner = owner;
        this.title = title;
        this.url = url;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId) {
        if (buttonId == CustomDialog.yesButtonId) {
            // Directory id 0 is the same id AddBookmarkTask uses when the chosen folder path
            // equals the dialog's starting path.
            BookmarkModel.addBookmark(0, this.title, this.url);
            this.owner.owner.reloadKeepingState();
            ToastManager toastManager = ToastManager.getInstance();
            ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
            toastManager.showToast(provider.getString(338), 0);
        }
        return false;
    }
}
