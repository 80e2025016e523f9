/*
 * Shows the controller's error dialog and posts no next state, so boot does not advance from here
 * by itself.
 */
package com.uc.browser;

final class UnzipFailedState extends BootState {
    UnzipFailedState(BootStateMachine bootstatemachine) {
        super(bootstatemachine);
        bootstatemachine = stateMachine = bootstatemachine;
    }

    @Override
    public final void run(BootStateMachine bootstatemachine) {
        stateMachine.environment.showErrorDialog();
    }

    @Override
    public final String getDescription() {
        return "State Prompt unzip Librarys Failed!";
    }

    final BootStateMachine stateMachine;
}
