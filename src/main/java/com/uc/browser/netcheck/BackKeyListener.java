/*
 * Turns a back-key press on the network check dialog into command 7001 for the dialog's
 * CommandListener, or a plain dismiss when there is no listener. It uses the dialog's shared
 * backKeyDown flag to pair a key-down with its key-up.
 */
package com.uc.browser.netcheck;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 监听返回键
 */
final class BackKeyListener implements DialogInterface.OnKeyListener {

    final NetworkCheckDialog dialog;

    BackKeyListener(NetworkCheckDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 此方法处理Dialog层的所有按键事件，包括BACK键
     *
     * @param dialog  触发键盘事件的Dialog实例
     * @param keyCode 键盘编码
     * @param event   键盘事件
     * @return 返回键的按下与抬起返回true，其他按键返回false
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The down event is consumed and only recorded, so that the matching up event is the one
        // that acts.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {// 按下返回键
            this.dialog.backKeyDown = true;
            return true;
        }

        // An up event with no earlier down seen by this dialog falls through and returns false,
        // leaving it unhandled.
        if (this.dialog.backKeyDown) {
            if (KeyEvent.ACTION_UP == event.getAction() && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                // 返回键抬起
                this.dialog.backKeyDown = false;
                if (this.dialog.listener != null) {// 发送命令
                    this.dialog.listener.handleCommand("network_check_dialog",
                            7001);
                } else {
                    this.dialog.dismiss();
                }
                return true;
            }
        }
        return false;
    }
}
