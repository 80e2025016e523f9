package com.uc.addon.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.uc.util.BitmapUtils;

import java.io.InputStream;

/**
 * Add-on icons: an icon file from the add-on's assets, or the launcher icon of its package, at a
 * size given in dp.
 */
public final class IconDecoder {

    public static Bitmap decode(InputStream in, int width, int height) {
        if (in == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (OutOfMemoryError e) {
            return null;
        }
        return scale(bitmap, width, height);
    }

    public static Bitmap loadIcon(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        Drawable drawable;
        try {
            drawable = context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return scale(((BitmapDrawable) drawable).getBitmap(), 54, 54);
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
        Bitmap bitmap = BitmapUtils.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return null;
        }
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return scale(bitmap, 54, 54);
    }

    private static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        float density = com.uc.addon.engine.EngineContext.getAppContext() != null
                ? com.uc.addon.engine.EngineContext.getAppContext().getResources().getDisplayMetrics().density : 1f;
        return BitmapUtils.createScaledBitmap(bitmap, (int) (width * density), (int) (height * density));
    }
}
