/*
 * Sets the controls that ViewState fetched from the provider, so this state works only after a
 * non-null provider has filled those fields.
 */
package com.uc.widget.pagestate;

import android.view.View;

import com.uc.widget.pagestate.StateViewProvider;

/**
 * Shows only the third panel and enables the primary and secondary buttons.
 */
public final class ReadyState extends ViewState
{
    public ReadyState(StateViewProvider provider)
    {
        super(provider);
    }

    @Override
    public final void applyState()
    {
        // All four panel visibilities are set on every call, so the result does not depend on
        // which state ran before.
        firstPanel.setVisibility(View.GONE);
        secondPanel.setVisibility(View.GONE);
        thirdPanel.setVisibility(View.VISIBLE);
        fourthPanel.setVisibility(View.GONE);
        primaryButton.setClickable(true);
        primaryButton.setEnabled(true);
        secondaryButton.setClickable(true);
        secondaryButton.setEnabled(true);
    }
}
