/*
 * Confirmation handler. On the yes button it passes the held title and URL to
 * BookmarkStorage.saveBookmarkFile and shows a toast. On any other button it runs the optional
 * callback task. It returns false for every button and never dismisses the dialog itself.
 */
package com.uc.browser.bookmark;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DialogTask;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.toast.ToastManager;

final class BookmarkDeleteListener implements ClickInterceptor {
    private final BookmarkDialogHelper owner;
    private final String title;
    private final String url;
    private final DialogTask callback;

    BookmarkDeleteListener(BookmarkDialogHelper owner, String title, String url, DialogTask callback) {
        this.owner = owner;
        this.title = title;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId) {
        if (CustomDialog.yesButtonId == buttonId) {
            BookmarkStorage.saveBookmarkFile(this.title, this.url);
            ToastManager toastManager = ToastManager.getInstance();
            ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
            toastManager.showToast(provider.getString(347), 0);
        } else if (this.callback != null) {
            this.callback.execute();
        }
        return false;
    }
}
