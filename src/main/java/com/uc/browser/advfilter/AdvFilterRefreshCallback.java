/*
 * Posts the manager's shared refreshTask to its main-thread handler on every addon engine event,
 * whatever the event code.
 */
package com.uc.browser.advfilter;

import com.uc.addon.engine.AddonEngineObserver;

final class AdvFilterRefreshCallback implements AddonEngineObserver {

    final AdvFilterManager owner;

    AdvFilterRefreshCallback(AdvFilterManager advFilterManager) {
        this.owner = advFilterManager;
    }

    @Override
    public final void onAddonEvent(int i) {
        this.owner.handler.post(this.owner.refreshTask);
    }
}
