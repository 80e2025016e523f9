/*
 * Lets the controller consume the incoming intent, then queues WebCoreLoadState. It follows
 * DeviceWorksState, so the intent is handled before the web core is set up.
 */
package com.uc.browser;

final class ThirdPartyCallState extends BootState {
    ThirdPartyCallState(BootStateMachine bootstatemachine) {
        super(bootstatemachine);
        bootstatemachine = stateMachine = bootstatemachine;
    }

    @Override
    public final void run(BootStateMachine bootstatemachine) {
        stateMachine.environment.consumeIntent();
        BootState bootstate = new WebCoreLoadState(stateMachine);
        bootstatemachine.post(bootstate);
    }

    @Override
    public final String getDescription() {
        return "State handle thirdparty call!";
    }

    final BootStateMachine stateMachine;
}
