package com.uc.addon.engine;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Installs an add-on package that is missing or out of date: the app store opens on the
 * package's page. Nothing happens when no store is installed.
 */
public final class AddonInstaller {
    private AddonInstaller() {
    }

    public static void install(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
