/*
 * Dialog button handler: the yes button opens the stored URL through a VIEW intent when the URL is
 * non-empty.
 */
package com.uc.browser.upgrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class OpenUrlListener implements ClickInterceptor {
    final UpgradeController owner;
    final String url;

    OpenUrlListener(UpgradeController uc, String u) {
        this.owner = uc;
        this.url = u;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int btnId) {
        if (btnId == CustomDialog.yesButtonId && this.url != null && !"".equals(this.url)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
            this.owner.mContext.startActivity(intent);
        }
        // This runs for any button, so every click ends the app's own process, after the intent
        // when one was started.
        Process.killProcess(Process.myPid());
        return false;
    }
}
