package com.uc.browser.cloudsync;

/**
 * What the states of the cloud tabs page (CloudTab*Action) ask of the page: the other states and
 * the changes to the view, the data and the sync timer.
 */
public interface CloudTabView {
    void setActions(CloudSyncActions actions);

    CloudTabHomeAction getSignedOutState();

    CloudTabLoginAction getSyncingState();

    CloudTabSyncAction getLoggedInState();

    CloudTabLoadAction getFailedState();

    CloudTabResetAction getSuccessState();

    CloudSyncActions getIdleState();

    void resetView();

    void updateLoginState(boolean login);

    void showSyncingTip();

    void showImmediateSyncTip();

    void showSyncFailedTip();

    void showSyncSuccessTip();

    void dismissTab();

    void scheduleDelayedSync();

    void onLoginComplete();

    void startTimer();

    void clearItems();
}
