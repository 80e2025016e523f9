package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.jnibridge.ModelAgentDef;

/**
 * Front end of the search suggestion query (search model 5): the suggestions for a word in a
 * search category come back as a model notification.
 */
public class SuggestionModel {
    private static final int QUERY_SUGGESTION_BY_WORD = 1;

    private static SuggestionModel sInstance = null;

    public static synchronized SuggestionModel getInstance() {
        if (sInstance == null) {
            sInstance = new SuggestionModel();
        }
        return sInstance;
    }

    public void querySuggestionByWord(String word, String categoryName) {
        if (word == null || word.length() == 0) {
            return;
        }
        ModelAgent.getInstance().executeCommand(ModelAgentDef.SEARCH_TYPE,
                QUERY_SUGGESTION_BY_WORD, new Object[] { word, categoryName });
    }
}
