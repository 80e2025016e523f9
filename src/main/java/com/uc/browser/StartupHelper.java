package com.uc.browser;

import com.uc.GlobalConst;

import java.io.File;

/**
 * Keeps the run marker UCMobile/crash while the browser runs. A clean exit removes it, so a
 * marker found at the next start (MemoryStats.checkCrashFiles, CrashHandler) tells of a run that
 * did not end through onExit.
 */
final class StartupHelper
{
  final BrowserController host;

  StartupHelper(BrowserController controller)
  {
    this.host = controller;
  }

  private static File getMarker(String name)
  {
    return new File(GlobalConst.gDataDir + "/UCMobile/" + name);
  }

  final void start()
  {
    try {
      File marker = getMarker("crash");
      marker.getParentFile().mkdirs();
      marker.createNewFile();
    } catch (Throwable t) {
    }
  }

  final void stop()
  {
    getMarker("crash").delete();
    getMarker("crashbg").delete();
  }
}
