package com.uc.addon.sdk;

public interface ServerHubProvider {
    AddonSdkHandle getUiServer();

    RemoteServer getRemoteServer();
}
