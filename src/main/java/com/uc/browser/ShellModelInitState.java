/*
 * Follows ControllersInitState. It initializes the native bridges, applies the page cache
 * configuration only on a new install, and then queues DeviceWorksState. On an update or a normal
 * start the page cache settings are left as they are.
 */
package com.uc.browser;

import com.MelvaLor.model.SettingModel;
import com.uc.pagecache.PageCacheConfig;

final class ShellModelInitState extends BootState {
    ShellModelInitState(BootStateMachine bootstatemachine) {
        super(bootstatemachine);
        bootstatemachine = stateMachine = bootstatemachine;
    }

    @Override
    public final void run(BootStateMachine bootstatemachine) {
        BrowserController browsercontroller = stateMachine.environment;
        BrowserController.initNativeBridges();
        if(SettingModel.isNewInstall())
            PageCacheConfig.getInstance().applySettings();
        BootState bootstate = new DeviceWorksState(stateMachine);
        bootstatemachine.post(bootstate);
    }

    @Override
    public final String getDescription() {
        return "State Initlize Model from shell!";
    }

    final BootStateMachine stateMachine;
}
