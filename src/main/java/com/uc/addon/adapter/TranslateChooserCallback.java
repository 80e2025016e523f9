/*
 * Receives the user's pick from the chooser shown by TranslateEventDispatcher and sends the
 * translate event to that addon. index points into the same list the chooser was built from. A
 * negative index does nothing, and onSelectAction is ignored.
 */
package com.uc.addon.adapter;

import com.uc.addon.engine.AddonProxy;
import com.uc.addon.sdk.remote.protocol.TranslateEventArg;

import java.util.ArrayList;

final class TranslateChooserCallback implements SelectionCallback {
    final TranslateEventDispatcher owner;
    final ArrayList list;
    final TranslateEventArg arg;

    TranslateChooserCallback(TranslateEventDispatcher translateEventDispatcher, ArrayList arrayList, TranslateEventArg translateEventArg) {
        this.owner = translateEventDispatcher;
        this.list = arrayList;
        this.arg = translateEventArg;
    }

    @Override
    public final void onSelect(int index) {
        if (index >= 0) {
            AddonProxy addonProxy = (AddonProxy) this.list.get(index);
            if (addonProxy != null) {
                addonProxy.dispatch("event_translate", this.arg, null);
            }
        }
    }

    @Override
    public final void onSelectAction(int i, int i2) {
    }
}
