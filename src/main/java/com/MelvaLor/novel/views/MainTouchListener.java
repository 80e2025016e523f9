/*
 * Hides the soft keyboard when the panel's background container is touched, by clearing focus from
 * the search input.
 */
package com.MelvaLor.novel.views;

import android.view.MotionEvent;
import android.view.View;

import com.uc.framework.WindowHelper;

final class MainTouchListener implements View.OnTouchListener {

    MainTouchListener(NovelSearchPanel panel) {
        searchPanel = panel;
    }
    
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        // When searchInput is not set the touch is ignored; either way false is returned, so the
        // container still gets the touch.
        if (null != searchPanel.searchInput) {
            searchPanel.searchInput.clearFocus();
            WindowHelper.hideSoftInput(searchPanel.getContext(), searchPanel.searchInput);
        }
        return false;
    }
    
    final NovelSearchPanel searchPanel;
}
