/*
 * Runs three static BrowserController steps in a fixed order: install and version setup, then the
 * channel check, then launch statistics. It then queues ThirdPartyCallState and follows
 * ShellModelInitState in the boot chain.
 */
package com.uc.browser;

final class DeviceWorksState extends BootState {
    DeviceWorksState(BootStateMachine bootstatemachine) {
        super(bootstatemachine);
        bootstatemachine = stateMachine = bootstatemachine;
    }

    @Override
    public final void run(BootStateMachine bootstatemachine) {
        BrowserController browsercontroller = stateMachine.environment;
        BrowserController.handleInstallAndVersionSetup();
        BrowserController browsercontroller1 = stateMachine.environment;
        BrowserController.checkChannel();
        BrowserController browsercontroller2 = stateMachine.environment;
        BrowserController.recordLaunchStats();
        BootState bootstate = new ThirdPartyCallState(stateMachine);
        bootstatemachine.post(bootstate);
    }

    @Override
    public final String getDescription() {
        return "State do works about device!";
    }

    final BootStateMachine stateMachine;
}
