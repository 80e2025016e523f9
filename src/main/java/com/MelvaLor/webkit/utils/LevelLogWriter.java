/*
 * Declares native logging entry points, one per named level plus one taking the level as an int;
 * isEnabled reports logging as off.
 */
package com.MelvaLor.webkit.utils;

public class LevelLogWriter {
  static native void native_level_log_rd(String message);
  static native void native_level_log_test_public(String message);
  static native void native_level_log_test_uc(String message);
  static native void native_level_log_grey(String message);
  static native void native_level_log_release(String message);
  static native void native_level_log(int level, String message);
  
  public static boolean isEnabled() {
    return false;
  }
  
  public static void logMessage(String message) {
    String prefixedMessage = " " + message;
  }
}
