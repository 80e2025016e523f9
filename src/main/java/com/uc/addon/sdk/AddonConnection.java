package com.uc.addon.sdk;

public interface AddonConnection {
    void onConnected(Object app);

    void onDisconnected();

    AddonRequester createRequest(String extensionName, ExtensionCallback callback);
}
