/*
 * Posted by JniRegisterState, so its calls run after the native library setup. It initializes core
 * services, then the user agent, then calls isDisclaimerNeeded, and finally queues
 * ControllersInitState.
 */
package com.uc.browser;

final class InterVersionModelState extends BootState {
    InterVersionModelState(BootStateMachine bootstatemachine) {
        super(bootstatemachine);
        bootstatemachine = stateMachine = bootstatemachine;
    }

    @Override
    public final void run(BootStateMachine bootstatemachine) {
        stateMachine.environment.initCoreServices();
        stateMachine.environment.initUserAgent();
        stateMachine.environment.isDisclaimerNeeded();
        BootState bootstate = new ControllersInitState(stateMachine);
        bootstatemachine.post(bootstate);
    }

    @Override
    public final String getDescription() {
        return "State Initlize model for inter version!";
    }

    final BootStateMachine stateMachine;
}
