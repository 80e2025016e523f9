package com.uc.browser;

import com.uc.util.Utilities;

final class WebCoreLoadState extends BootState {
    WebCoreLoadState(BootStateMachine bootstatemachine) {
        super(bootstatemachine);
        bootstatemachine = stateMachine = bootstatemachine;
    }

    /**
     * The result of isFeatureEnabled is discarded. ThemeInitState is queued regardless of what it
     * returns.
     */
    @Override
    public final void run(BootStateMachine bootstatemachine) {
        Utilities.isFeatureEnabled();
        BootState bootstate = new ThemeInitState(stateMachine);
        bootstatemachine.post(bootstate);
    }

    @Override
    public final String getDescription() {
        return "State load and initlize webcore!";
    }

    final BootStateMachine stateMachine;
}
