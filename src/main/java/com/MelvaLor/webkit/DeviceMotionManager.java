package com.MelvaLor.webkit;

import android.content.Context;

/**
 * Hands the device's motion readings (acceleration including gravity, in m/s^2) of a
 * DeviceMotionService to the core, which fires the page's devicemotion events. A null reading
 * means the value is not available.
 */
final class DeviceMotionManager {
    private final WebViewCoreEx core;

    DeviceMotionManager(WebViewCoreEx core) {
        this.core = core;
    }

    void onMotion(Double x, Double y, Double z, double interval) {
        nativeOnMotionChange(core, x != null, x != null ? x.doubleValue() : 0.0, y != null,
                y != null ? y.doubleValue() : 0.0, z != null, z != null ? z.doubleValue() : 0.0,
                interval);
    }

    Context getContext() {
        return core.getContext();
    }

    private static native void nativeOnMotionChange(WebViewCore core, boolean canProvideX, double x,
            boolean canProvideY, double y, boolean canProvideZ, double z, double interval);
}
