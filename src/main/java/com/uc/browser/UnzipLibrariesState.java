package com.uc.browser;

final class UnzipLibrariesState extends BootState
{
  final BootStateMachine machine;

  UnzipLibrariesState(BootStateMachine paramBootStateMachine)
  {
    super(paramBootStateMachine);
    this.machine = paramBootStateMachine;
  }

  UnzipLibrariesState(BootStateMachine paramBootStateMachine, byte paramByte)
  {
    this(paramBootStateMachine);
  }

  @Override
  public final String getDescription() {
    return "State Unzip Librarys from apk!";
  }

  @Override
  public final void run(BootStateMachine paramBootStateMachine)
  {
    paramBootStateMachine.startUnzip();
  }
}
