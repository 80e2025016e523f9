package com.uc.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.MelvaLor.sysinfo.util.ScreenControl;
import com.MelvaLor.webkit.UCMobileWebKit;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.util.Utilities;

/**
 * The browser's main activity. It attaches BrowserController, whose boot machine builds the main
 * window, and hands the lifecycle, new intents and activity results on to it. As the
 * ProgressCallback of BrowserController it applies orientation and brightness.
 */
public class InnerUCMobile extends Activity implements ProgressCallback {
    public static boolean isForeground = false;

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BrowserController.getInstance().attachActivity(this);
    }

    /**
     * Also called by BrowserController before the native libraries are registered. Coming back to
     * the foreground is announced after the boot state queued before it has run.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!isForeground) {
            isForeground = true;
            handler.post(new DeferredBrowserTask(this));
        }
    }

    final void runDeferredTask() {
        BrowserController.notifyEnterForeground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BrowserController.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        BrowserController.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        isForeground = false;
        BrowserController.notifyEnterBackground();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        BrowserController.getInstance().onExit();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 1127's handler (the app-updates list) reads the intent's data string and action.
        if (intent.getDataString() != null && intent.getAction() != null) {
            BrowserController.notifyNewIntent(intent);
        }
        BrowserController.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BrowserController.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        UCMobileWebKit webKit = WebKitHelper.getWebKit();
        if (webKit != null) {
            webKit.onMemoryPressure(false);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        UCMobileWebKit webKit = WebKitHelper.getWebKit();
        if (webKit != null) {
            webKit.onMemoryPressure(true);
        }
    }

    /**
     * The new screen size, and the content size that the panels refit to (the screen less the
     * height noValue that the last layout found it short of), are stored before the orientation
     * event goes out with Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2).
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utilities.screenWidth = getResources().getDisplayMetrics().widthPixels;
        Utilities.screenHeight = getResources().getDisplayMetrics().heightPixels;
        Utilities.cachedWidth = Utilities.screenWidth;
        Utilities.cachedHeight = Utilities.screenHeight - Utilities.noValue;
        EventDispatcher.getInstance().dispatch(
                new AppEvent(EventDispatcher.EVENT_TYPE_1, Integer.valueOf(newConfig.orientation)));
    }

    /**
     * Takes the sensor mode of the setting model: 0 locks landscape, 1 locks portrait, and the
     * video player's 6 keeps landscape by the sensor. Any other value follows the device.
     */
    @Override
    public void onProgress(int mode) {
        int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if (mode == 0) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (mode == 1) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (mode == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            orientation = mode;
        }
        setRequestedOrientation(orientation);
    }

    /**
     * Brightness 0 to 255, or -1 to follow the system.
     */
    @Override
    public void onFinish(int brightness) {
        ScreenControl.setBrightness(brightness);
    }
}
