/*
 * Queues an add-on package download when a dialog's yes button is clicked, by wrapping a
 * DownloadTaskInfo in a Message and sending it through the controller's dispatcher; every button
 * index returns false.
 */
package com.uc.browser.webwindow;

import android.os.Message;

import com.uc.browser.download.DownloadNoticeMode;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class BrowseFasterClickListener implements ClickInterceptor {
    final WebWindowController window;

    BrowseFasterClickListener(WebWindowController controller) {
        this.window = controller;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int button_index) {
        if (CustomDialog.yesButtonId == button_index) {
            String download_url_link = "http://addons.example/r?id=AddOn_liulanjiasu";
            DownloadTaskInfo task = new DownloadTaskInfo(download_url_link);
            // The task is set to create no download notice, and its mimeType field is given a
            // prefixed file name rather than a media type.
            task.noticeMode = DownloadNoticeMode.FORCE_NO_CREATE_NOTICE;
            String mimeType = "Addon_"+ "browsefaster.apk";
            task.mimeType = mimeType;
            Message msg = Message.obtain();
            msg.what = 1158;
            msg.obj = task;
            WebWindowController.mDispatcher.sendMessage(msg);
        }
        return false;
    }
}
