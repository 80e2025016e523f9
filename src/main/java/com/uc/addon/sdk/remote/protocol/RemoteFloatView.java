package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

/**
 * A view an add-on floats over the page. It stands for itself: the host keeps and compares the
 * instances it is handed.
 */
public final class RemoteFloatView {
    private Bundle data = new Bundle();

    public Bundle toBundle() {
        return data;
    }

    public static RemoteFloatView fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        RemoteFloatView view = new RemoteFloatView();
        view.data = bundle;
        return view;
    }
}
