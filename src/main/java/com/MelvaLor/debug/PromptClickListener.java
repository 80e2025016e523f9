/*
 * Opens the disable confirmation when the floating button is clicked. Each click builds a new
 * dialog with a fresh button id from Utilities.nextId and pairs it with a DisableConfirmListener
 * that holds the same id, so only that button hides the prompt. The dialog highlights its no
 * button.
 */
package com.MelvaLor.debug;

import android.view.View;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;

final class PromptClickListener implements View.OnClickListener {
    final DebugSwitchPrompt owner;

    PromptClickListener(DebugSwitchPrompt owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int disable_dialog_id = Utilities.nextId();
        SimpleDialog dialog  = SimpleDialog.createEmpty(owner.context);

        ResourceProvider themeTransformer = ThemeManager.getInstance().getResourceProvider();
        dialog.setIconName(themeTransformer.getString(241));
        dialog.setContentText(themeTransformer.getString(243));
        dialog.clearContent();
        dialog.addButton(themeTransformer.getString(245), disable_dialog_id).setCloseButton();
        dialog.getWrapper().setHighlightButton(CustomDialog.noButtonId);

        dialog.setButtonListener(new DisableConfirmListener(owner, disable_dialog_id));
        dialog.show();
    }
}
