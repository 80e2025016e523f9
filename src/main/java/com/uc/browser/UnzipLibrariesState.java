/*
 * Boot-machine state that calls the machine's startUnzip; it posts no next state itself.
 */
package com.uc.browser;

final class UnzipLibrariesState extends BootState
{
  final BootStateMachine machine;

  UnzipLibrariesState(BootStateMachine stateMachine)
  {
    super(stateMachine);
    this.machine = stateMachine;
  }

  UnzipLibrariesState(BootStateMachine stateMachine, byte ignored)
  {
    this(stateMachine);
  }

  @Override
  public final String getDescription() {
    return "State Unzip Librarys from apk!";
  }

  @Override
  public final void run(BootStateMachine stateMachine)
  {
    stateMachine.startUnzip();
  }
}
