/*
 * Hides the soft keyboard when the hot-word grid is touched, by clearing focus from the panel's
 * search input.
 */
package com.MelvaLor.novel.views;

import android.view.MotionEvent;
import android.view.View;

import com.uc.framework.WindowHelper;

final class HotwordsTouchListener implements View.OnTouchListener {

    HotwordsTouchListener(NovelSearchPanel panel) {
        searchPanel = panel;
    }
    
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        searchPanel.searchInput.clearFocus();
        WindowHelper.hideSoftInput(searchPanel.getContext(), searchPanel.searchInput);
        // Returning false leaves the touch unconsumed, so the grid still scrolls and handles taps
        // on its items.
        return false;
    }
    
    final NovelSearchPanel searchPanel;
}
