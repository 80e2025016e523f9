/*
 * Handler for library work on the BackgroundThreads looper. Message 2, sent by startUnzip, unzips
 * the libraries on this handler's looper and then posts UnzipFinishedState to the main-looper
 * handler. Message 3 calls handleUnzipFailure, and other message codes are ignored.
 */
package com.uc.browser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class WorkHandler extends Handler {
    WorkHandler(BootStateMachine bootstatemachine, Looper looper) {
        super(looper);
        bootstatemachine = owner = bootstatemachine;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        case 2:
            owner.soLoader.unzipLibraries();
            owner.post(new UnzipFinishedState(owner));
            break;

        case 3:
            SharedObjectLoader.handleUnzipFailure();
            break;
        }
    }

    final BootStateMachine owner;
}
