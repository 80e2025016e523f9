/*
 * When run, sets the popup's current selected view back to the selected state, if the popup has
 * one.
 */
package com.uc.browser.settings;

final class SelectedViewRunnable
    implements Runnable
{

    SelectedViewRunnable(ValuePickerPopup valuepickerpopup)
    {
        popup = valuepickerpopup;
    }

    public final void run()
    {
        if(popup.selectedView != null)
            popup.selectedView.setSelected(true);
    }

    final ValuePickerPopup popup;
}
