package com.uc.addon.sdk.remote.protocol;

import android.os.Bundle;

public final class ToastBuilder {
    private String text;
    private int duration;

    public ToastBuilder(String text, int duration) {
        this.text = text;
        this.duration = duration;
    }

    public String getText() {
        return text;
    }

    public int getDuration() {
        return duration;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        bundle.putInt("duration", duration);
        return bundle;
    }

    public static ToastBuilder fromBundle(Bundle bundle) {
        return bundle == null ? null : new ToastBuilder(bundle.getString("text"), bundle.getInt("duration"));
    }
}
