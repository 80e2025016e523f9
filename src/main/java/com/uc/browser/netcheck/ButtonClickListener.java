/*
 * Forwards an action-button click as a command whose number is the button's current id.
 * NetworkCheckDialog.setState rewrites that id for each state, for example 7002 in state 4.
 */
package com.uc.browser.netcheck;

import android.view.View;

/**
 * 按钮事件监听器实现类
 */
final class ButtonClickListener implements View.OnClickListener {
    final NetworkCheckDialog dialog;

    ButtonClickListener(NetworkCheckDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.listener != null && null != dialog.actionButton) {
            dialog.listener.handleCommand(
                    "network_check_dialog",
                    dialog.actionButton.getId());
        }
    }

}
