package com.MelvaLor.business.service;

/**
 * Whether the engine's side of the business bridge is up. Until ServiceRouter.resetAll runs, once
 * the engine has started, config changes are queued and nothing is logged through native code.
 */
public final class BridgeState {
    private static volatile boolean sReady = false;

    private BridgeState() {
    }

    static void reset() {
        sReady = true;
    }

    public static boolean isReady() {
        return sReady;
    }

    public static boolean isLogEnabled() {
        return sReady;
    }
}
