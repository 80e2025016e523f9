package com.uc.browser;

final class DispatchAfterUnzipState extends BootState
{
  final BootStateMachine machine;

  DispatchAfterUnzipState(BootStateMachine paramBootStateMachine)
  {
    super(paramBootStateMachine);
    this.machine = paramBootStateMachine;
  }

  DispatchAfterUnzipState(BootStateMachine paramBootStateMachine, byte paramByte)
  {
    this(paramBootStateMachine);
  }

  @Override
  public final String getDescription() {
    return "State load Shell Library from the second time!";
  }

  @Override
  public final void run(BootStateMachine paramBootStateMachine)
  {
    int i = this.machine.soLoader.getLoadResult();
    if (i == 0)
      paramBootStateMachine.post(new JniRegisterState(this.machine));
    else if (1 == i)
      paramBootStateMachine.post(new UnzipFailedState(this.machine));
    else if (2 == i)
      paramBootStateMachine.post(new LoadLibraryErrorState(this.machine));
  }
}
