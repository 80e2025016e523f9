/*
 * Handles taps on a bookmark row's right button for BookmarkView, acting on the row's item type
 * and check state.
 */
package com.uc.browser.bookmark;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toast.ToastManager;

final class ItemClickHandler implements BookmarkItemListener {
    final BookmarkView owner;

    ItemClickHandler(BookmarkView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemChanged(BookmarkIconItem item) {
        // Nothing happens for a null row or when the owning view has no callback.
        if (item != null && this.owner.callback != null) {
            // Folder rows are passed on as a selection through listView, which reaches
            // BookmarkSelectListener.
            if (item.getItemType() == 1) {
                if (this.owner.listView != null) {
                    this.owner.listView.onItemClick(item, 0, null);
                }
            } else {
                // Check state 0 adds the bookmark by title and icon key, shows a toast, then marks
                // the row added and switches it to the owner's open icons so the next tap takes
                // the state-1 path; callInvalidate redraws the row. State 1 only asks the callback
                // to remove by icon key and leaves the row as it is, and other states do nothing.
                switch (item.getCheckState()) {
                    case 0:
                        this.owner.callback.addBookmark(item.getTitle(), item.getIconKey());
                        ToastManager instance = ToastManager.getInstance();
                        ThemeManager.getInstance().getResourceProvider();
                        instance.showToast(ResourceProvider.getString(1165), 0);
                        item.setCheckState(1);
                        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
                        if (item != null && resourceProvider != null) {
                            item.setRightIcons(this.owner.openIcons, 0);
                        }
                        item.callInvalidate();
                        return;
                    case 1:
                        this.owner.callback.removeBookmark(item.getIconKey());
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
