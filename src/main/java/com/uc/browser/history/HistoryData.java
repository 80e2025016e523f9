package com.uc.browser.history;

import java.util.ArrayList;
import java.util.List;

/**
 * The history lists that the history model hands out: common history, read-mode history and the
 * most visited addresses.
 */
public class HistoryData {
    private List<HistoryItemData> historyDataList = new ArrayList<HistoryItemData>();
    private List<HistoryItemData> readModelDataList = new ArrayList<HistoryItemData>();
    private List<HistoryItemData> mostRecentVistedHistoryDataList = new ArrayList<HistoryItemData>();

    public final List<HistoryItemData> getHistoryDataList() {
        return historyDataList;
    }

    public final List<HistoryItemData> getReadModelDataList() {
        return readModelDataList;
    }

    public final List<HistoryItemData> getMostRecentVistedHistoryDataList() {
        return mostRecentVistedHistoryDataList;
    }
}
