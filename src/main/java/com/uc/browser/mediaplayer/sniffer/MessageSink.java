/*
 * Receives messages after a sniff state has rewritten their code to an internal value.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.os.Message;

public interface MessageSink {
    void deliver(Message message);
}
