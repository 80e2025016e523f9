package com.uc.addon.sdk.remote.protocol;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

/**
 * A banner an add-on asks the browser to show, with the remote listener of its button.
 */
public final class BannerBuilderRemote {
    public int bannerId;
    public String message;
    public Drawable icon;
    public IBannerListener listener;

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("bannerId", bannerId);
        bundle.putString("message", message);
        if (icon instanceof BitmapDrawable) {
            bundle.putParcelable("icon", ((BitmapDrawable) icon).getBitmap());
        }
        bundle.putBinder("listener", listener != null ? listener.asBinder() : null);
        return bundle;
    }

    public static BannerBuilderRemote fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        BannerBuilderRemote builder = new BannerBuilderRemote();
        builder.bannerId = bundle.getInt("bannerId");
        builder.message = bundle.getString("message");
        Bitmap bitmap = (Bitmap) bundle.getParcelable("icon");
        if (bitmap != null) {
            builder.icon = new BitmapDrawable(bitmap);
        }
        builder.listener = IBannerListener.Stub.asInterface(bundle.getBinder("listener"));
        return builder;
    }
}
