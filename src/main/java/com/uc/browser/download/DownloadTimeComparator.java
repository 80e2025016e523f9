/*
 * Orders DownloadRecord items for DownloadListView's sort by casting both arguments and comparing
 * their state and parsed time strings in a static helper.
 */
package com.uc.browser.download;

import java.util.Comparator;

/**
 * 为下载列表的记录添加时间排序
 */
final class DownloadTimeComparator implements Comparator {

	final DownloadListView owner;

  DownloadTimeComparator(DownloadListView owner) {
	this.owner = owner;
  }

  @Override
  public int compare(Object item1, Object item2) {
    return compareByTime((DownloadRecord)item1, (DownloadRecord)item2);
  }

  /**
   * Unfinished items come before completed ones. Completed items sort by end time, newest first,
   * and all others by start time, oldest first. Null items compare equal.
   */
  private static int compareByTime(DownloadRecord item1,
      DownloadRecord item2) {
    int result = 0;
    if (null != item1 && null != item2) {
    	
    	//如果是已完成的下载项，按照结束时间从新到旧排序
      boolean isCompleted = false;
      boolean completed1 = item1.getState() == 1005;
      boolean completed2 = item2.getState() == 1005;
      if (completed1 != completed2) {
    	  return completed1 ? 1 : -1;
      }
      if (completed1) {
    	  isCompleted = true;
      }
      
      String timeStr1 = item1.getStartTime();
      String timeStr2 = item2.getStartTime();
      if (isCompleted) {
    	  timeStr1 = item1.getEndTime();
    	  timeStr2 = item2.getEndTime();
      }
      // A time that fails to parse leaves its stamp at 0.0; if the first one fails, the second is
      // never parsed, so both stay 0.0 and compare equal.
      double timeStamp1 = 0.0;
      double timeStamp2 = 0.0;
      try {
        timeStamp1 = Double.parseDouble(timeStr1);
        timeStamp2 = Double.parseDouble(timeStr2);
      } catch (Exception e) {
        // ignore
      }
      // Example: start times of 10.5 and 20.0 give -1, so item1 sorts first; the same values as
      // end times of two state 1005 items return 1, which puts item2 first.
      result = Double.compare(timeStamp1, timeStamp2);
      if (isCompleted) {
          if (result > 0) {
          	return -1;
          } else if (result < 0) {
          	return 1;
          }
      } 
    }
    return result;
  }
}
