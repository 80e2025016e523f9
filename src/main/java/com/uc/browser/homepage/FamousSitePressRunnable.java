/*
 * Delayed task that turns on its FamousSiteView's highlight by switching the view into edit mode.
 */
package com.uc.browser.homepage;

final class FamousSitePressRunnable implements Runnable {
    final FamousSiteView view;

    FamousSitePressRunnable(FamousSiteView famousSiteView) {
        this.view = famousSiteView;
    }

    @Override
    public final void run() {
        this.view.setEditMode(true);
    }
}
