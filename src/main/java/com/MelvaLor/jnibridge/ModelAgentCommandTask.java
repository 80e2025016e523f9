/*
 * Runnable carrying a command id, a command parameter and a ParamsGetter; when run it executes the
 * command on the ModelAgent singleton, but only if the getter yields non-null params.
 */
package com.MelvaLor.jnibridge;

final class ModelAgentCommandTask implements Runnable {
    final ModelAgent agent;
    final ModelAgent.ParamsGetter paramsGetter;
    final int commandId;
    final int commandParam;

    ModelAgentCommandTask(ModelAgent agent, ModelAgent.ParamsGetter paramsGetter,
            int commandId, int syncParam) {
        this.agent = agent;
        this.paramsGetter = paramsGetter;
        this.commandId = commandId;
        this.commandParam = syncParam;
    }

    @Override
    public final void run() {
        // When the getter returns null the command is skipped with no other effect.
        if (paramsGetter.get() != null) {
            ModelAgent.getInstance().executeCommand(commandId, commandParam,
                    paramsGetter.get());
        }
    }
}
