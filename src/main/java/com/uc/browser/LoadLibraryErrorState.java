/*
 * Shows the controller's retry dialog and posts no next state, so boot does not advance from this
 * step by itself.
 */
package com.uc.browser;

final class LoadLibraryErrorState extends BootState {
    LoadLibraryErrorState(BootStateMachine bootstatemachine) {
        super(bootstatemachine);
        bootstatemachine = stateMachine = bootstatemachine;
    }

    @Override
    public final void run(BootStateMachine bootstatemachine) {
        stateMachine.environment.showRetryDialog();
    }

    @Override
    public final String getDescription() {
        return "State Prompt Loadlibrary Exception occured!";
    }

    final BootStateMachine stateMachine;
}
