/*
 * Turns JavaScript stat events into reports. The "arg1" tag is looked up in a fixed map to get a
 * JsStatType. The flash video stat forwards five strings to FlashVideoStat, and the device stats
 * forward the tag, a host and an int to JsDeviceStat.
 */
package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

import com.MelvaLor.business.stat.FlashVideoStat;
import com.MelvaLor.business.stat.JsDeviceStat;

import java.util.HashMap;

final class JsStatController
  implements StatController
{
  private static JsStatController instance = null;
   
  /**
   * Raw map from tag string to JsStatType; it is filled only in the constructor and only read
   * afterwards.
   */
  private HashMap statMap = new HashMap();
   
  private JsStatController() {
    this.statMap.clear();
    this.statMap.put("u3js_fv_stat", JsStatType.FLASH_VIDEO_DATA_LOAD_STAT);
    this.statMap.put("u3js_geo_get_stat", JsStatType.GEO_GET_STAT);
    this.statMap.put("u3js_geo_wat_stat", JsStatType.GEO_WAT_STAT);
    this.statMap.put("u3js_geo_err_stat", JsStatType.GEO_ERR_STAT);

    this.statMap.put("u3js_bat_stat", JsStatType.BATTERY_STAT);
    this.statMap.put("u3js_mot_stat", JsStatType.MOTION_STAT);
    this.statMap.put("u3js_ori_stat", JsStatType.ORIENTATION_STAT);
    this.statMap.put("u3js_vib_stat", JsStatType.VIBRATE_STAT);
  }
   
  public synchronized static JsStatController getInstance()
  {
    if (instance == null) {
      instance = new JsStatController();
    }
    return instance;
  }
   
  @Override
  public void handle(Bundle args)
  {
    if (args == null) {
      return;
    }
    String value = args.getString("arg1");
    // An unmapped or missing tag gives null here, and switching on a null enum throws
    // NullPointerException, which dispatch catches.
    JsStatType type = (JsStatType)this.statMap.get(value);
    switch (type)
    {
    case FLASH_VIDEO_DATA_LOAD_STAT:
      // value is reused to hold arg2; the tag is no longer needed for this stat.
      value = args.getString("arg2");
      String startFlashLoadTime = args.getString("arg3");
      String elt = args.getString("arg4");
      String size = args.getString("arg5");
      String finishBuffTime = args.getString("arg6");
      FlashVideoStat.getInstance().report(value, startFlashLoadTime, elt, size, finishBuffTime);
      break;
    case GEO_GET_STAT:
    case GEO_ERR_STAT:
    case MOTION_STAT:
    case ORIENTATION_STAT:
    case GEO_WAT_STAT:
    case BATTERY_STAT:
    case VIBRATE_STAT:
      // The device stats report the raw tag itself, for example "u3js_bat_stat", rather than the
      // enum name.
      value = args.getString("arg1");
      String host = args.getString("arg2");
      int pageView = args.getInt("arg3");
      JsDeviceStat.getInstance().report(value, host, pageView);
      break;
    default:
      throw new IllegalStateException("The calling method of JSStatController is undefined");
    }
  }
}
