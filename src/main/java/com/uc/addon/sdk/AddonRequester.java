package com.uc.addon.sdk;

import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;

public interface AddonRequester {
    void request(String action, BaseArg arg, IValueCallback callback);
}
