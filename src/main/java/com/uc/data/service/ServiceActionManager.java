package com.uc.data.service;

import com.MelvaLor.jnibridge.ServiceManagerBridge;

import java.io.UnsupportedEncodingException;

public final class ServiceActionManager {
    private static ServiceActionManager instance = null;
    private ServiceManagerBridge bridge = new ServiceManagerBridge();

    private ServiceActionManager() {
    }

    public static ServiceActionManager getInstance() {
        if (instance == null) {
            instance = new ServiceActionManager();
        }
        return instance;
    }

    public final boolean prepareAction(String str) {
        boolean z = false;
        try {
            z = this.bridge.native_prepareAction(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return z;
    }

    public final boolean setStringAttribute(String str, String str2, String str3) {
        boolean z = false;
        try {
            z = this.bridge.native_setActionAttribute(str.getBytes("UTF-8"), str2.getBytes("UTF-8"), str3.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return z;
    }

    public final boolean setIntAttribute(String str, String str2, int i) {
        boolean z = false;
        try {
            z = this.bridge.native_setActionAttribute(str.getBytes("UTF-8"), str2.getBytes("UTF-8"), i);
        } catch (UnsupportedEncodingException e) {
        }
        return z;
    }

    public final boolean handleAction(String str, String str2) {
        boolean z = false;
        try {
            z = this.bridge.native_handleAction(str.getBytes("UTF-8"), str2.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return z;
    }

    public final int getIntValue(String str, String str2) {
        int i = -1;
        try {
            i = this.bridge.native_getServiceIntValue(str.getBytes("UTF-8"), str2.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return i >= 0 ? i : -1;
    }

    // The names the download code calls these under.
    public final boolean isAvailable(String service) {
        return prepareAction(service);
    }

    public final boolean setParam(String service, String key, String value) {
        return setStringAttribute(service, key, value);
    }

    public final boolean setParam(String service, String key, int value) {
        return setIntAttribute(service, key, value);
    }

    public final boolean invokeAction(String service, String action) {
        return handleAction(service, action);
    }
}
