/*
 * Runs after the CPU architecture check passes. It checks crash files and makes sure the ziptool
 * binary is extracted before either branch, then tries loadLibraries. Success goes on to
 * JniRegisterState; failure goes to UnzipLibrariesState instead of stopping boot.
 */
package com.uc.browser;

final class ShellLibraryFirstLoadState extends BootState {
    ShellLibraryFirstLoadState(BootStateMachine bootstatemachine) {
        super(bootstatemachine);
        bootstatemachine = stateMachine = bootstatemachine;
    }

    @Override
    public final void run(BootStateMachine bootstatemachine) {
        MemoryStats.getInstance().checkCrashFiles();
        ResourceExtractor.ensureZipTool();
        boolean flag = stateMachine.soLoader.loadLibraries();
        BootState bootstate;
        if(flag) {
            bootstate = new JniRegisterState(stateMachine);
            bootstatemachine.post(bootstate);
        } else {
            bootstate = new UnzipLibrariesState(stateMachine);
            bootstatemachine.post(bootstate);
        }
    }

    @Override
    public final String getDescription() {
        return "State Load Shell Library for the first time!";
    }

    final BootStateMachine stateMachine;
}
