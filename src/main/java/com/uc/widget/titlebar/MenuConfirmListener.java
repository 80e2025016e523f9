/*
 * Handles the button click on the delete-confirm dialog. On the yes button it deletes the selected
 * item from history, but only while that item is still in state 1. It then clears the selection,
 * reloads the history into the input bar and records a stat.
 */
package com.uc.widget.titlebar;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.model.SuperSearchModel;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class MenuConfirmListener implements ClickInterceptor {

    final SearchMenuListener menuListener;

    MenuConfirmListener(SearchMenuListener searchMenuListener) {
        menuListener = searchMenuListener;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int result) {
        if (result == CustomDialog.yesButtonId) {
            SearchBoxWindow window = menuListener.searchBox;
            if (window.selectedSuggestion != null && window.selectedSuggestion.getState() == 1) {
                SuperSearchModel.deleteSingleHistory(window.selectedSuggestion.url);
                // Cleared so that a later confirm with no new selection does nothing.
                window.selectedSuggestion = null;
                if (window.view != null) {
                    SuperSearchData superSearchData = SuperSearchModel.getSuperSearchData(SearchBoxWindow.mContext);
                    window.view.setSearchHistory(superSearchData);
                }
                StatsModel.addCustomStats("ym_sbox_3");
            }
        }
        return false;
    }
}
