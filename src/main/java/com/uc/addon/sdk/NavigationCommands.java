package com.uc.addon.sdk;

import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.IValueCallback;

public interface NavigationCommands {
    void addNavigationItem(Bundle bundle);

    void checkRecordUrl(Bundle bundle, IValueCallback callback);

    void sendRecordId(Bundle bundle);

    void checkRecordId(Bundle bundle, IValueCallback callback);
}
