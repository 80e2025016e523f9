/*
 * Receives the camera add-on's reply Bundle over the remote callback interface. It wraps the reply
 * in a CameraValueNotifier and posts it to the owner's handler, so it is handled on that handler's
 * thread rather than the one that delivered it.
 */
package com.uc.addon.adapter;

import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.IValueCallback;

final class CameraValueCallback extends IValueCallback.Stub
{
    final StringCallback listener;
    final CameraEventBase owner;

    CameraValueCallback(CameraEventBase owner, StringCallback listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onReceiveValue(Bundle result)
    {
        this.owner.handler.post(new CameraValueNotifier(this, result));
    }
}
