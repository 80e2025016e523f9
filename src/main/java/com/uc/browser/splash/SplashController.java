/*
 * Controls the splash window through messages. Sync message 1440 picks what to show and pushes a
 * SplashWindow. Message 1025 removes that window if it is on top, and 1024 releases the shared
 * splash resources and stops message handling. The controller is also the SplashView's first-draw
 * callback: when no snapshot exists on a small screen, it saves a thumbnail of the logo.
 * splashWindow holds the pushed window until its exit event clears it.
 */
package com.uc.browser.splash;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.uc.AppState;
import com.uc.framework.DefaultWindowListener;
import com.uc.util.BitmapUtils;
import com.uc.util.Utilities;

public final class SplashController extends DefaultWindowListener implements SplashWindowListener, ThumbnailCallback {
    // Current Splash window instance
    private SplashWindow splashWindow;

    private SplashConfig config;
    private long shownAt;

    /**
     * Called once from SplashView's first draw with the logo it resolved, which can be null or not
     * a BitmapDrawable. A save starts only while no small-logo file exists.
     */
    @Override
    public final void onDrawableReady(Drawable logo) {
        shownAt = System.currentTimeMillis();
        //
        // if snapshot is not ready and the screen is small,
        // cache the splash logo to be scaled down.
        //
        if (!SplashManager.hasSnapshot() && Utilities.isSmallScreen()) {
            if (!SplashConfig.smallLogoExists()) {
                // 保存缩略载入图
                if (logo != null && logo instanceof BitmapDrawable) {
                    BitmapDrawable bmd = (BitmapDrawable) logo;
                    if (bmd != null) {
                        new ThumbnailSaveTask().execute(bmd.getBitmap());
                    }
                }
            }
        }
    }

    @Override
    public final void handleMessage(Message message) {
        // Releasing recycles the cached bitmap and resets SplashManager so its init can run again.
        // Unregistering stops further messages.
        if (message.what == 1024) {
            // release snapshot or default drawable.
            SplashManager.release();
            unregisterFromMsgDispatcher();
        } else {
            // The exit pops the top window, so it runs only while the splash is that window (it
            // is not shown when no window stack exists yet); else it would close e.g. downloads
            // opened from the launch intent.
            if (message.what == 1025 && splashWindow != null
                    && mWindowMgr.getCurrentWindow() == splashWindow) {
                mWindowMgr.removeWindow(splashWindow);
                onWindowExitEvent(false);
            }
        }
    }

    @Override
    public final Object handleMessageSync(Message message) {
        // A pending loading flag wins and shows the spinner window. Otherwise a snapshot is used:
        // the drawable SplashLogoLoader already decoded if there is one, else the snapshot file
        // decoded on this thread. If neither gives an image, the config-driven logo window is
        // used.
        if (1440 == message.what) {
            config = SplashManager.getConfig(mContext);
            // Must come before getSnapshotPath below, which builds the path from this context.
            SnapshotCache.setAppContext(mContext);
            SplashWindow window;
            if (AppState.loadingFlag) {
                window = new SplashWindow(mContext, this);
            } else if (SplashManager.hasSnapshot()) {
                // isLoaded turns true only after the loader finished with a non-null drawable, and
                // release clears both values.
                if (SplashManager.isLoaded() && SplashManager.getCachedDrawable() != null) {
                    window = new SplashWindow(mContext, this, SplashManager.getCachedDrawable());
                } else {
                    BitmapDrawable drawable = null;
                    Bitmap bitmap = BitmapUtils.loadBitmap(SnapshotCache.getSnapshotPath(), false);
                    if (bitmap != null) {
                        drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                    }
                    if (drawable != null) {
                        window = new SplashWindow(mContext, this, drawable);
                    } else {
                        window = null;
                    }
                }
            } else {
                window = null;
            }
            // Covers the case of no snapshot, and the case of a snapshot file that would not
            // decode.
            if (window == null) {
                window = new SplashWindow(mContext, this, config);
            }
            // Registers the controller as the view's ThumbnailCallback, so onDrawableReady runs on
            // the first draw.
            window.setListener(this);
            window.disableIntercept();
            mWindowMgr.pushWindow(window, false);
            // Kept so the 1025 handler can check that this exact window is still on top.
            splashWindow = window;
        }
        return null;
    }

    @Override
    public final void onWindowExitEvent(boolean byUser) {
        super.onWindowExitEvent(byUser);
        splashWindow = null;
    }
}
