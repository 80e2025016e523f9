/*
 * Receives a view's old and new load state once the new one is stored.
 */
package com.uc.browser.filemanager.app.view;

import android.view.View;

public interface StateListener {
    void onStateChanged(View view, LoadState currentState, LoadState nextState);
}
