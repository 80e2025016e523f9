/*
 * Receives the manager's data-change notice after cloud items are applied and its sync-trigger
 * notice after items are prepared.
 */
package com.uc.browser.cloudsync;

import java.util.ArrayList;
import java.util.List;

public interface CloudSyncListener {
    void onDataChanged(ArrayList naviItems, List cloudItems);

    boolean isReady();

    void onReset();

    void onSyncTriggered(int code, int extra);
}
