/*
 * Handles the delayed message 16 posted by NovelDownloadManager. It recomputes whether downloads
 * should be blocked, and only when that differs from the manager's enabled flag does it update the
 * flag and pause or resume every task in both downloaders. Other message codes are ignored.
 */
package com.MelvaLor.novel.download;

import android.os.Handler;
import android.os.Message;

import com.MelvaLor.novel.store.BookshelfManager;
import com.uc.browser.BrowserController;

final class StatusHandler extends Handler {
    final NovelDownloadManager owner;

    StatusHandler(NovelDownloadManager controller) {
        super();
        owner = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // 16: 重新判断是否需要暂停全部下载任务
        if (msg.what == 16) {
            boolean flag;
            if (msg.obj != null) {
                // When set, obj must be a Boolean and is taken as network availability in place of
                // a live query.
                flag = ((Boolean) msg.obj).booleanValue();
            } else {
                BrowserController.getInstance();
                flag = BrowserController.isNetworkAvailable();
            }

            boolean blocked = !flag && BookshelfManager.getInstance().getFirstAttrSwitch();
            // Acting only on a change avoids repeated pauseAll or resumeAll calls. For example,
            // offline with the switch on gives blocked true, and if enabled is already true
            // nothing happens.
            if (blocked != owner.enabled) {
                owner.enabled = blocked;
                if (owner.enabled) {
                    owner.cacheController.pauseAll();
                    owner.downloadController.pauseAll();
                } else {
                    owner.cacheController.resumeAll();
                    owner.downloadController.resumeAll();
                }
            }
        }
    }

}
