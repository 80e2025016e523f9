/*
 * Sets the shared controls for one page state: the first and fourth panels are shown, the second
 * and third are hidden, and both icons are made clickable and enabled.
 */
package com.uc.widget.pagestate;

import android.view.View;

import com.uc.widget.pagestate.StateViewProvider;

public final class ActiveState extends ViewState
{
    public ActiveState(StateViewProvider provider)
    {
        super(provider);
    }

    @Override
    public final void applyState()
    {
        secondPanel.setVisibility(View.GONE);
        firstPanel.setVisibility(View.VISIBLE);
        thirdPanel.setVisibility(View.GONE);
        fourthPanel.setVisibility(View.VISIBLE);
        leftIcon.setClickable(true);
        leftIcon.setEnabled(true);
        rightIcon.setClickable(true);
        rightIcon.setEnabled(true);
    }
}
