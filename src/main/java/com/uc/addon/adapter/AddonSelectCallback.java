/*
 * Handles taps in the chooser of disabled addons that dispatchIntent builds when no addon is
 * enabled. A row tap does nothing. The enable button (action 1) first attaches the matching
 * AddonWrapper through AddonManager, then dispatches the intent's "key_command" extra and the
 * stored argument to that proxy, with no result callback.
 */
package com.uc.addon.adapter;

import android.content.Intent;

import com.uc.addon.engine.AddonDetail;
import com.uc.addon.engine.AddonProxy;
import com.uc.addon.engine.AddonWrapper;
import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.framework.AddonManager;

import java.util.ArrayList;

final class AddonSelectCallback implements SelectionCallback {
    final AddonDispatcher owner;
    final Intent intent;
    final ArrayList list;
    final IValueCallback callback = null;
    final BaseArg arg;

    AddonSelectCallback(AddonDispatcher addonDispatcher, ArrayList arrayList, Intent intent, BaseArg arg) {
        this.owner = addonDispatcher;
        this.list = arrayList;
        this.intent = intent;
        this.arg = arg;
    }

    @Override
    public final void onSelect(int position) {
    }

    @Override
    public final void onSelectAction(int action, int position) {
        AddonWrapper addonWrapper;
        // Action 2 and any other value are ignored; position is the row's index, matching the
        // order of list.
        if (action == 1) {
            AddonProxy proxy = (AddonProxy) this.list.get(position);
            if (proxy != null) {
                AddonDetail detail = proxy.getResource();
                // If the detail or wrapper cannot be found, attaching is skipped but the command
                // is still dispatched.
                if (!(detail == null || (addonWrapper = AddonManager.getInstance().findAddon(detail.name)) == null)) {
                    AddonManager.getInstance().attachAddon(addonWrapper);
                }
                proxy.dispatch((String) this.intent.getExtra("key_command"), this.arg, this.callback);
            }
        }
    }
}
