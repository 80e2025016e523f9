/*
 * Keeps a process-wide list of whitelisted hosts. `loadWhiteList` fills it, and `matchWhiteList`
 * answers the controller's question of whether to open the guide list directly.
 */
package com.uc.browser.mediaplayer.sniffer;

import com.uc.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class SnifferWhiteList {

  /**
   * Shared static state. Loads only append and nothing removes entries, so repeated loads can add
   * duplicates.
   */
  private static final List entries = new ArrayList();

  public static void loadWhiteList(Vector list) {
    if (list != null && !list.isEmpty()) {
      String log = "video=>updated sniffer white list: " + list;

      Iterator iter = list.iterator();

      while (iter.hasNext()) {
        String url = (String) iter.next();

        if (!StringUtils.isEmpty(url)) {
          // Each line is split on "||". Only lines whose second part trims to "1" add their
          // trimmed first part as a host.
          String ss[] = StringUtils.splitByDelimiter(url, "||");
          if (ss != null && ss.length >= 2) {
            String value = ss[1];
            String key = ss[0];

            if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value) &&
                "1".equals(value.trim())) {
              SnifferWhiteList.entries.add(key.trim());
            }
          }
        }
      }
    }

  }

  public static int matchWhiteList(String host) {
    if (StringUtils.isEmpty(host)) {
      return 0;
    }
    // Exact, case-sensitive match through `List.contains`; returns 1 on a hit and 0 otherwise.
    return entries.contains(host) ? 1 : 0;
  }
}
