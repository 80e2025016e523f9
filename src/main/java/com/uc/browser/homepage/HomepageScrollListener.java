/*
 * Bridges adapter item toggles to the list: toggling on expands the group, and toggling off
 * collapses it, passing whether the user did it.
 */
package com.uc.browser.homepage;

final class HomepageScrollListener implements HomePageItemListener {
    final HomepageListView listView;

    HomepageScrollListener(HomepageListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onItemToggled(int index, boolean toggled, boolean isUser) {
        if (toggled) {
            this.listView.expandGroup(index);
            return;
        }
        this.listView.collapseGroup(index, isUser);
        // Then hides the soft keyboard 300 ms later through HomepageRefreshTask.
        this.listView.postDelayed(new HomepageRefreshTask(this.listView), 300);
    }
}
