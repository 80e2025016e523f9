/*
 * Process-wide holder that forwards every lookup to the SystemInfoSource given to create, such as
 * NativeSystemInfo. create must run before getInstance, which otherwise throws
 * SingletonNotCreatedException. Later calls to create are ignored, so the first source stays in
 * use.
 */
package com.uc.browser.settings;

import com.uc.browser.singleton.SingletonNotCreatedException;
import com.uc.util.Assertions;

public class SystemInfo {
  private static SystemInfo instance = null;
  private SystemInfoSource source;

  public static void create(SystemInfoSource systeminfosource)
  {
    if(instance == null)
      instance = new SystemInfo(systeminfosource);
  }

  public static SystemInfo getInstance()
  {
    if(instance == null)
      throw new SingletonNotCreatedException(SystemInfo.class);
    else
      return instance;
  }

  private SystemInfo(SystemInfoSource systeminfosource)
  {
    // A null source is checked here, once, so the delegating methods below do no check of their
    // own.
    Assertions.assertTrue(systeminfosource != null, "impl can't be null");
    source = systeminfosource;
  }

  public final boolean load()
  {
    return source.load();
  }

  public final String getString(String s)
  {
    return source.getString(s);
  }

  public final int getInt(String s)
  {
    return source.getInt(s);
  }

  public final boolean getBool(String s)
  {
    return source.getBool(s);
  }

}
