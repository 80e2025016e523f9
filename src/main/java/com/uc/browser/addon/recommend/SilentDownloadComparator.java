/*
 * Orders silent-download records by the creation time stored in their extras, largest first.
 */
package com.uc.browser.addon.recommend;

import com.uc.browser.download.DownloadRecord;

import java.util.Comparator;

final class SilentDownloadComparator implements Comparator {
    final AutoDownloadManager manager;

    SilentDownloadComparator(AutoDownloadManager autodownloadmanager) {
        manager = autodownloadmanager;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        // Each comparison wraps both records and parses their extras again. A missing or
        // unparsable time counts as 0 and so sorts last. For example, times 200 and 100 give -1,
        // which places the first record ahead.
        DownloadRecord downloadtask = (DownloadRecord)obj;
        DownloadRecord downloadtask1 = (DownloadRecord)obj1;
        com.uc.browser.addon.recommend.SilentDownloadTask s = new com.uc.browser.addon.recommend.SilentDownloadTask(downloadtask);
        s.load();
        com.uc.browser.addon.recommend.SilentDownloadTask s2 = new com.uc.browser.addon.recommend.SilentDownloadTask(downloadtask1);
        s2.load();
        // newer tasks first
        return s.createTime >= s2.createTime ? s.createTime <= s2.createTime ? 0 : -1 : 1;
    }
}
