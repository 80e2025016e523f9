/*
 * Boot-machine state that asks the environment for its alternate window panel and then requests a
 * layout change on the controller.
 */
package com.uc.browser;

final class ShowNewFunctionState extends BootState
{
  final BootStateMachine machine;

  ShowNewFunctionState(BootStateMachine stateMachine)
  {
    super(stateMachine);
    this.machine = stateMachine;
  }

  ShowNewFunctionState(BootStateMachine stateMachine, byte ignored)
  {
    this(stateMachine);
  }

  @Override
  public final String getDescription() {
    return "State show new function window!";
  }

  @Override
  public final void run(BootStateMachine stateMachine)
  {
    // This state posts no next state.
    this.machine.environment.requestWindowPanelAlt();
    BrowserController.requestLayoutChange();
  }
}
