package com.MelvaLor.jnibridge;

import com.uc.widget.titlebar.SmartURLListInfo;
import com.uc.widget.titlebar.SmartUriData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The smart URI model (6): the addresses that the address window adds, kept in the model's store
 * by URL as "time|type|title" (type is SmartUriModel's SMART_URI_TYPE_FROM_* code). Read 1 answers
 * SmartUriData with the addresses that start with the typed text (scheme and "www." aside),
 * newest first; read 2 answers the default search engine's URL for the text.
 */
final class SmartUriStore {
    private static final int GET_ALL_MATCH_INPUT_URL = 1;
    private static final int GET_DEFAULT_SEARCH_URL = 2;
    private static final int ADD_INPUT_URL = 1;
    private static final int DEL_INPUT_URL = 2;
    private static final int DEL_ALL_INPUT_URL = 3;

    private SmartUriStore() {
    }

    static void execute(ModelAgent.Store store, int command, Object[] args) {
        String url = args != null && args.length > 0 && args[0] != null ? args[0].toString() : "";
        if (command == ADD_INPUT_URL && url.length() > 0) {
            String title = args.length > 1 && args[1] != null ? args[1].toString() : "";
            String type = args.length > 2 && args[2] != null ? args[2].toString() : "";
            store.put(url, System.currentTimeMillis() + "|" + type + "|" + title);
        } else if (command == DEL_INPUT_URL) {
            store.remove(url);
        } else if (command == DEL_ALL_INPUT_URL) {
            store.clear();
        }
    }

    static Object read(ModelAgent.Store store, SearchStore search, int code, String text) {
        if (code == GET_DEFAULT_SEARCH_URL) {
            return search.searchUrl(null, text);
        }
        if (code != GET_ALL_MATCH_INPUT_URL) {
            return null;
        }
        String prefix = bare(text == null ? "" : text.trim());
        final Map<String, String> values = store.copy();
        List<String> urls = new ArrayList<String>();
        for (String url : values.keySet()) {
            if (bare(url).startsWith(prefix)) {
                urls.add(url);
            }
        }
        Collections.sort(urls, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(field(values.get(b), 0), field(values.get(a), 0));
            }
        });
        SmartUriData data = new SmartUriData();
        for (String url : urls) {
            String[] parts = values.get(url).split("\\|", 3);
            SmartURLListInfo info = new SmartURLListInfo();
            info.mVisitURL = url;
            info.mShowContent = url;
            info.mTitle = parts.length > 2 ? parts[2] : "";
            info.mDataSourceType = SmartURLListInfo.TYPE_DATA_SOURCE_FROM_LOCAL;
            // SMART_URI_TYPE_FROM_MANUAL_EDIT (199) .. FROM_OTHER (205) are 200 above the item's
            // source (-1 .. 5); the other codes count as other.
            long type = field(values.get(url), 1);
            info.mItemType = type >= 199 && type <= 205 ? (int) type - 200
                    : SmartURLListInfo.TYPE_ITEM_URI_FROM_OTHER;
            data.getUrlList().add(info);
        }
        return data;
    }

    private static String bare(String url) {
        String text = url.toLowerCase(Locale.ROOT);
        int scheme = text.indexOf("://");
        if (scheme >= 0) {
            text = text.substring(scheme + 3);
        }
        return text.startsWith("www.") ? text.substring(4) : text;
    }

    private static long field(String value, int index) {
        String[] parts = value == null ? new String[0] : value.split("\\|", 3);
        try {
            return index < parts.length ? Long.parseLong(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
