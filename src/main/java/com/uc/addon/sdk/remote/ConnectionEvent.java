package com.uc.addon.sdk.remote;

public enum ConnectionEvent {
    BIND,
    UNBIND,
    UNBIND_ALL
}
