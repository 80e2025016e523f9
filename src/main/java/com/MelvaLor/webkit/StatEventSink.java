/*
 * Receives stat events keyed by an id, each carrying a Bundle, a text or an object array.
 */
package com.MelvaLor.webkit;

import android.os.Bundle;

public interface StatEventSink {
    public void       recordEvent(String id, Bundle bundle);

    public void       recordEventText(String id, String text);

    public void       recordEventArgs(String id, Object[] args);
}
