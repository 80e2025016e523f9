/*
 * Looks up child handlers by index in the WindowFactory it was given, and gives null when that
 * factory is null.
 */
package com.uc.framework;

public class PanelProxy extends DefaultWindowListener {
    private WindowFactory source;

    public PanelProxy(WindowFactory factory) {
        source = factory;
    }

    protected final BaseMessageHandler getChildItem(int index) {
        BaseMessageHandler handler = null;
        if (source != null) {
            handler = source.getWindow(index);
        }
        return handler;
    }
}
