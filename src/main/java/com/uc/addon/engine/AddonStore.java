package com.uc.addon.engine;

/**
 * Signature and safety checks of the addons.
 */
public interface AddonStore {
    boolean isSignatureAllowed(AddonMeta meta);

    boolean isTrustedAddon(String packageName);

    void requestSafeCheck(AddonInfo info);

    boolean checkSafeUpdate();
}
