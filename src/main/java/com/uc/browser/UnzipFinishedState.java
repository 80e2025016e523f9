package com.uc.browser;

final class UnzipFinishedState extends BootState
{
  final BootStateMachine machine;

  UnzipFinishedState(BootStateMachine paramBootStateMachine)
  {
    super(paramBootStateMachine);
    this.machine = paramBootStateMachine;
  }

  UnzipFinishedState(BootStateMachine paramBootStateMachine, byte paramByte)
  {
    this(paramBootStateMachine);
  }

  @Override
  public final String getDescription() {
    return "State On Unzip librarys from apk finished!";
  }

  @Override
  public final void run(BootStateMachine paramBootStateMachine)
  {
    paramBootStateMachine.post(new DispatchAfterUnzipState(this.machine));
  }
}
