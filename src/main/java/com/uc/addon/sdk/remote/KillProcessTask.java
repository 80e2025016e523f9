/*
 * Kills the current process when run; AddonService posts it after unbind and cancels it on bind.
 */
package com.uc.addon.sdk.remote;

import android.os.Process;

final class KillProcessTask implements Runnable{
  final AddonService service;
  KillProcessTask(AddonService service){
    this.service = service;
  }
  @Override
  public final void run(){
    int pid = Process.myPid();
    Process.killProcess(pid);
  }
}
