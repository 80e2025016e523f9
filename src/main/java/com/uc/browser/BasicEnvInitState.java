/*
 * First boot step, posted by BootStateMachine.start: it initializes the controller's resources and
 * then queues ShowSplashState on the state machine's main-looper handler.
 */
package com.uc.browser;

final class BasicEnvInitState extends BootState {
    BasicEnvInitState(BootStateMachine bootstatemachine) {
        super(bootstatemachine);
        bootstatemachine = stateMachine = bootstatemachine;
    }

    @Override
    public final void run(BootStateMachine bootstatemachine) {
        stateMachine.environment.initResources();
        BootState bootstate = new ShowSplashState(stateMachine);
        bootstatemachine.post(bootstate);
    }

    @Override
    public final String getDescription() {
        return "State Initlize Basic Environment!";
    }

    final BootStateMachine stateMachine;
}
