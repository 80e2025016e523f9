/*
 * Lazily created singleton that forwards named service actions and attributes to native code,
 * encoding every string as UTF-8 bytes. Each call returns the native result. The defaults, false
 * for the boolean calls and -1 for getIntValue, remain only if encoding fails. The last four
 * methods are aliases that delegate to the first four.
 */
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

    public final boolean prepareAction(String service) {
        boolean result = false;
        try {
            // UTF-8 is a required charset, so the result normally comes straight from native code.
            // A null service throws NullPointerException from getBytes.
            result = this.bridge.native_prepareAction(service.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    public final boolean setStringAttribute(String service, String key, String value) {
        boolean result = false;
        try {
            // All three strings are encoded; a null key or value throws NullPointerException
            // before native code runs.
            result = this.bridge.native_setActionAttribute(service.getBytes("UTF-8"), key.getBytes("UTF-8"), value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    public final boolean setIntAttribute(String service, String key, int value) {
        boolean result = false;
        try {
            // The same native name is overloaded: here the value goes across as an int rather than
            // as bytes.
            result = this.bridge.native_setActionAttribute(service.getBytes("UTF-8"), key.getBytes("UTF-8"), value);
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    public final boolean handleAction(String service, String action) {
        boolean result = false;
        try {
            result = this.bridge.native_handleAction(service.getBytes("UTF-8"), action.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    public final int getIntValue(String service, String key) {
        int value = -1;
        try {
            value = this.bridge.native_getServiceIntValue(service.getBytes("UTF-8"), key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        // Any negative native value is reported as -1, so -5 becomes -1 and callers only need to
        // test for -1.
        return value >= 0 ? value : -1;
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
