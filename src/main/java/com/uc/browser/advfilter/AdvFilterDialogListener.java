/*
 * Handles the confirm dialog that clears the ad filter statistics; only the yes button does
 * anything.
 */
package com.uc.browser.advfilter;

import com.MelvaLor.model.SettingModel;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class AdvFilterDialogListener implements ClickInterceptor {

    final AdvFilterManager owner;

    AdvFilterDialogListener(AdvFilterManager advFilterManager) {
        this.owner = advFilterManager;
    }

    @Override
    public final boolean handleClick(CustomDialog customDialog, int buttonId) {
        // Sets both stored totals to zero and empties the site file, then rebuilds any open window
        // so its counters and site list show the cleared state.
        if (CustomDialog.yesButtonId == buttonId) {
            // Reset the statistics and the stored site list
            SettingModel.setValueByKey("AdvFilterTotal", "0");
            SettingModel.setValueByKey("AdvFilterPopupInterceptTotal", "0");
            AdvFilterSiteStore.getInstance().clearSites();
            if (this.owner.advFilterWindow != null) {
                AdvFilterWindow advFilterWindow = this.owner.advFilterWindow;
                advFilterWindow.refreshContent();
            }
        }
        int noButtonId = CustomDialog.noButtonId;
        // Returns false for every button, including yes.
        return false;
    }
}
