/*
 * Binder endpoint for add-ons: request records the caller's pid with Binder.getCallingPid on the
 * binder thread and posts a RequestTask to the adapter's handler, while getApplicationInfo returns
 * the host package name and a fixed class name.
 */
package com.uc.addon.adapter;

import android.os.Binder;
import android.os.Bundle;

import com.uc.addon.sdk.remote.protocol.IApp;
import com.uc.addon.sdk.remote.protocol.IValueCallback;

final class AppStub extends IApp.Stub {
    final AddonAdapter owner;

    AppStub(AddonAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void request(String requestName, Bundle extras, IValueCallback callback) {
        this.owner.handler.post(new RequestTask(this, Binder.getCallingPid(), requestName, extras, callback));
    }

    @Override
    public final String[] getApplicationInfo() {
        return new String[]{this.owner.context.getPackageName(), "com.MelvaLor.main.UCMobile"};
    }
}
