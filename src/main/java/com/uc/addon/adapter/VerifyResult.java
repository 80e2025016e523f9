package com.uc.addon.adapter;

/**
 * The answer of a signature check run on the engine thread; it stays false unless the check
 * allows the add-on.
 */
final class VerifyResult {
    final AddonRemoteVerifyService owner;
    boolean allowed;

    VerifyResult(AddonRemoteVerifyService owner, byte unused) {
        this.owner = owner;
    }
}
