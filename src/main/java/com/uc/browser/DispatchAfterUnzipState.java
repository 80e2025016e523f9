/*
 * Boot-machine state that reads the library loader's result after unzipping and posts the matching
 * next state.
 */
package com.uc.browser;

final class DispatchAfterUnzipState extends BootState
{
  final BootStateMachine machine;

  DispatchAfterUnzipState(BootStateMachine stateMachine)
  {
    super(stateMachine);
    this.machine = stateMachine;
  }

  DispatchAfterUnzipState(BootStateMachine stateMachine, byte ignored)
  {
    this(stateMachine);
  }

  @Override
  public final String getDescription() {
    return "State load Shell Library from the second time!";
  }

  @Override
  public final void run(BootStateMachine stateMachine)
  {
    // 0 leads to JNI registration, 1 to the unzip-failed state and 2 to the load-error state; any
    // other value posts nothing, so the machine gets no next state from here.
    int i = this.machine.soLoader.getLoadResult();
    if (i == 0)
      stateMachine.post(new JniRegisterState(this.machine));
    else if (1 == i)
      stateMachine.post(new UnzipFailedState(this.machine));
    else if (2 == i)
      stateMachine.post(new LoadLibraryErrorState(this.machine));
  }
}
