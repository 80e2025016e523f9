/*
 * Does no work of its own: when run on the main looper, it straight away queues CheckImeiState as
 * the next boot step.
 */
package com.uc.browser;

final class SplashShowState extends BootState {
    SplashShowState(BootStateMachine bootstatemachine) {
        super(bootstatemachine);
        bootstatemachine = stateMachine = bootstatemachine;
    }

    @Override
    public final void run(BootStateMachine bootstatemachine) {
        BootState bootstate = new CheckImeiState(stateMachine);
        bootstatemachine.post(bootstate);
    }

    @Override
    public final String getDescription() {
        return "State On SplashWindow show!";
    }

    final BootStateMachine stateMachine;
}
