package com.uc.browser;

/**
 * The architecture the installed package is built for: its libraries are ARM builds
 * (ExpectedLibrarySizes: Arm5 and Arm7 variants).
 */
final class InstallInfo
{
  static String getInstalledArch()
  {
    return "arm";
  }
}
