/*
 * Boot-machine state that initialises the splash manager with the environment's activity, releases
 * the environment, then queues SplashShowState.
 */
package com.uc.browser;

import com.uc.browser.splash.SplashManager;

final class ShowSplashState extends BootState
{
  final BootStateMachine machine;

  ShowSplashState(BootStateMachine stateMachine)
  {
    super(stateMachine);
    this.machine = stateMachine;
  }

  ShowSplashState(BootStateMachine stateMachine, byte ignored)
  {
    this(stateMachine);
  }

  @Override
  public final String getDescription() {
    return "State Show SplashWindow!";
  }

  @Override
  public final void run(BootStateMachine stateMachine)
  {
    // The splash snapshot and logo are looked up before 1440 shows the splash window.
    SplashManager.init(this.machine.environment.activity);
    this.machine.environment.release();
    // Posts through this.machine rather than the stateMachine argument; the two are the same only
    // when the state is run by the machine it was built with.
    this.machine.post(new SplashShowState(this.machine));
  }
}
