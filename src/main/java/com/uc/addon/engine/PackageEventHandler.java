/*
 * Turns PackageChangeReceiver's messages back into listener calls on this handler's thread: what 1
 * with arg1 1, 2 or 3 calls onAddonAdded, onAddonRemoved or onAddonUpdated with the message's
 * AddonAction. Other codes, or a null listener, are ignored.
 */
package com.uc.addon.engine;

import android.os.Handler;
import android.os.Message;

final class PackageEventHandler extends Handler {
    final PackageChangeReceiver receiver;

    PackageEventHandler(PackageChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1 && this.receiver.listener != null) {
            AddonAction addonAction = (AddonAction)message.obj;
            switch(message.arg1) {
                case 1:
                    this.receiver.listener.onAddonAdded(addonAction);
                    break;
                case 2:
                    this.receiver.listener.onAddonRemoved(addonAction);
                    break;
                case 3:
                    this.receiver.listener.onAddonUpdated(addonAction);
            }

        }
    }
}
