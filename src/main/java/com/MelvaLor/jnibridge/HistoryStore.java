package com.MelvaLor.jnibridge;

import android.content.Context;
import android.content.SharedPreferences;

import com.MelvaLor.context.AppContext;
import com.uc.browser.history.HistoryData;
import com.uc.browser.history.HistoryItemData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The history model (2): common history, read-mode history and the most visited addresses, newest
 * first, kept as JSON in the preferences file "model_agent_history". Commands and reads use
 * HistoryModel's codes; arguments are title, url and (read mode, most visited) the original url.
 */
final class HistoryStore {
    private static final String FILE_NAME = "model_agent_history";
    private static final String[] LIST_KEYS = { "common", "readmode", "mostvisited" };
    private static final int COMMON = 0;
    private static final int READ_MODE = 1;
    private static final int MOST_VISITED = 2;

    private static final int GET_COMMON_READMODE_HISTORY = 1;
    private static final int GET_MOST_RECENT_VISTED_HISTORY = 2;

    private static final int ADD_COMMON_HISTORY = 1;
    private static final int ADD_OR_UPDATE_READMODEL_HISTORY = 2;
    private static final int UPDATE_COMMON_HISTORY = 3;
    private static final int DEL_COMMON_HISTORY = 4;
    private static final int DEL_READMODEL_HISTORY = 5;
    private static final int DEL_ALL_COMMON_READ_MODEL_HISTORY = 6;
    private static final int ADD_MOST_RECENT_VISTED_HISTORY = 7;
    private static final int UPDATE_MOST_RECENT_VISTED_HISTORY = 8;
    private static final int DELETE_MOST_RECENT_VISTED_HISTORY = 9;
    private static final int CLEAR_ALL_MOST_RECENT_VISTED_HISTORY = 10;

    private final ArrayList<ArrayList<HistoryItemData>> mLists =
            new ArrayList<ArrayList<HistoryItemData>>();
    private boolean mLoaded = false;

    HistoryStore() {
        for (int i = 0; i < LIST_KEYS.length; i++) {
            mLists.add(new ArrayList<HistoryItemData>());
        }
    }

    synchronized Object read(int code) {
        load();
        HistoryData data = new HistoryData();
        if (code == GET_COMMON_READMODE_HISTORY) {
            data.getHistoryDataList().addAll(copy(COMMON));
            data.getReadModelDataList().addAll(copy(READ_MODE));
        } else if (code == GET_MOST_RECENT_VISTED_HISTORY) {
            data.getMostRecentVistedHistoryDataList().addAll(copy(MOST_VISITED));
        } else {
            return null;
        }
        return data;
    }

    synchronized void execute(int command, Object[] args) {
        load();
        String title = arg(args, 0);
        String url = arg(args, 1);
        String originUrl = arg(args, 2);
        switch (command) {
            case ADD_COMMON_HISTORY:
                visit(COMMON, title, url, null, true);
                break;
            case ADD_OR_UPDATE_READMODEL_HISTORY:
                visit(READ_MODE, title, url, originUrl, true);
                break;
            case UPDATE_COMMON_HISTORY:
                visit(COMMON, title, url, null, false);
                break;
            case DEL_COMMON_HISTORY:
                remove(COMMON, url);
                break;
            case DEL_READMODEL_HISTORY:
                remove(READ_MODE, url);
                break;
            case DEL_ALL_COMMON_READ_MODEL_HISTORY:
                mLists.get(COMMON).clear();
                mLists.get(READ_MODE).clear();
                break;
            case ADD_MOST_RECENT_VISTED_HISTORY:
                visit(MOST_VISITED, title, url, originUrl, true);
                break;
            case UPDATE_MOST_RECENT_VISTED_HISTORY:
                visit(MOST_VISITED, title, url, originUrl, false);
                break;
            case DELETE_MOST_RECENT_VISTED_HISTORY:
                remove(MOST_VISITED, url);
                break;
            case CLEAR_ALL_MOST_RECENT_VISTED_HISTORY:
                mLists.get(MOST_VISITED).clear();
                break;
            default:
                return;
        }
        save();
    }

    /**
     * A visit moves the entry for the url to the front with the time of now and one more visit;
     * an update only renames it (adding it when absent). A url that is null or empty is ignored.
     */
    private void visit(int list, String title, String url, String originUrl, boolean counted) {
        if (url == null || url.length() == 0) {
            return;
        }
        ArrayList<HistoryItemData> items = mLists.get(list);
        HistoryItemData item = find(items, url);
        if (item == null) {
            item = new HistoryItemData(title, url, 0, 0);
            items.add(0, item);
            counted = true;
        } else if (title != null) {
            item.setName(title);
        }
        if (originUrl != null) {
            item.setOriginalUrl(originUrl);
        }
        if (counted) {
            item.setVisitedCount(item.getVisitedCount() + 1);
            item.setVisitedTime(System.currentTimeMillis());
            items.remove(item);
            items.add(0, item);
        }
        item.setUrlHashCode(url.hashCode());
    }

    private void remove(int list, String url) {
        HistoryItemData item = find(mLists.get(list), url);
        if (item != null) {
            mLists.get(list).remove(item);
        }
    }

    private static HistoryItemData find(List<HistoryItemData> items, String url) {
        for (HistoryItemData item : items) {
            if (url != null && url.equals(item.getUrl())) {
                return item;
            }
        }
        return null;
    }

    private List<HistoryItemData> copy(int list) {
        ArrayList<HistoryItemData> result = new ArrayList<HistoryItemData>();
        for (HistoryItemData item : mLists.get(list)) {
            HistoryItemData copy = new HistoryItemData(item.getName(), item.getUrl(),
                    item.getVisitedCount(), item.getVisitedTime());
            copy.setOriginalUrl(item.getOriginalUrl());
            copy.setUrlHashCode(item.getUrlHashCode());
            result.add(copy);
        }
        return result;
    }

    private static String arg(Object[] args, int index) {
        return args != null && args.length > index && args[index] != null
                ? args[index].toString() : null;
    }

    private SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private void load() {
        if (mLoaded) {
            return;
        }
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        mLoaded = true;
        for (int i = 0; i < LIST_KEYS.length; i++) {
            try {
                JSONArray array = new JSONArray(prefs.getString(LIST_KEYS[i], "[]"));
                for (int j = 0; j < array.length(); j++) {
                    JSONObject o = array.getJSONObject(j);
                    HistoryItemData item = new HistoryItemData(o.optString("title", null),
                            o.getString("url"), o.optDouble("count", 0), o.optDouble("time", 0));
                    if (o.has("origin")) {
                        item.setOriginalUrl(o.getString("origin"));
                    }
                    item.setUrlHashCode(item.getUrl().hashCode());
                    mLists.get(i).add(item);
                }
            } catch (JSONException e) {
                // an unreadable list starts empty
            }
        }
    }

    private void save() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < LIST_KEYS.length; i++) {
            JSONArray array = new JSONArray();
            try {
                for (HistoryItemData item : mLists.get(i)) {
                    JSONObject o = new JSONObject();
                    o.put("title", item.getName());
                    o.put("url", item.getUrl());
                    o.put("origin", item.getOriginalUrl());
                    o.put("count", item.getVisitedCount());
                    o.put("time", item.getVisitedTime());
                    array.put(o);
                }
            } catch (JSONException e) {
                // numbers are finite, so nothing is refused
            }
            editor.putString(LIST_KEYS[i], array.toString());
        }
        editor.apply();
    }
}
