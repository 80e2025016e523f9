package com.uc.browser.download;

import android.content.Context;

/**
 * Row state of a task in state 1007 for UnfinishedTaskView.
 */
public final class StoppedItemView extends FixedStateItemView {
    public StoppedItemView(Context context, DownloadRecord task) {
        super(context, task, "dl_progressbar_error.png", "icon_download.png", new int[]{20030, 20031, 20032}, 422);
    }
}
