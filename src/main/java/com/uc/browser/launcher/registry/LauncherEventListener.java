package com.uc.browser.launcher.registry;

/**
 * The launcher controller as the presenter registry knows it; the registry only keeps it.
 */
public interface LauncherEventListener {
}
