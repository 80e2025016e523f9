package com.uc.browser.skinmgmt;

/**
 * Told by a MonitoredActivity when it is destroyed (cancel), stopped (hideProgress) and started
 * again (showProgress). Each does nothing unless overridden.
 */
abstract class ActivityLifecycleAdapter {
    public void cancel() {
    }

    public void hideProgress() {
    }

    public void showProgress() {
    }
}
