/*
 * One rotation step for an AdBannerView: it shows the next ad and reposts the banner's rotateTask
 * after rotateInterval, until showNextAd returns false.
 */
package com.uc.browser.homepage;

final class HomePageRefreshRunnable implements Runnable {
    final AdBannerView owner;

    HomePageRefreshRunnable(AdBannerView adBannerView) {
        this.owner = adBannerView;
    }

    @Override
    public final void run() {
        if (this.owner.showNextAd()) {
            this.owner.handler.postDelayed(this.owner.rotateTask, this.owner.rotateInterval);
        }
    }
}
