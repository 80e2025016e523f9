package com.uc.addon.adapter;

import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.IValueCallback;

final class CameraValueCallback extends IValueCallback.Stub
{
    final StringCallback listener;
    final CameraEventBase owner;

    CameraValueCallback(CameraEventBase paramCameraEventBase, StringCallback paramStringCallback)
    {
        this.owner = paramCameraEventBase;
        this.listener = paramStringCallback;
    }

    @Override
    public final void onReceiveValue(Bundle paramBundle)
    {
        // The callback can arrive on a binder thread, so the result is posted to the owner's
        // handler thread before the listener sees it.
        this.owner.handler.post(new CameraValueNotifier(this, paramBundle));
    }
}
