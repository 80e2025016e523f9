package com.uc.browser.download;

import android.content.Context;

/**
 * Row state of a task in state 1004 for UnfinishedTaskView.
 */
public final class WaitingItemView extends FixedStateItemView {
    public WaitingItemView(Context context, DownloadRecord task) {
        super(context, task, "dl_progressbar_pause.png", "icon_pause.png", new int[]{20031, 20032}, 419);
    }
}
