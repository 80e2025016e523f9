/*
 * Handles the clear-history dialog's buttons. Only on the confirm button, and only when the bar
 * has a search listener, it calls onEnter, empties the bar's history array and redraws the
 * suggestion list.
 */
package com.uc.widget.titlebar;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.ClickInterceptor;

final class ClearSearchHistoryConfirmListener implements ClickInterceptor {
    final ClearHistoryClickListener owner;

    ClearSearchHistoryConfirmListener(ClearHistoryClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int whichButton) {
        if (whichButton == CustomDialog.yesButtonId && this.owner.owner.searchListener != null) {
            this.owner.owner.searchListener.onEnter();
            this.owner.owner.setHistory(new SuggestItem[0]);
            this.owner.owner.refreshSuggestions();
        }

        // The result is false on every path, the confirm path included.
        return false;
    }
}
