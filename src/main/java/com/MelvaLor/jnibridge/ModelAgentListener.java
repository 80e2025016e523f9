package com.MelvaLor.jnibridge;

/**
 * Receives model notifications: the model id, the action within that model and its result.
 */
public interface ModelAgentListener {
    void onNotify(int modelId, int action, Object data);
}
