package com.uc.browser;

import com.uc.browser.splash.SplashManager;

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
    // The splash snapshot and logo are looked up before 1440 shows the splash window.
    SplashManager.init(this.machine.environment.activity);
    this.machine.environment.release();
    this.machine.post(new SplashShowState(this.machine));
  }
}
