package com.MelvaLor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.uc.browser.BrowserController;

/**
 * Launcher activity. It keeps the intent it was started with and hands over to BrowserController,
 * which starts InnerUCMobile (or the barcode scan or file manager), then closes itself. The static
 * helpers answer how this start came about.
 */
public class UCMobile extends Activity {
    private static final String VERSION = "1406091944";

    private static Intent sLaunchIntent = null;
    // -1 until read; then 0 for a normal start, 1 for a new install, 2 for the first start after
    // an upgrade.
    private static int sInstallState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sLaunchIntent = getIntent();
        BrowserController.getInstance().handleActivityIntent(this);
        finish();
    }

    /**
     * The version of the last start is kept in the "launch" preferences. It is compared once per
     * process with this version and then replaced by it.
     */
    private static int getInstallState(Context context) {
        if (sInstallState < 0) {
            SharedPreferences sp = context.getSharedPreferences("launch", Context.MODE_PRIVATE);
            String last = sp.getString("version", null);
            if (last == null) {
                sInstallState = 1;
            } else if (!VERSION.equals(last)) {
                sInstallState = 2;
            } else {
                sInstallState = 0;
            }
            sp.edit().putString("version", VERSION).commit();
        }
        return sInstallState;
    }

    public static boolean isNewInstall(Context context) {
        return getInstallState(context) == 1;
    }

    public static boolean isFirstStart(Context context) {
        return isNewInstall(context);
    }

    public static boolean isUpgrade(Context context) {
        return getInstallState(context) == 2;
    }

    public static boolean isVersionUpgraded(Context context) {
        return isUpgrade(context);
    }

    public static boolean isUpgradeLaunch(Context context) {
        return isUpgrade(context);
    }

    /**
     * A replaced package makes the next question read the stored version again.
     */
    public static void handlePackageReplaced() {
        sInstallState = -1;
    }

    /**
     * True when another app started the browser, with any action other than MAIN.
     */
    public static boolean isExternalLaunch(Context context) {
        return sLaunchIntent != null && sLaunchIntent.getAction() != null
                && !Intent.ACTION_MAIN.equals(sLaunchIntent.getAction());
    }

    /**
     * True for a start from the recent apps list.
     */
    public static boolean isSpecialLaunch(Context context) {
        return sLaunchIntent != null
                && (sLaunchIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
    }

    /**
     * A page opened from another app is shown without the splash animation.
     */
    public static boolean isSplashSkipped(Context context) {
        return isExternalLaunch(context);
    }

    public static boolean isFullScreen(Context context) {
        return context instanceof Activity
                && (((Activity) context).getWindow().getAttributes().flags
                        & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /**
     * True while a view of the app takes text from the soft keyboard.
     */
    public static boolean isInputMode(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isAcceptingText();
    }
}
