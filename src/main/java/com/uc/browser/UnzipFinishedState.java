/*
 * Boot-machine state that does no work of its own and posts DispatchAfterUnzipState, which checks
 * the library load result.
 */
package com.uc.browser;

final class UnzipFinishedState extends BootState
{
  final BootStateMachine machine;

  UnzipFinishedState(BootStateMachine stateMachine)
  {
    super(stateMachine);
    this.machine = stateMachine;
  }

  UnzipFinishedState(BootStateMachine stateMachine, byte ignored)
  {
    this(stateMachine);
  }

  @Override
  public final String getDescription() {
    return "State On Unzip librarys from apk finished!";
  }

  @Override
  public final void run(BootStateMachine stateMachine)
  {
    stateMachine.post(new DispatchAfterUnzipState(this.machine));
  }
}
