/*
 * Asks the controller to refresh and then queues MainWindowState. Building that state here
 * registers its EVENT_TYPE_38 observer before the state runs.
 */
package com.uc.browser;

final class ThemeInitState extends BootState {
    ThemeInitState(BootStateMachine bootstatemachine) {
        super(bootstatemachine);
        bootstatemachine = stateMachine = bootstatemachine;
    }

    @Override
    public final void run(BootStateMachine bootstatemachine) {
        stateMachine.environment.requestRefresh();
        BootState bootstate = new MainWindowState(stateMachine);
        bootstatemachine.post(bootstate);
    }

    @Override
    public final String getDescription() {
        return "State initlize theme!";
    }

    final BootStateMachine stateMachine;
}
