package com.uc.widget.titlebar;

/**
 * Posted from finishHide.
 */
final class ResetSearchRunnable implements Runnable {
    final SearchInputBar owner;

    ResetSearchRunnable(SearchInputBar Duide) {
        this.owner = Duide;
    }

    @Override
    public final void run() {
        // No null check: searchListener must be set.
        this.owner.searchListener.onDismiss();
    }
}
