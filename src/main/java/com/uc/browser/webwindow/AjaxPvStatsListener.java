/*
 * Receives statistic events from the webkit engine and turns them into shell stats or application
 * events. Ad-filter block results become an AdvFilterPageInfo dispatched as EVENT_TYPE_34.
 * Back/forward statistics text goes straight to StatsModel. Batches of Ajax request records are
 * sorted by time and summed into page views. The two int fields carry that Ajax byte count across
 * calls, so one window can run on from one batch into the next, and no synchronization guards
 * them.
 */
package com.uc.browser.webwindow;

import android.os.Bundle;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.advfilter.AdvFilterPageInfo;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;

public final class AjaxPvStatsListener implements com.MelvaLor.webkit.StatEventSink {
    /**
     * count of data bytes we have ever assumed as a single one page view.
     */
    private int pendingBytes = 0;
    /**
     * time stamp of the last request
     */
    private int lastRequestTime = 0;

    /**
     * Only a core_2_shell_ad_filter_result event whose type is blockurl is handled. params is read
     * only after evtName matches, so other events may pass a null Bundle. A missing count reads as
     * 0, as Bundle.getInt does.
     */
    @Override
    public final void recordEvent(String evtName, Bundle params) {
        if ("core_2_shell_ad_filter_result".equals(evtName) && "blockurl".equals(params.getString("type"))) {
            AdvFilterPageInfo info = new AdvFilterPageInfo();
            info.filterCount = params.getInt("count");
            info.host = params.getString("host");
            info.title = params.getString("title");
            AppEvent event = new AppEvent(EventDispatcher.EVENT_TYPE_34);
            event.data = info;
            EventDispatcher.getInstance().dispatch(event);
        }
    }

    @Override
    public final void recordEventText(String evtName, String pccode) {
        // Only backforward_info_statistics is recorded, with its text passed on unchanged; any
        // other name is dropped.
        if ("backforward_info_statistics".equals(evtName)) {
            StatsModel.addCustomStats(pccode);

            String message = "StatsModel.addCustomStats(" + pccode + ")";
        }
    }

    @Override
    public final void recordEventArgs(String evtName, Object[] pccodeList) {
        // Any name other than Ajax_Pv_Key, or a null list, returns here; otherwise each entry is
        // expected to be an Object[2] of Integer time and Integer byte size.
        if (evtName == null || !evtName.equals("Ajax_Pv_Key") || pccodeList == null) {
            return;
        }
        int[] keyList = null;
        int pccode;
        Object[] tmpData;
        if (pccodeList != null) {
            pccode = pccodeList.length;
            keyList = new int[pccode];
            for (int i = 0; i < pccode; ++i) {
                // A null or wrongly sized entry keeps key 0, so it sorts ahead of any positive
                // time and is skipped in the last loop. A non-Object[] entry or a non-Integer time
                // throws ClassCastException.
                if (pccodeList[i] != null && (tmpData = (Object[]) pccodeList[i]) != null && tmpData.length == 2) {
                    keyList[i] = ((Integer) tmpData[0]).intValue();
                }
            }
        }
        pccode = keyList.length;
        Object[] dataList = new Object[pccode];
        int[] indexList = new int[pccode];
        // indexList starts as the identity so the sort can record where each sorted key came from.
        for (int i = 0; i < pccode; ++i) {
            indexList[i] = i;
        }

        // sort list
        for (int i = 0; i < pccode; ++i) {
            // This bubble sort swaps an index entry with every key swap and swaps only on a strict
            // greater-than, so equal times keep their arrival order. For example, keys [300, 100]
            // become [100, 300] and indexList becomes [1, 0].
            for (int j = 1; j < pccode - i; ++j) {
                if (keyList[j - 1] > keyList[j]) {
                    int key = keyList[j];
                    keyList[j] = keyList[j - 1];
                    keyList[j - 1] = key;
                    int index = indexList[j];
                    indexList[j] = indexList[j - 1];
                    indexList[j - 1] = index;
                }
            }
        }
        // get dataList by indexList
        for (int i = 0; i < indexList.length; ++i) {
            String message = "index is: " + indexList[i];
            // dataList[i] is the original pair at sorted position i, so the next loop sees
            // requests in ascending time.
            dataList[i] = pccodeList[indexList[i]];
        }
        // handle dataList
        for (int i = 0; i < dataList.length; ++i) {
            // jqk_2 counts every entry, including null or malformed ones that the check below
            // skips.
            StatsModel.addCustomStats("jqk_2");
            if (dataList[i] != null && (tmpData = (Object[]) dataList[i]) != null && tmpData.length == 2) {
                int time = ((Integer) tmpData[0]).intValue();
                int size = ((Integer) tmpData[1]).intValue();
                String message = "requestTime= " + time + " dataLength= " + size;
                // A gap of more than 1000 from the window start opens a new window. The field
                // starts at 0, so a first time above 1000 always resets.
                if (time - lastRequestTime > 1000) {
                    lastRequestTime = time;
                    pendingBytes = 0;
                }
                pendingBytes += size;
                String totalMessage = "Dc=" + pendingBytes;
                // Trace with a fresh listener and pairs (100,3000), (500,2000), (1700,1000). The
                // first pair gives 3000. The second gives 5000, which is over 4096, so one page
                // view is counted, the total resets and the window starts at 500. The third is
                // 1200 past 500, so it opens a new window holding 1000.
                if (pendingBytes > 4096) {
                    StatsModel.increasePv();
                    StatsModel.addCustomStats("jqk_1");
                    pendingBytes = 0;
                    lastRequestTime = time;
                }
            }
        }
    }
}
