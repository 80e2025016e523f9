package com.uc.addon.sdk.remote;

import com.uc.addon.sdk.remote.protocol.IApp;

public final class HistoryHandler extends RequestSender implements HistoryRequests {
    public HistoryHandler(IApp app) {
        super(app);
    }
}
