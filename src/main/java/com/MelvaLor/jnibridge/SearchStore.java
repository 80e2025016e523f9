package com.MelvaLor.jnibridge;

import android.content.Context;

import com.MelvaLor.context.AppContext;
import com.uc.widget.titlebar.SearchCategoryData;
import com.uc.widget.titlebar.SearchEngineData;
import com.uc.widget.titlebar.SuperSearchData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The search box model (47). The categories and engines come from the data file ENGINES_FILE in
 * the assets, one engine a line: "category|search tag|engine|setting", where the setting (a key
 * of the setting model, 8) holds the engine's URL template with "%s" for the query. The chosen
 * category, each category's chosen engine and the search texts (newest first) are kept in the
 * model's store; reset drops the choices, so the file's first category and engines count again.
 */
final class SearchStore {
    static final String ENGINES_FILE = "UCMobile/search_engines.txt";

    private static final int GET_SUPERSEARCH_DATA = 1;
    private static final int GET_LIST_BY_WORD = 2;
    private static final int GET_SEARCH_URL_BY_SEARCH_TAG = 3;

    private static final int SET_DEFAULT_CATEGORY = 1;
    private static final int SET_DEFAULT_ENGINE = 2;
    private static final int ADD_SEARCH_TEXT = 3;
    private static final int DELETE_SEARCH_TEXT = 4;
    private static final int RESET_SELECTION = 5;

    private static final String KEY_CATEGORY = "category";
    private static final String KEY_ENGINE = "engine_";
    private static final String KEY_HISTORY = "history";

    private final ModelAgent.Store mStore;
    private final ModelAgent.Store mSettings;
    private List<String[]> mEngines = null;

    SearchStore(ModelAgent.Store store, ModelAgent.Store settings) {
        mStore = store;
        mSettings = settings;
    }

    void execute(int command, Object[] args) {
        String first = args != null && args.length > 0 && args[0] != null ? args[0].toString() : "";
        String second = args != null && args.length > 1 && args[1] != null ? args[1].toString() : "";
        List<String> history = history();
        switch (command) {
            case SET_DEFAULT_CATEGORY:
                mStore.put(KEY_CATEGORY, first);
                break;
            case SET_DEFAULT_ENGINE:
                mStore.put(KEY_ENGINE + first, second);
                break;
            case ADD_SEARCH_TEXT:
                if (first.trim().length() > 0) {
                    history.remove(first);
                    history.add(0, first);
                    mStore.put(KEY_HISTORY, join(history));
                }
                break;
            case DELETE_SEARCH_TEXT:
                history.remove(first);
                mStore.put(KEY_HISTORY, join(history));
                break;
            case RESET_SELECTION:
                String texts = mStore.get(KEY_HISTORY);
                mStore.clear();
                if (texts != null) {
                    mStore.put(KEY_HISTORY, texts);
                }
                break;
            default:
                break;
        }
    }

    Object read(Object[] args) {
        int code = args.length > 0 && args[0] != null ? Integer.parseInt(args[0].toString()) : -1;
        String first = args.length > 1 && args[1] != null ? args[1].toString() : "";
        if (code == GET_SUPERSEARCH_DATA) {
            SuperSearchData data = new SuperSearchData();
            SearchCategoryData category = null;
            for (String[] engine : engines()) {
                if (category == null || !category.mName.equals(engine[0])) {
                    category = new SearchCategoryData();
                    category.mName = engine[0];
                    category.mSearchTag = engine[1];
                    category.mDefaultSearchEngineName = defaultEngine(engine[0]);
                    data.mSearchCategoryList.add(category);
                }
                SearchEngineData engineData = new SearchEngineData();
                engineData.mName = engine[2];
                engineData.mHref = href(engine);
                category.mSearchEngineList.add(engineData);
            }
            data.mDefaultSearchCategoryName = defaultCategory();
            data.mSearchHistoryList.addAll(history());
            return data;
        }
        if (code == GET_LIST_BY_WORD) {
            List<String> texts = new ArrayList<String>();
            for (String text : history()) {
                if (text.startsWith(first)) {
                    texts.add(text);
                }
            }
            return texts;
        }
        if (code == GET_SEARCH_URL_BY_SEARCH_TAG) {
            String name = first;
            for (String[] engine : engines()) {
                if (engine[1].equals(first)) {
                    name = engine[0];
                    break;
                }
            }
            return searchUrl(name, args.length > 2 && args[2] != null ? args[2].toString() : "");
        }
        return null;
    }

    /**
     * The URL of the category's chosen engine (the chosen category's when null) for the keyword;
     * null when there is no such engine or its setting is unset.
     */
    String searchUrl(String categoryName, String keyword) {
        String name = categoryName == null ? defaultCategory() : categoryName;
        String engineName = defaultEngine(name);
        for (String[] engine : engines()) {
            String href = href(engine);
            if (engine[0].equals(name) && engine[2].equals(engineName) && href.length() > 0) {
                try {
                    return href.replace("%s", URLEncoder.encode(keyword == null ? "" : keyword, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    return href.replace("%s", keyword);
                }
            }
        }
        return null;
    }

    private String defaultCategory() {
        String name = mStore.get(KEY_CATEGORY);
        for (String[] engine : engines()) {
            if (engine[0].equals(name)) {
                return name;
            }
        }
        return engines().isEmpty() ? "" : engines().get(0)[0];
    }

    private String defaultEngine(String categoryName) {
        String name = mStore.get(KEY_ENGINE + categoryName);
        String first = null;
        for (String[] engine : engines()) {
            if (engine[0].equals(categoryName)) {
                if (engine[2].equals(name)) {
                    return name;
                }
                first = first == null ? engine[2] : first;
            }
        }
        return first;
    }

    private String href(String[] engine) {
        String href = mSettings.get(engine[3]);
        return href == null ? "" : href;
    }

    private List<String> history() {
        List<String> texts = new ArrayList<String>();
        String value = mStore.get(KEY_HISTORY);
        if (value != null) {
            for (String text : value.split("\n")) {
                if (text.length() > 0) {
                    texts.add(text);
                }
            }
        }
        return texts;
    }

    private static String join(List<String> texts) {
        StringBuilder value = new StringBuilder();
        for (String text : texts) {
            value.append(text.replace('\n', ' ')).append('\n');
        }
        return value.toString();
    }

    private List<String[]> engines() {
        if (mEngines == null) {
            List<String[]> engines = new ArrayList<String[]>();
            if (AppContext.getContext() == null) {
                return engines;
            }
            for (String line : assetLines(ENGINES_FILE)) {
                String[] fields = line.trim().split("\\|");
                if (!line.startsWith("#") && fields.length == 4) {
                    engines.add(fields);
                }
            }
            mEngines = engines;
        }
        return mEngines;
    }

    /** The lines of a data file in the app's assets; none while there is no file (or no app). */
    static List<String> assetLines(String file) {
        List<String> lines = new ArrayList<String>();
        Context context = AppContext.getContext();
        if (context == null) {
            return lines;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(file), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // no such file: no lines
        }
        return lines;
    }
}
