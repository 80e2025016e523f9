/*
 * Receives a row click as the row's URL and a long press as the row view.
 */
package com.uc.browser.homepage;

import android.view.View;

public interface MostRecentListener {

    void onItemClicked(String url);
    
    void onItemLongPress(View view);
}
