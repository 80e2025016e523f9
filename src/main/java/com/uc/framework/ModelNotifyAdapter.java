/*
 * Forwards each model notification to the handler that the registry maps to the event code. An
 * event with no mapped handler is dropped silently.
 */
package com.uc.framework;

import com.MelvaLor.jnibridge.ModelAgentListener;

public final class ModelNotifyAdapter implements ModelAgentListener {

    private EventRouteRegistry registry;

    public ModelNotifyAdapter(EventRouteRegistry windowRegistry) {
        registry = windowRegistry;
    }

    @Override
    public final void onNotify(int event, int param, Object data) {
        final BaseMessageHandler window = registry.findNotifyHandler(event);
        if (window != null) {
            window.onNotify(event, param, data);
        }
    }
}
