/*
 * Maps NavigationItemState callbacks onto the home page. Edit start shows the search input with
 * the given URL, edit end hides the content keyboard, and reset asks the delegate to show home. An
 * item click records a click stat and removes that shortcut, and a long press opens the delegate's
 * context menu.
 */
package com.uc.browser.homepage;

import android.view.View;

import com.MelvaLor.model.StatsModel;

final class HomePageActionHandler implements NavigationItemState {
    final HomePageView homePage;

    HomePageActionHandler(HomePageView pageView) {
        this.homePage = pageView;
    }

    /**
     * The value reported as the index is the pager's current height.
     */
    @Override
    public final int getIndex() {
        return homePage.pager.getHeight();
    }

    @Override
    public final void onEditEnd() {
        HomePageView.hideContentKeyboard(homePage);
    }

    @Override
    public final void resetState() {
        homePage.delegate.showHome();
    }

    @Override
    public final void onEditStart(String url) {
        HomePageView.showSearchInput(homePage, url);
    }

    @Override
    public final void onItemClicked(String title) {
        // The click is counted under -3 before the shortcut named by the argument is removed
        // through the delegate.
        StatsModel.addHomePageClick(-3, 1);
        homePage.delegate.removeShortcut(title);
    }

    @Override
    public final void onItemLongPress(View view) {
        homePage.delegate.showContextMenu(view);
    }
}
