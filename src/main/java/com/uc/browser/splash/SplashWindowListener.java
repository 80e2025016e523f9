/*
 * Marker interface for splash window callbacks: a WindowCallback with nothing added, implemented
 * by SplashController.
 */
package com.uc.browser.splash;

import com.uc.framework.WindowCallback;

public interface SplashWindowListener extends WindowCallback {
}
