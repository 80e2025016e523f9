/*
 * The Runnable posted by the window's scheduleQuery. When it runs, it asks the suggestion model
 * about the window's current keyword under the selected engine's url. It does nothing if there is
 * no bar or no selected engine.
 */
package com.uc.widget.titlebar;

import com.MelvaLor.model.SuggestionModel;

final class SearchQueryTask implements Runnable {

    final SearchBoxWindow searchBox;

    SearchQueryTask(SearchBoxWindow searchBoxWindow) {
        searchBox = searchBoxWindow;
    }

    public final void run() {
        if (searchBox.view != null) {
            SuggestInfo selectedInfo = searchBox.view.getSelectedEngine();
            if (selectedInfo != null) {
                SuggestionModel.getInstance().querySuggestionByWord(searchBox.currentKeyword, selectedInfo.url);
            }
        }
    }
}
