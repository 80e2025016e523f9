/*
 * Starts the bar's hide animation on its top container; hide posts it after first making the list
 * invisible.
 */
package com.uc.widget.titlebar;

final class HideAnimationRunnable implements Runnable {
    final SearchInputBar owner;

    HideAnimationRunnable(SearchInputBar searchBar) {
        this.owner = searchBar;
    }

    @Override
    public final void run() {
        this.owner.topContainer.startAnimation(this.owner.hideAnimation);
    }
}
