/*
 * Declares a scan's lifecycle: start with a context and dispatcher, stop, report an int state, and
 * take a listener dispatcher.
 */
package com.uc.browser.filemanager.core;

import android.content.Context;

import com.uc.framework.MessageDispatcher;

public interface ScanController {
    int getState();

    void setListener(MessageDispatcher messageDispatcher);

    void start(Context context, MessageDispatcher messageDispatcher);

    void stop();
}
