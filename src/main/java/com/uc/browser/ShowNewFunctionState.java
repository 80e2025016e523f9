package com.uc.browser;

final class ShowNewFunctionState extends BootState
{
  final BootStateMachine machine;

  ShowNewFunctionState(BootStateMachine paramBootStateMachine)
  {
    super(paramBootStateMachine);
    this.machine = paramBootStateMachine;
  }

  ShowNewFunctionState(BootStateMachine paramBootStateMachine, byte paramByte)
  {
    this(paramBootStateMachine);
  }

  @Override
  public final String getDescription() {
    return "State show new function window!";
  }

  @Override
  public final void run(BootStateMachine paramBootStateMachine)
  {
    this.machine.environment.requestWindowPanelAlt();
    BrowserController.requestLayoutChange();
  }
}
