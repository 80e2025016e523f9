package com.uc.addon.engine;

import com.uc.addon.sdk.AddonHandler;
import com.uc.addon.sdk.AddonIconListener;
import com.uc.addon.sdk.AddonIconView;
import com.uc.addon.sdk.AddonRequester;
import com.uc.addon.sdk.internal.AddonAction;
import com.uc.addon.sdk.internal.EventReceiver;
import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;

/**
 * Connection of one extension whose code runs in the browser: a click runs its action, any other
 * event goes to its receiver. Icon changes of the extension go to the container's listener.
 */
final class HandlerRequester implements AddonRequester, AddonIconView {
    private final AddonIconListener listener;
    AddonHandler handler;

    HandlerRequester(AddonIconListener listener) {
        this.listener = listener;
    }

    @Override
    public final void request(String action, BaseArg arg, IValueCallback callback) {
        if (handler instanceof AddonAction) {
            ((AddonAction) handler).onClick();
        } else if (handler instanceof EventReceiver) {
            ((EventReceiver) handler).onEvent(action, arg, callback);
        }
    }

    @Override
    public final void setIcon(String iconPath) {
        if (listener != null) {
            listener.onIconChanged(iconPath);
        }
    }
}
