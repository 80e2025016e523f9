package com.uc.browser;

import com.uc.AppState;
import com.uc.util.Utilities;

final class WebCoreLoadState extends BootState {
    WebCoreLoadState(BootStateMachine bootstatemachine) {
        super(bootstatemachine);
        bootstatemachine = stateMachine = bootstatemachine;
    }

    /**
     * The web core is used when isFeatureEnabled says so: windows and cookies then go to it,
     * and 1552 (initAccessControl) hands the core its settings and loads it. ThemeInitState is
     * queued either way.
     */
    @Override
    public final void run(BootStateMachine bootstatemachine) {
        AppState.isUcCore = AppState.coreEnabled = AppState.useCustomWebView
                = Utilities.isFeatureEnabled();
        if (AppState.coreEnabled) {
            stateMachine.environment.sendMessageSync(1552);
        }
        BootState bootstate = new ThemeInitState(stateMachine);
        bootstatemachine.post(bootstate);
    }

    @Override
    public final String getDescription() {
        return "State load and initlize webcore!";
    }

    final BootStateMachine stateMachine;
}
