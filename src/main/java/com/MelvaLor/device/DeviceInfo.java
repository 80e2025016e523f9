package com.MelvaLor.device;

import android.os.Build;

/**
 * The device model, for the few models whose system players need a workaround.
 */
public final class DeviceInfo {
    public enum Model {
        MEIZU_MX2,
        OTHER
    }

    public static final Model model = detectModel();

    private DeviceInfo() {
    }

    private static Model detectModel() {
        String name = Build.MODEL;
        if ("MX2".equalsIgnoreCase(name) || "M040".equalsIgnoreCase(name)) {
            return Model.MEIZU_MX2;
        }
        return Model.OTHER;
    }
}
