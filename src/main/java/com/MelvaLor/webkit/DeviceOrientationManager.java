package com.MelvaLor.webkit;

import android.content.Context;

/**
 * Hands the device's orientation (alpha, beta, gamma in degrees) of a DeviceOrientationService to
 * the core, which fires the page's deviceorientation events. A null angle is not available.
 */
final class DeviceOrientationManager {
    private final WebViewCoreEx core;

    DeviceOrientationManager(WebViewCoreEx core) {
        this.core = core;
    }

    void onOrientation(Double alpha, Double beta, Double gamma) {
        nativeOnOrientationChange(core, alpha != null, alpha != null ? alpha.doubleValue() : 0.0,
                beta != null, beta != null ? beta.doubleValue() : 0.0, gamma != null,
                gamma != null ? gamma.doubleValue() : 0.0);
    }

    Context getContext() {
        return core.getContext();
    }

    private static native void nativeOnOrientationChange(WebViewCore core, boolean canProvideAlpha,
            double alpha, boolean canProvideBeta, double beta, boolean canProvideGamma, double gamma);
}
