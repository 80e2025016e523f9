/*
 * Tells the search listener to dismiss; finishHide posts it as the last step of hiding.
 */
package com.uc.widget.titlebar;

final class ResetSearchRunnable implements Runnable {
    final SearchInputBar owner;

    ResetSearchRunnable(SearchInputBar searchBar) {
        this.owner = searchBar;
    }

    @Override
    public final void run() {
        this.owner.searchListener.onDismiss();
    }
}
