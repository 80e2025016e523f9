/*
 * Translates host message codes into internal codes for state type 2, with the same table as
 * PanelShowingState: 1571 to 5, 1559 to 6, 1572 to 7, 1576 to 9, 1560 to 10, others dropped.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.os.Message;

/**
 * 把外部消息码转换为嗅探内部消息码后交给sink
 */
public final class QvodSniffingState extends SniffState {
    public QvodSniffingState() {
        this.type = 2;
    }

    @Override
    public final void handleMessage(MessageSink sink, Message msg) {
        if (sink != null && msg != null) {
            // msg.what is overwritten before delivery, so the sender's Message no longer carries
            // the host code.
            if (msg.what == 1571) {
                msg.what = 5;
                sink.deliver(msg);
            } else if (msg.what == 1559) {
                msg.what = 6;
                sink.deliver(msg);
            } else if (msg.what == 1572) {
                msg.what = 7;
                sink.deliver(msg);
            } else if (msg.what == 1576) {
                msg.what = 9;
                sink.deliver(msg);
            } else if (msg.what == 1560) {
                msg.what = 10;
                sink.deliver(msg);
            }
        }
    }
}
