package com.MelvaLor.webkit;

import com.MelvaLor.Annotation.Jni;

/**
 * A script the host asks the core to inject into pages (message 864); the core reads it by kind,
 * kind 1 being the script tag put into the page.
 */
public interface PluginStateData {
    @Jni
    String getInjectedScript(int kind);
}
