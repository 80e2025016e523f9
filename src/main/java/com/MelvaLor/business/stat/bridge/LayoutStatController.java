/*
 * Turns layout and page stat events into WebStatManager reports. The "arg1" tag is looked up in a
 * fixed map to get a LayoutStatKey. Each key then reads its own mix of string and int arguments
 * before making one report call. Like the other controllers, it is a lazily built singleton whose
 * map is filled once in its constructor.
 */
package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

import com.MelvaLor.business.stat.WebStatManager;

import java.util.HashMap;

final class LayoutStatController
  implements StatController
{
  private static LayoutStatController instance = null;
   
  /**
   * Tag-to-key map; several tags are short codes such as "h_262" that map to descriptive keys.
   */
  private HashMap statMap = new HashMap();
   
  private LayoutStatController() {
    this.statMap.clear();
    this.statMap.put("onT1Stat", LayoutStatKey.onT1Stat);
    this.statMap.put("molj_1", LayoutStatKey.Force_VLink_Color_Click_Link_PV);
    this.statMap.put("SMART_READER_PAGE_STITCH", LayoutStatKey.SMART_READER_PAGE_STITCH);
    this.statMap.put("SMART_READER_TRY_OPENING_READER", LayoutStatKey.SMART_READER_TRY_OPENING_READER);
    this.statMap.put("monhtj_9", LayoutStatKey.SMART_READER_LOAD_BACK);
    this.statMap.put("monhtj_14", LayoutStatKey.SMART_READER_CLICK_SHOW_BUTTON);
    this.statMap.put("css_to", LayoutStatKey.CSS_LOAD_TIMEOUT);
    this.statMap.put("h_262", LayoutStatKey.INPUT_COLOR_COUNTS);
    this.statMap.put("h_263", LayoutStatKey.INPUT_COLOR_OPEN_CHOOSER_COUNTS);
    this.statMap.put("CONTENT_TYPE_MISCALCULATE", LayoutStatKey.CONTENT_TYPE_MISCALCULATE);
    this.statMap.put("XML_PARSER_ERROR", LayoutStatKey.XML_PARSER_ERROR);
    this.statMap.put("finzo_02", LayoutStatKey.MOBILE_PAGE_PINCH_ZOOM_IN_IMAGE);
    this.statMap.put("finzo_03", LayoutStatKey.MOBILE_PAGE_PINCH_ZOOM_IN_TEXT);
    this.statMap.put("ADBLOCK_MATCH", LayoutStatKey.ADBLOCK_MATCH);
    this.statMap.put("ADBLOCK_MATCH_APP", LayoutStatKey.ADBLOCK_MATCH_APP);
  }
   
  public synchronized static LayoutStatController getInstance()
  {
    if (instance == null) {
      instance = new LayoutStatController();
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
    LayoutStatKey key = (LayoutStatKey)this.statMap.get(value);
    // A null key from an unmapped tag makes this switch throw NullPointerException, which dispatch
    // catches.
    switch (key)
    {
    // Recognized, so it does not reach the default throw, but it records nothing.
    case onT1Stat:
      break;
    case SMART_READER_PAGE_STITCH:
      // The count comes from arg5 and the page value from arg2.
      int count = args.getInt("arg5");
      value = args.getString("arg2");
      WebStatManager.getInstance().reportCount(count, value);
      break;
    case SMART_READER_TRY_OPENING_READER:
      // Only an arg3 of exactly 1 counts as true; any other value is false, including 0 from a
      // missing key, since Bundle returns 0 by default.
      boolean readWww = args.getInt("arg3") == 1;
      value = args.getString("arg2");
      WebStatManager.getInstance().reportWwwRead(value, readWww);
      break;
    case Force_VLink_Color_Click_Link_PV:
    case SMART_READER_LOAD_BACK:
    case SMART_READER_CLICK_SHOW_BUTTON:
    case CSS_LOAD_TIMEOUT:
    case INPUT_COLOR_COUNTS:
    case INPUT_COLOR_OPEN_CHOOSER_COUNTS:
    case MOBILE_PAGE_PINCH_ZOOM_IN_IMAGE:
    case MOBILE_PAGE_PINCH_ZOOM_IN_TEXT:
      // value still holds the arg1 tag, so the raw code such as "h_262" is reported, not the enum
      // name.
      WebStatManager.getInstance().reportGeneral(value);
      break;
    case CONTENT_TYPE_MISCALCULATE:
      String resourceType = args.getString("arg2");
      String actualType = args.getString("arg3");
      String host = args.getString("arg4");
      // All three fields are read as strings from arg2 to arg4.
      WebStatManager.getInstance().reportScriptError(resourceType, actualType, host);
      break;
    case XML_PARSER_ERROR:
      String url = args.getString("arg2");
      int width = args.getInt("arg3");
      int errType = args.getInt("arg4");
      // Reads the url from arg2 and two ints, the width and the error type, from arg3 and arg4.
      WebStatManager.getInstance().reportXpError(url, width, errType);
      break;
    case ADBLOCK_MATCH:
      String pageUrl = args.getString("arg2");
      String rule = args.getString("arg3");
      int rules = args.getInt("arg4");
      int blocks = args.getInt("arg5");
      // Both adblock keys read the same layout (two strings, then two ints) but go to different
      // report methods.
      WebStatManager.getInstance().reportAdb(pageUrl, rule, rules, blocks);
      break;
    case ADBLOCK_MATCH_APP:
      String appPageUrl = args.getString("arg2");
      String appRule = args.getString("arg3");
      int appRules = args.getInt("arg4");
      int appBlocks = args.getInt("arg5");
      WebStatManager.getInstance().reportAdbApp(appPageUrl, appRule, appRules, appBlocks);
      break;
    default:
      throw new IllegalStateException("The calling method of LayoutStatController is undefined");
    }
  }
}
