package com.uc.addon.sdk.remote;

import com.uc.addon.sdk.remote.protocol.IApp;

public final class BarItemData extends RequestSender implements ContentHandler {
    public BarItemData(IApp app) {
        super(app);
    }
}
