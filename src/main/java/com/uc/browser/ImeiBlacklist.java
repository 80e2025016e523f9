package com.uc.browser;

import com.uc.util.DeviceInfo;

/**
 * IMEIs that do not name one device: none at all, or a row of zeros as emulators and some
 * builds report.
 */
final class ImeiBlacklist
{
  static boolean isBlockedImei()
  {
    String imei = DeviceInfo.getImei();
    return (imei == null) || (imei.replace("0", "").trim().length() == 0);
  }
}
