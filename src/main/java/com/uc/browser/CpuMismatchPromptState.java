/*
 * Reports a CPU architecture mismatch and shows the ABI dialog, and it posts no further state, so
 * startup does not advance from this step.
 */
package com.uc.browser;

final class CpuMismatchPromptState extends BootState {
    CpuMismatchPromptState(BootStateMachine bootstatemachine) {
        super(bootstatemachine);
        bootstatemachine = stateMachine = bootstatemachine;
    }

    @Override
    public final void run(BootStateMachine bootstatemachine) {
        BrowserController browsercontroller = stateMachine.environment;
        BrowserController.reportCpuArchMismatch();
        stateMachine.environment.showAbiDialog();
    }

    @Override
    public final String getDescription() {
        return "State Prompt Cpu Architecture missmatch!";
    }

    final BootStateMachine stateMachine;
}
