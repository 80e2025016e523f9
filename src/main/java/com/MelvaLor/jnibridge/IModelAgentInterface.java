package com.MelvaLor.jnibridge;

/**
 * The calls a model makes on the model layer: commands by model id and command id, and
 * synchronous reads by model id.
 */
public interface IModelAgentInterface {
    Object executeCommand(int modelId, int command, Object[] args);

    Object getDataSyn(int modelId, Object[] args);
}
