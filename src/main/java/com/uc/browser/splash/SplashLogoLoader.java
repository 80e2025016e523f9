/*
 * Decodes the splash image on a background thread so the controller can show it without decoding
 * on its own thread. It reads snapshotReady, config and context from SplashManager and writes
 * loading, loaded and cachedDrawable back to it. The source is chosen in this order: the snapshot
 * file if it is ready; otherwise, in mode one, the cached small logo, then the bundled logo asset;
 * in any other mode, the configured logo path opened as a file.
 */
package com.uc.browser.splash;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.uc.util.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

final class SplashLogoLoader extends AsyncTask {
    SplashLogoLoader() {
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Parameters are ignored. All inputs come from SplashManager's static fields.
        return loadImage();
    }

    /**
     * Runs on the UI thread. AsyncTask skips it after cancel(true), so release's reset values stay
     * in place. loading is cleared even on failure, but only a non-null result sets loaded and
     * drops the stored context.
     */
    @Override
    protected final void onPostExecute(Object result) {
        final BitmapDrawable drawable = (BitmapDrawable) result;
        SplashManager.loading = false;
        // if an exception occurred while loading, drawable is null.
        if (drawable != null) {
            SplashManager.loaded = true;
            SplashManager.cachedDrawable = drawable;
            SplashManager.context = null;
        }
    }

    @Override
    protected final void onPreExecute() {
        SplashManager.loading = true;
    }

    /**
     * Any exception, including a context that release set to null, skips the cachedDrawable write
     * and returns what was built before the failure, usually null.
     */
    private static BitmapDrawable loadImage() {
        BitmapDrawable drawable = null;
        try {
            if (SplashManager.snapshotReady) {
                Bitmap bitmap = BitmapUtils.loadBitmap(SnapshotCache.getSnapshotPath(), false);
                if (bitmap != null) {
                    drawable = new BitmapDrawable(SplashManager.context.getResources(), bitmap);
                }
            } else {
                if (SplashManager.config.isModeOne()) {
                    if (SplashConfig.smallLogoExists()) {
                        File file = new File(SplashConfig.getSmallLogoPath());
                        InputStream in = new FileInputStream(file);
                        drawable = new BitmapDrawable(SplashManager.context.getResources(), in);
                        in.close();
                    }
                    // Reached only when no small-logo file exists, because a BitmapDrawable built
                    // from a stream is never null.
                    if (drawable == null) {
                        final InputStream inputStream = SplashManager.context.getAssets().open("UCMobile/images/init_logo.jpg");
                        drawable = new BitmapDrawable(SplashManager.context.getResources(), inputStream);
                        inputStream.close();
                    }
                } else {
                    // A missing file leaves drawable null, and onPostExecute then does not mark
                    // the load as done.
                    File file = new File(SplashManager.config.getLogoPath());
                    if (file.exists()) {
                        InputStream inputStream = new FileInputStream(file);
                        drawable = new BitmapDrawable(SplashManager.context.getResources(), inputStream);
                        inputStream.close();
                    }
                }
            }

            // Written here on the background thread and again in onPostExecute when the result is
            // non-null.
            SplashManager.cachedDrawable = drawable;

        } catch (Exception exception) {
        }
        return drawable;
    }
}
