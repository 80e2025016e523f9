package com.uc.browser.guide;

import android.view.View;

/**
 * Hosts also receive touches, since this extends View.OnTouchListener.
 */
public interface GuideListener extends View.OnTouchListener {

    /**
     * Callback for an action of the guide.
     * 
     *  @param command Identifies the action.
     */
    void onAction(int command);

    /**
     * Callback requesting to close the guide.
     */
    void onDismiss();

}
