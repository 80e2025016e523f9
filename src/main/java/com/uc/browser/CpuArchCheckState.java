/*
 * Branches on BrowserController.isArchSupported. A supported CPU architecture continues to
 * ShellLibraryFirstLoadState and the library load; an unsupported one goes to
 * CpuMismatchPromptState, which shows a dialog and queues nothing further.
 */
package com.uc.browser;

final class CpuArchCheckState extends BootState {
    CpuArchCheckState(BootStateMachine bootstatemachine) {
        super(bootstatemachine);
        bootstatemachine = stateMachine = bootstatemachine;
    }

    @Override
    public final void run(BootStateMachine bootstatemachine) {
        if(BrowserController.isArchSupported()) {
            BootState bootstate = new ShellLibraryFirstLoadState(stateMachine);
            bootstatemachine.post(bootstate);
            return;
        } else {
            BootState bootstate1 = new CpuMismatchPromptState(stateMachine);
            bootstatemachine.post(bootstate1);
            return;
        }
    }

    @Override
    public final String getDescription() {
        return "State Check CPU Architecture!";
    }

    final BootStateMachine stateMachine;
}
