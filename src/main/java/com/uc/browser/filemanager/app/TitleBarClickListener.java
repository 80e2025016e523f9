/*
 * Click handler for the title bar's new-folder button: each click sends a new Message with what 5
 * to the title bar's current listener.
 */
package com.uc.browser.filemanager.app;

import android.os.Message;
import android.view.View;

final class TitleBarClickListener implements View.OnClickListener
{
    final FileManagerTitleBar titleBar;

    TitleBarClickListener(FileManagerTitleBar titleBar)
    {
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View v)
    {
        Message msg = new Message();
        msg.what = 5;
        titleBar.listener.sendMessage(msg);
    }
}
