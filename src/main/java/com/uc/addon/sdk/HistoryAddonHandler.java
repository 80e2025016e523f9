/*
 * Answers history requests against the browser's history stores. searchHistory decodes a
 * HistorySearchParam and has loadHistoryItems copy the chosen list into HistoryItem objects. It
 * returns them to the caller's IValueCallback inside a SimpleArg Bundle. deleteHistory decodes a
 * HistoryDeleteArg and passes its values to HistoryModel.delHistoryData, and does nothing when
 * HistoryModel.getInstance() returns null.
 */
package com.uc.addon.sdk;

import android.os.Bundle;

import com.MelvaLor.model.HistoryModel;
import com.uc.addon.sdk.remote.protocol.HistoryDeleteArg;
import com.uc.addon.sdk.remote.protocol.HistoryItem;
import com.uc.addon.sdk.remote.protocol.HistorySearchParam;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.SimpleArg;
import com.uc.browser.BrowserController;
import com.uc.browser.history.HistoryItemData;
import com.uc.browser.video.VideoPlayHistoryManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HistoryAddonHandler implements HistoryCommands {
    private BrowserController target;

    public HistoryAddonHandler(BrowserController browser) {
        this.target = browser;
    }

    /**
     * Maps type to a source: 0 reads the common read-model history, 1 reads the video play
     * history, and any other value yields an empty list. The result is also empty when
     * HistoryModel is unavailable, even for type 1, which does not read from it.
     */
    private static ArrayList loadHistoryItems(int type) {
        HistoryItemData data;
        ArrayList arrayList = new ArrayList();
        HistoryModel historyModel = HistoryModel.getInstance();
        if (historyModel != null) {
            List history;
            switch (type) {
                case 0: {
                    history = historyModel.getCommonReadModelHistoryData().getHistoryDataList();
                    break;
                }
                case 1: {
                    history = VideoPlayHistoryManager.getInstance().getHistory();
                    break;
                }
                default: {
                    return arrayList;
                }
            }
            if (history != null) {
                Iterator iterator = history.iterator();
                while (iterator.hasNext()) {
                    data = (HistoryItemData)iterator.next();
                    // Null entries are skipped, and every other entry must be a HistoryItemData or
                    // the cast throws; visit count and time are narrowed to int and long.
                    if (data != null) {
                        HistoryItem item = new HistoryItem();
                        item.a = data.getName();
                        item.b = data.getUrl();
                        item.c = type;
                        item.d = (int) data.getVisitedCount();
                        item.e = (long) data.getVisitedTime();
                        arrayList.add(item);
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public final void searchHistory(Bundle bundle, IValueCallback callback) {
        Bundle result;
        SimpleArg simpleArg;
        ArrayList items;
        // Any exception, including a RemoteException from the callback, is caught and dropped, so
        // the caller then gets no reply.
        try {
            simpleArg = new SimpleArg();
            simpleArg.fromBundle(bundle);
            HistorySearchParam param = (HistorySearchParam)simpleArg.a;
            // A null param or callback returns before any history is read.
            if(param == null) return;
            if(callback == null) return;

            result = new Bundle();
            simpleArg = new SimpleArg();
            items = HistoryAddonHandler.loadHistoryItems(param.a);
            simpleArg.a = items;
            simpleArg.toBundle(result);
            callback.onReceiveValue(result);
        }
        catch(Exception e) {
        }
    }

    @Override
    public final void deleteHistory(Bundle args) {
        HistoryDeleteArg arg = new HistoryDeleteArg();
        arg.fromBundle(args);
        final HistoryModel historyModel = HistoryModel.getInstance();
        // type stays 1 unless arg.a is 1, in which case 4 is passed instead.
        int type = 1;
        if (historyModel == null) {
            return;
        }

        if (arg.a == 1) {
            type = 4;
        }
        historyModel.delHistoryData(arg.c, arg.b, type);
    }
}
