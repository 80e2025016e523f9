package com.uc.browser;

final class CheckImeiState extends BootState
{
  final BootStateMachine machine;

  CheckImeiState(BootStateMachine paramBootStateMachine)
  {
    super(paramBootStateMachine);
    this.machine = paramBootStateMachine;
  }

  CheckImeiState(BootStateMachine paramBootStateMachine, byte paramByte)
  {
    this(paramBootStateMachine);
  }

  @Override
  public final String getDescription() {
    return "State Check user's IMEI!";
  }

  @Override
  public final void run(BootStateMachine paramBootStateMachine)
  {
    this.machine.environment.isFeatureEnabled();
    paramBootStateMachine.post(new CpuArchCheckState(this.machine));
  }
}
