/*
 * Handles the license window's confirm button: each click posts the checkbox's current checked
 * state as the join setting through LicenseWindowHandler.
 */
package com.uc.browser.license;

import android.view.View;

import com.uc.widget.CheckBox;

final class AgreementClickListener implements View.OnClickListener {
    final LicenseWindow window;
    final CheckBox checkBox;

    AgreementClickListener(LicenseWindow window, CheckBox checkBox) {
        this.window = window;
        this.checkBox = checkBox;
    }
    
    @Override
    public final void onClick(View v) {
        LicenseWindowHandler.postJoinSetting(checkBox.isChecked());
    }
}
