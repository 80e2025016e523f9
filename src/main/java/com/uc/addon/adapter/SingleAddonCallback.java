/*
 * Handles row taps in the chooser of several enabled addons that dispatchIntent shows. A tap sends
 * the intent's "key_command" extra and the stored argument to the proxy at the tapped position,
 * with no result callback. Button actions are ignored.
 */
package com.uc.addon.adapter;

import android.content.Intent;

import com.uc.addon.engine.AddonProxy;
import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;

import java.util.ArrayList;

final class SingleAddonCallback implements SelectionCallback {
    final AddonDispatcher owner;
    final Intent intent;
    final ArrayList list;
    final IValueCallback callback = null;
    final BaseArg arg;

    SingleAddonCallback(AddonDispatcher addonDispatcher, ArrayList arrayList, Intent intent, BaseArg arg) {
        this.owner = addonDispatcher;
        this.list = arrayList;
        this.intent = intent;
        this.arg = arg;
    }

    @Override
    public final void onSelect(int position) {
        // Negative positions are ignored; positions 0 to n-1 are the indexes of the enabled addons
        // in list order.
        if (position >= 0) {
            AddonProxy proxy = (AddonProxy) this.list.get(position);
            if (proxy != null) {
                proxy.dispatch((String) this.intent.getExtra("key_command"), this.arg, this.callback);
            }
        }
    }

    @Override
    public final void onSelectAction(int action, int position) {
    }
}
