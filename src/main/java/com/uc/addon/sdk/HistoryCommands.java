package com.uc.addon.sdk;

import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.IValueCallback;

public interface HistoryCommands {
    void searchHistory(Bundle bundle, IValueCallback callback);

    void deleteHistory(Bundle bundle);
}
