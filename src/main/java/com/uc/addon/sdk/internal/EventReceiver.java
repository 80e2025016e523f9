package com.uc.addon.sdk.internal;

import com.uc.addon.sdk.AddonHandler;
import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;

/**
 * A handler the engine hands the events the extension's filter matches.
 */
public interface EventReceiver extends AddonHandler {
    void onEvent(String event, BaseArg args, IValueCallback callback);
}
