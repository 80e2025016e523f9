/*
 * Delayed task run after a finger lifts: it clears the view's highlight unless a long press set
 * it, then unpresses and redraws the view.
 */
package com.uc.browser.homepage;

final class FamousSiteResetRunnable implements Runnable {
    final FamousSiteView view;

    FamousSiteResetRunnable(FamousSiteView famousSiteView) {
        this.view = famousSiteView;
    }

    @Override
    public final void run() {
        if (!this.view.longPressed) {
            this.view.setEditMode(false);
        }
        this.view.setPressed(false);
        this.view.invalidate();
    }
}
