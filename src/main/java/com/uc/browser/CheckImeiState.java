/*
 * Boot-machine state that queries the environment's feature flag and then hands off to the
 * CPU-architecture check.
 */
package com.uc.browser;

final class CheckImeiState extends BootState
{
  final BootStateMachine machine;

  CheckImeiState(BootStateMachine stateMachine)
  {
    super(stateMachine);
    this.machine = stateMachine;
  }

  CheckImeiState(BootStateMachine stateMachine, byte ignored)
  {
    this(stateMachine);
  }

  @Override
  public final String getDescription() {
    return "State Check user's IMEI!";
  }

  @Override
  public final void run(BootStateMachine stateMachine)
  {
    // The returned flag is not used, so the next state is always CpuArchCheckState.
    this.machine.environment.isFeatureEnabled();
    stateMachine.post(new CpuArchCheckState(this.machine));
  }
}
