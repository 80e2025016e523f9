/*
 * Closes a dialog on the back key and then toggles the owning player's full-screen state; every
 * other key code is ignored.
 */
package com.uc.browser.mediaplayer;

import android.view.KeyEvent;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogKeyListener;

/**
 * 按键取消的监听器
 */
final class KeyDismissListener implements DialogKeyListener {
    /** 所属的播放器 */
    final AbstractVideoPlayerController player;

    KeyDismissListener(
        AbstractVideoPlayerController abstractvideoplayercontroller) {
        super();
        player = abstractvideoplayercontroller;
    }

    @Override
    public final void onKeyEvent(CustomDialog customdialog, KeyEvent keyevent) {
        // 返回键
        if (4 == keyevent.getKeyCode()) {
            // The dialog is hidden before it is dismissed, and full screen is toggled only after
            // both calls.
            customdialog.hide();
            customdialog.dismiss();
            player.toggleFullScreen();
        }
    }
}
