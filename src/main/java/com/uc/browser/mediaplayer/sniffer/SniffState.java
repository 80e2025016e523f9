package com.uc.browser.mediaplayer.sniffer;

import android.os.Message;

/**
 * One state of the sniff controller: turns the browser's message ids into the controller's own
 * codes (or drops them) for the sink. type is the state id, 1 to 4.
 */
public abstract class SniffState {

    protected int type;

    public abstract void handleMessage(MessageSink sink, Message msg);
}
