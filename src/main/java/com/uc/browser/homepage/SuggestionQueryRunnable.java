/*
 * Runs the remote suggestion request that HomePageWindow schedules. It reads currentQuery when it
 * runs, not when it was posted, so it sends the newest text. It asks SuggestionModel for that word
 * under the selected engine's url, and does nothing without a bar or an engine.
 */
package com.uc.browser.homepage;

import com.MelvaLor.model.SuggestionModel;
import com.uc.widget.titlebar.SuggestInfo;

final class SuggestionQueryRunnable
    implements Runnable
{

    public final void run()
    {
        SuggestInfo suggestinfo;
        if(homePage.searchBar != null)
        {
            suggestinfo = homePage.searchBar.getSelectedEngine();
            if(suggestinfo != null)
            {
                SuggestionModel suggestionmodel = SuggestionModel.getInstance();
                String s = homePage.currentQuery;
                suggestionmodel.querySuggestionByWord(s, suggestinfo.url);
            }
        }
    }

    final HomePageWindow homePage;

    SuggestionQueryRunnable(HomePageWindow homepagewindow)
    {
        homePage = homepagewindow;
    }
}
