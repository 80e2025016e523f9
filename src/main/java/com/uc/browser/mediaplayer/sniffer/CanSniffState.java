/*
 * Translates host message codes into the sniffer's internal codes while in state type 1, rewriting
 * msg.what in place and passing the same Message to the sink.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.os.Message;

/**
 * 把外部消息码转换为嗅探内部消息码后交给sink
 */
public final class CanSniffState extends SniffState {
    public CanSniffState() {
        this.type = 1;
    }

    @Override
    public final void handleMessage(MessageSink sink, Message msg) {
        if (sink != null && msg != null) {
            // The first three codes are forwarded only with a payload in msg.obj; the other three
            // always pass, and any other code is dropped. For example 1571 with a non-null obj
            // reaches the sink as 2.
            if (msg.what == 1559) {
                if (msg.obj != null) {
                    msg.what = 1;
                    sink.deliver(msg);
                }
            } else if (msg.what == 1571) {
                if (msg.obj != null) {
                    msg.what = 2;
                    sink.deliver(msg);
                }
            } else if (msg.what == 1572) {
                if (msg.obj != null) {
                    msg.what = 8;
                    sink.deliver(msg);
                }
            } else if (msg.what == 1576) {
                msg.what = 9;
                sink.deliver(msg);
            } else if (msg.what == 1558) {
                msg.what = 4;
                sink.deliver(msg);
            } else if (msg.what == 1560) {
                msg.what = 10;
                sink.deliver(msg);
            }
        }
    }
}
