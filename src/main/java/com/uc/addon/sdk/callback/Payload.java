package com.uc.addon.sdk.callback;

import com.uc.addon.sdk.AddonSdkHandle;
import com.uc.addon.sdk.RemoteServer;

/**
 * What the browser hands an add-on on start: its message server and its tabs.
 */
public interface Payload {
    RemoteServer getMessenger();

    AddonSdkHandle getTabManager();
}
