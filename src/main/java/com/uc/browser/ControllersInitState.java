/*
 * Boot step that initializes the controller's modules and then queues ShellModelInitState; it
 * comes after InterVersionModelState in the chain.
 */
package com.uc.browser;

final class ControllersInitState extends BootState {
    ControllersInitState(BootStateMachine bootstatemachine) {
        super(bootstatemachine);
        bootstatemachine = stateMachine = bootstatemachine;
    }

    @Override
    public final void run(BootStateMachine bootstatemachine) {
        stateMachine.environment.initModules();
        BootState bootstate = new ShellModelInitState(stateMachine);
        bootstatemachine.post(bootstate);
    }

    @Override
    public final String getDescription() {
        return "State Initlize All Controllers!";
    }

    final BootStateMachine stateMachine;
}
