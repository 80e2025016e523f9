package com.MelvaLor.UCScheme.Addon;

/**
 * Receives the result of an AddonSchemeTask: the resource bytes or an error message.
 */
public interface UCAddonSchemeListener {
    void onData(byte[] data, int length);

    void onError(String msg);
}
