package com.uc.browser.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares an intent that came without a chosen target. An intent that names its receiver (the
 * "receiver" extra ShareContentUtil writes) goes back to the listener as that target; any other
 * opens the system's chooser of share apps.
 */
final class ShareAddonTask {
    private final Context context;
    private final Intent intent;
    private ShareTaskListener listener;

    ShareAddonTask(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    final void setListener(ShareTaskListener listener) {
        this.listener = listener;
    }

    final void start() {
        if (intent == null) {
            return;
        }
        String receiver = intent.getStringExtra("receiver");
        if (!TextUtils.isEmpty(receiver)) {
            ShareItem item = new ShareItem();
            item.id = receiver;
            item.type = 3;
            item.intent = intent;
            if (listener != null) {
                listener.onShareTaskFinished(new ShareTaskResult(item));
            }
            return;
        }
        Intent send = new Intent(intent);
        send.setAction(Intent.ACTION_SEND);
        send.setComponent(null);
        Intent chooser = Intent.createChooser(send, send.getStringExtra("title"));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
        }
    }
}
