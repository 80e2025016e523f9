/*
 * Decides when to show the rating dialog and handles its buttons. show marks the controller active
 * and tries to open the dialog; if the current window is not eligible, the controller registers
 * itself with WebWindowController and retries on later setType, setEnabled and finish callbacks
 * until a window qualifies, then unregisters. The dialog opens at most once per instance, each
 * button records a stats event and sets a stored flag, and "yes" opens this app's market page. A
 * separate pair of methods tracks the time left out of a 180000 ms budget.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.util.SystemFacade;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

import java.util.List;

/**
 * Shows the dialog that asks the user to rate the app in the market.
 */
public final class RatingPromptController implements StateListener, ClickInterceptor, DialogDismissListener {

    /**
     * 180000 ms is three minutes; this is the starting value of remainingMillis.
     */
    private final static long TOTAL_TIME = 180000;
    private final static String RATED_FLAG_KEY = "745ae68a75ea05eccf1839e3ab52a758";

    private long startTime = 0;
    /**
     * Drops by each timed interval and can go negative; startTiming clamps it back to zero.
     */
    private long remainingMillis = TOTAL_TIME;
    private boolean timing = false;

    private boolean active = false;

    private WebWindowController listener = null;
    private Context context = null;

    /**
     * Set once the dialog is shown and never reset, so later eligible callbacks only unregister
     * the listener.
     */
    private boolean dialogShown = false;

    private final static String RATE_MSG_PREFIX = "rate";

    public RatingPromptController(WebWindowController listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public final boolean isActive() {
        return active;
    }

    public final void startTiming() {
        if (!timing) {
            // Example: starting from 180000, a stop 200000 ms later leaves -20000, so the next
            // start reports 0 instead.
            remainingMillis = remainingMillis >= 0 ? remainingMillis : 0;
            if (this.listener != null) {
                WebWindowController.notifyEvent(remainingMillis);
            }
            startTime = System.currentTimeMillis();
            timing = true;
        }
    }

    public final void stopTiming() {
        if (timing) {
            // Subtracts the wall-clock time elapsed since startTiming; for example, 180000 minus a
            // 60000 ms interval leaves 120000.
            remainingMillis -= System.currentTimeMillis() - startTime;
            if (listener != null) {
                WebWindowController.sendEventId(1478);
            }
            timing = false;
        }
    }

    public final void show() {
        active = true;
        showRatingDialog();
    }

    private void showRatingDialog() {
        String message;
        if (listener != null) {
            if (listener.isCurrentWindowEligible()) {
                // Unregisters before showing so that further window callbacks stop retrying.
                listener.removeListener(this);
                if (!dialogShown) {
                    final RatingDialog dialog = new RatingDialog(context);
                    dialog.setButtonListener(this);
                    dialog.setShowListener(this);
                    dialog.show();
                    dialogShown = true;

                    message = RATE_MSG_PREFIX + "01";
                    StatsModel.addCustomStats(message);
                }
            } else {
                // The window is not eligible yet, so this registers for window callbacks, which
                // come back into this method.
                listener.addListener(this);
            }
        }
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int which) {
        String msg;
        if (CustomDialog.noButtonId == which) {
            msg = RATE_MSG_PREFIX + "03";
            StatsModel.addCustomStats(msg);
            // Every handled button, close included, stores 1 under the same key.
            SettingFlags.setLongValue(RATED_FLAG_KEY, 1);
            if (listener != null) {
                WebWindowController.sendAdvisePage();
            }
        } else if (CustomDialog.yesButtonId == which) {
            msg = RATE_MSG_PREFIX + "02";
            StatsModel.addCustomStats(msg);
            SettingFlags.setLongValue(RATED_FLAG_KEY, 1);

            if (context != null) {
                Intent intent = null;
                // The order of preference is the com.android.vending package if it is installed,
                // otherwise the first activity that resolves the market URI. If neither exists,
                // intent stays null and nothing is launched.
                if (SystemFacade.isPackageInstalled("com.android.vending")) {
                    intent = buildMarketIntent(context);
                    intent.setPackage("com.android.vending");
                } else if (isMarketAvailable(context)) {
                    intent = buildMarketIntent(context);
                    // without a default market app a chooser would appear,
                    // so use the first market app found
                    ActivityInfo mai = resolveMarketActivity(context, intent);
                    intent.setPackage(mai.packageName);
                }

                if (intent != null) {
                    try {
                        // A failure to launch is swallowed, so the click still completes and the
                        // flag stays set.
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
        } else if (CustomDialog.closeButtonId == which) {
            msg = RATE_MSG_PREFIX + "04";
            StatsModel.addCustomStats(msg);
            SettingFlags.setLongValue(RATED_FLAG_KEY, 1);
        }
        // This is returned for every button id, including ids not matched above.
        return false;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int dialogId) {
        // For this dialog event the controller drops its window controller and context. Afterwards
        // showRatingDialog does nothing, a yes click launches nothing, and a no click skips
        // sendAdvisePage.
        if (9507094 == dialogId) {
            listener = null;
            context = null;
        }
    }

    @Override
    public final void setType(byte windowType) {
        // Only window types 1, 2 and 7 trigger a retry; other types are ignored.
        switch (windowType) {
        case 1:
        case 2:
        case 7:
            showRatingDialog();
            break;
        default:
            break;
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (enabled) {
            showRatingDialog();
        }
    }

    @Override
    public final void finish() {
        showRatingDialog();
    }

    private static Intent buildMarketIntent(final Context context) {
        final String packageName = context.getPackageName();
        final Intent marketIntent =
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        return marketIntent;
    }

    public static boolean isMarketAvailable(final Context context) {
        return resolveMarketActivity(context, buildMarketIntent(context)) != null;
    }

    private static ActivityInfo resolveMarketActivity(final Context context, final Intent intent) {
        final PackageManager pm = context.getPackageManager();
        // Only the first resolved activity is used; an empty list yields null.
        final List<ResolveInfo> marketLaunchers = pm.queryIntentActivities(intent, 0x00010000);
        if ((marketLaunchers.size() > 0) && (marketLaunchers.get(0) != null)) {
            return marketLaunchers.get(0).activityInfo;
        }
        return null;
    }
}
