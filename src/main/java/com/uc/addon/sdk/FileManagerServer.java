package com.uc.addon.sdk;

import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.IValueCallback;

public interface FileManagerServer {
    void openDirectory(Bundle bundle);

    void chooseFile(Bundle bundle, IValueCallback callback);
}
