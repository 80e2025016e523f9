/*
 * Mutable set of client state booleans, handed to WebViewEventListener.onStateFlagsChanged.
 */
package com.MelvaLor.webkit;

public final class ClientStateFlags {
    public boolean loading;
    public boolean dirty;
    public boolean ready;
    public boolean moved;
    public boolean isTextInput;
    public boolean showKeyboard;
}
