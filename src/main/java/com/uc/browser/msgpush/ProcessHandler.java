/*
 * Routes messages that reach the background process to RemoteBackgroundProcess by their what code.
 * Code 0 starts and 1 stops the task given by arg1. Codes 2 and 3 add or remove the sender's
 * replyTo messenger under arg1, and 4 passes the whole message on as an event. Unknown codes go to
 * Handler's default handling, and a null message is ignored.
 */
package com.uc.browser.msgpush;

import android.os.Handler;
import android.os.Message;

final class ProcessHandler extends Handler {
    final RemoteBackgroundProcess that;

    ProcessHandler(RemoteBackgroundProcess remoteBackgroundProcess) {
        this.that = remoteBackgroundProcess;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message != null) {
            switch (message.what) {
                case 0:
                    this.that.startTask(message.arg1);
                    return;
                case 1:
                    RemoteBackgroundProcess.stopTask(message.arg1);
                    return;
                case 2:
                    RemoteBackgroundProcess.addMessenger(message.arg1, message.replyTo);
                    return;
                case 3:
                    RemoteBackgroundProcess.removeMessenger(message.arg1, message.replyTo);
                    return;
                case 4:
                    RemoteBackgroundProcess.dispatchEvent(message);
                    return;
                default:
                    super.handleMessage(message);
                    return;
            }
        }
    }
}
