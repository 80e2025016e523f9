package com.uc.browser;

final class ShowSplashState extends BootState
{
  final BootStateMachine machine;

  ShowSplashState(BootStateMachine paramBootStateMachine)
  {
    super(paramBootStateMachine);
    this.machine = paramBootStateMachine;
  }

  ShowSplashState(BootStateMachine paramBootStateMachine, byte paramByte)
  {
    this(paramBootStateMachine);
  }

  @Override
  public final String getDescription() {
    return "State Show SplashWindow!";
  }

  @Override
  public final void run(BootStateMachine paramBootStateMachine)
  {
    this.machine.environment.release();
    this.machine.post(new SplashShowState(this.machine));
  }
}
