/*
 * Posted by ShellLibraryFirstLoadState when loadLibraries returns true. It initializes the native
 * library through the controller and then queues InterVersionModelState.
 */
package com.uc.browser;

final class JniRegisterState extends BootState {
    JniRegisterState(BootStateMachine bootstatemachine) {
        super(bootstatemachine);
        bootstatemachine = stateMachine = bootstatemachine;
    }

    @Override
    public final void run(BootStateMachine bootstatemachine) {
        stateMachine.environment.initNativeLibrary();
        BootState bootstate = new InterVersionModelState(stateMachine);
        bootstatemachine.post(bootstate);
    }

    @Override
    public final String getDescription() {
        return "State Register jni method on Shell Library!";
    }

    final BootStateMachine stateMachine;
}
