/*
 * Opens a confirmation dialog when the clear-history row of the owning search bar is clicked. It
 * wires in a button interceptor that clears history on confirm and a show listener that resets the
 * bar's clearDialogShowing flag. The flag is set here, so further clicks do nothing until that
 * listener clears it.
 */
package com.uc.widget.titlebar;

import android.view.View;

import com.uc.browser.dialog.SimpleDialog;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;

final class ClearHistoryClickListener implements View.OnClickListener {
    final SearchInputBar owner;

    ClearHistoryClickListener(SearchInputBar searchBar) {
        this.owner = searchBar;
    }

    @Override
    public final void onClick(View v) {
        if (!this.owner.clearDialogShowing) {
            ThemeManager.getInstance().getProvider();
            BaseDialog dialog = SimpleDialog.createWithText(this.owner.getContext(), ResourceProvider.getString(1843));
            dialog.setButtonLabels(ResourceProvider.getString(269), ResourceProvider.getString(261));
            // The highlighted button is the same id that the confirm listener checks before
            // clearing history.
            dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
            dialog.setButtonListener(new ClearSearchHistoryConfirmListener(this));
            dialog.setShowListener(new ClearHistoryDialogListener(this));
            dialog.show();
            // The flag is set only after show(), so a click while the dialog is being built can
            // still get through.
            this.owner.clearDialogShowing = true;
        }
    }
}
