/*
 * Guides the user through making this app the default browser, as a state machine held in the
 * field state. setFlowActive(true) starts at state 0. Each step reads the current default, then
 * shows a dialog (or, in the international version, sends 1308 or 1309 so a window is shown) or
 * launches a system screen, and then waits. Dialog listeners, requestClear and requestSetDefault
 * set ready and confirmed and send 1312. That message, a returning chooser intent (1314) and the
 * app coming to the foreground all call tryAdvance, which re-runs the machine only from the
 * waiting states 1 to 4.
 */
package com.uc.browser.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.MelvaLor.context.AppContext;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.AppState;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventDispatcher;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.SystemFacade;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;
import com.uc.widget.dialog.TitleStyle;
import com.uc.widget.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public final class DefaultBrowserManager extends BaseMessageHandler implements DialogDismissListener {
    private static DefaultBrowserManager instance = null;

    /**
     * Package of the last resolved default browser. Every isSelfDefault and isOtherBrowserDefault
     * call overwrites it, and so does requestClear; state 1 opens that package's settings.
     */
    private String defaultPackage;
    private Context context = AppContext.getContext();
    private String selfPackage = context.getPackageName();
    /**
     * -1 before any flow; 0 starts a check; 1 and 3 wait for the clear or set dialog answer; 2 and
     * 4 re-check after the settings screen or the chooser; 10, 11 and 12 end the flow, since
     * tryAdvance ignores them.
     */
    private int state = -1;

    /**
     * ready means the current dialog was answered, and confirmed means the answer was yes. Both
     * are reset whenever a dialog is shown.
     */
    boolean ready = false;
    boolean confirmed = false;
    private boolean fromSelf = false;

    private DefaultBrowserManager() {
        registerMessage(1312);
        registerMessage(1314);
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_FOREGROUND_CHANGED);
    }

    public static DefaultBrowserManager getInstance() {
        // Builds a fresh instance, dropping any flow in progress, when none exists or AppState
        // asks for recreation, then clears that flag.
        if (AppState.needsRecreate || null == instance) {
            instance = new DefaultBrowserManager();
            AppState.needsRecreate = false;
        }

        return instance;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1312:
                tryAdvance();
                break;
        }
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        boolean booleValue = false;

        switch (msg.what) {
            case 1314:
                // Only an Intent payload counts; anything else returns false without touching the
                // flow.
                if (msg.obj == null || !(msg.obj instanceof Intent)) {
                    break;
                }

                String stringExtra = ((Intent) msg.obj).getStringExtra("intent_sender_package_name");
                // State 3 puts this extra on the chooser intent, so a match means the chooser
                // delivered this app's own intent back to it.
                if (stringExtra == null || !stringExtra.equals(selfPackage)) {
                    fromSelf = false;
                } else {
                    fromSelf = true;
                }
                // fromSelf is set before tryAdvance so that state 4 can read it. The return value
                // tells the caller whether the intent was self-sent.
                tryAdvance();
                booleValue = fromSelf;
                break;
        }

        return booleValue;
    }

    @Override
    public final void notify(AppEvent event) {
        // Only a change to foreground (data true) triggers a re-check. Going through getInstance
        // means a recreated instance, still in state -1, ignores it.
        if (event.type == EventDispatcher.EVENT_FOREGROUND_CHANGED && ((Boolean)event.data).booleanValue()) {
            getInstance().tryAdvance();
        }
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int action) {
        // When the event code matches this constant and the user has not confirmed, 1313 is sent.
        // This is the same message the window handler sends on exit.
        if (action == 9507094 && !confirmed) {
            MessageDispatcher messageDispatcher = mDispatcher;
            MessageDispatcher.sendMessage(1313);
        }
    }

    /**
     * Starting clears all answer flags and runs state 0 at once. Stopping only clears this app's
     * own preferred activities and leaves state unchanged.
     */
    public final void setFlowActive(boolean active) {
        if (active) {
            state = 0;
            ready = false;
            confirmed = false;
            fromSelf = false;
            runStateMachine();
        } else {
            clearPreferredActivities();
        }
    }

    // Only the waiting states (1-4) react to a new check.
    private boolean tryAdvance() {
        if (state == 2 || state == 4 || state == 1 || state == 3) {
            runStateMachine();
            return true;
        }

        return false;
    }

    private void runStateMachine() {
        Intent intent;

        switch (state) {
            case 0:
                // State 0: if this app is already default, the flow ends in 10 with no toast.
                // Otherwise, another default leads to the clear dialog (state 1), and no default
                // leads to the set dialog (state 3).
                if (isSelfDefault()) {
                    state = 10;
                    break;
                }
                if (isOtherBrowserDefault()) {
                    state = 1;
                    showClearDialog();
                } else {
                    state = 3;
                    showSetDialog();
                }
                break;
            case 1:
                // Without an answer nothing changes, so a prompt that arrives before the user
                // responds leaves state 1 waiting.
                if (!ready) {
                    break;
                }
                if (confirmed) {
                    // State moves to 2 before launching, so the next prompt re-checks the default.
                    // From API 9 the app-details screen is opened by action and package URI. Older
                    // releases name the settings activity directly, and the extra key depends on
                    // whether the API is exactly 8.
                    state = 2;
                    String otherDefault = defaultPackage;
                    Intent intent2 = new Intent();
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent2.setData(Uri.fromParts("package", otherDefault, null));
                    } else {
                        String str = (Build.VERSION.SDK_INT == 8) ? "pkg" : "com.android.settings.ApplicationPkgName";
                        intent2.setAction("android.intent.action.VIEW");
                        intent2.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        intent2.putExtra(str, otherDefault);
                    }
                    intent = intent2;
                    // A failed launch is swallowed. State is already 2, so the next prompt simply
                    // re-checks.
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }
                    break;
                }
                // A declined dialog ends the flow in 12; only the international version shows a
                // failure toast.
                state = 12;
                if (SettingModel.isInternationalVersion()) {
                    showFailToast();
                    break;
                }
                break;
            case 2:
                // State 2: success ends the flow and sends 1310 to close the window. If another
                // browser is still default, a toast is shown and the clear dialog repeats. If no
                // default remains, the flow moves on to the set dialog.
                if (isSelfDefault()) {
                    state = 10;
                    showSuccessToast();
                    dispatchFinishEvent();
                } else if (isOtherBrowserDefault()) {
                    state = 1;
                    ThemeManager.getInstance().getResourceProvider();
                    String string = ResourceProvider.getString(879);
                    ToastManager.getInstance().showToast(string, 0);
                    showClearDialog();
                } else {
                    state = 3;
                    showSetDialog();
                }
                break;
            case 3:
                if (!ready) {
                    break;
                }
                if (confirmed) {
                    // fromSelf is cleared here, so only a chooser intent that arrives after this
                    // launch can set it.
                    state = 4;
                    fromSelf = false;
                    // Opens the platform chooser activity directly for a browsable VIEW intent on
                    // the browser URI. The intent is tagged with this app's package so
                    // handleMessageSync can recognise it when it comes back.
                    ComponentName componentName = new ComponentName("android", "com.android.internal.app.ResolverActivity");
                    intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    setBrowserUri(intent);
                    intent.putExtra("intent_sender_package_name", selfPackage);
                    intent.setComponent(componentName);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e2) {
                    }
                    break;
                }
                state = 12;
                if (SettingModel.isInternationalVersion()) {
                    showFailToast();
                    break;
                }
                break;
            case 4:
                // State 4, after the chooser: if this app is default, the flow succeeds, and if
                // another browser is default, it ends in 11. If the intent reached this app but no
                // default was recorded, a failure toast is shown and the set dialog repeats in
                // state 3; otherwise the flow ends in 12.
                if (isSelfDefault()) {
                    state = 10;
                    showSuccessToast();
                    dispatchFinishEvent();
                } else if (isOtherBrowserDefault()) {
                    state = 11;
                    if (SettingModel.isInternationalVersion()) {
                        showFailToast();
                    }
                }
                else if (fromSelf) {
                    state = 3;
                    showFailToast();
                    showSetDialog();
                } else {
                    state = 12;
                    showFailToast();
                }
                break;
        }
    }

    /**
     * Returns true when the call completes without throwing; setFlowActive ignores the result.
     */
    private boolean clearPreferredActivities() {
        boolean clear = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.clearPackagePreferredActivities(selfPackage);
            clear = true;
        } catch (Exception e) {
        }

        return clear;
    }

    private void showClearDialog() {
        // In the international version the flags are reset, and 1308 asks the handler to show the
        // window instead of a dialog.
        if (SettingModel.isInternationalVersion()) {
            ready = false;
            confirmed = false;
            MessageDispatcher messageDispatcher = mDispatcher;
            MessageDispatcher.sendMessage(1308);
            return;
        }

        // Flags are reset before showing, so a stale answer cannot advance state 1.
        ready = false;
        confirmed = false;
        ThemeManager.getInstance().getResourceProvider();
        String string = ResourceProvider.getString(875);
        ThemeManager.getInstance().getResourceProvider();
        String string2 = ResourceProvider.getString(876);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(ThemeManager.getInstance().getResourceProvider().getDrawable("default_browser_clear_default.png"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) ResourceProvider.getDimension(R.dimen.default_browser_clear_default_pic_width), (int) ResourceProvider.getDimension(R.dimen.default_browser_clear_default_pic_height));
        CustomDialog customDialog = CustomDialog.create(context).addItemWithTitle(TitleStyle.NoIcon, string).addRow(17).addViewWithParams(imageView, layoutParams).addCenteredRow().addPositiveButton(string2);
        customDialog.setHighlightButton(CustomDialog.yesButtonId);
        // ClearDefaultListener receives button clicks. setShowListener registers this manager so
        // that onDialogEvent receives dialog events.
        customDialog.setClickInterceptor(new ClearDefaultListener(this));
        customDialog.setShowListener(this);
        customDialog.show();
    }

    private void showSetDialog() {
        boolean needNoLocalization = true;
        if (SettingModel.isInternationalVersion()) {
            ready = false;
            confirmed = false;
            MessageDispatcher messageDispatcher = mDispatcher;
            MessageDispatcher.sendMessage(1309);
            return;
        }

        ready = false;
        confirmed = false;
        ThemeManager.getInstance().getResourceProvider();
        String string = ResourceProvider.getString(877);
        ThemeManager.getInstance().getResourceProvider();
        String string2 = ResourceProvider.getString(878);
        ImageView imageView = new ImageView(context);
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        // The flag stays true on MIUI or below API 16, which selects the 41 image and dimensions.
        // On non-MIUI API 16 or later, for example API 21, the 4x assets are used.
        if (!SystemFacade.isMiui() && Build.VERSION.SDK_INT >= 16) {
            needNoLocalization = false;
        }

        Drawable drawable;
        int width;
        int height;

        if (needNoLocalization) {
            drawable = resourceProvider.getDrawable("default_browser_set_default_41.png");
            width = (int) ResourceProvider.getDimension(R.dimen.default_browser_set_default_41_pic_width);
            height = (int) ResourceProvider.getDimension(R.dimen.default_browser_set_default_41_pic_height);
        } else {
            drawable = resourceProvider.getDrawable("default_browser_set_default_4x.png");
            width = (int) ResourceProvider.getDimension(R.dimen.default_browser_set_default_4x_pic_width);
            height = (int) ResourceProvider.getDimension(R.dimen.default_browser_set_default_4x_pic_height);
        }

        imageView.setImageDrawable(drawable);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        CustomDialog customDialog = CustomDialog.create(context).addItemWithTitle(TitleStyle.NoIcon, string).addRow(17).addViewWithParams(imageView, layoutParams).addCenteredRow().addPositiveButton(string2);
        customDialog.setHighlightButton(CustomDialog.yesButtonId);
        customDialog.setClickInterceptor(new SetDefaultListener(this));
        customDialog.setShowListener(this);
        customDialog.show();
    }

    private static void dispatchFinishEvent() {
        MessageDispatcher messageDispatcher = mDispatcher;
        MessageDispatcher.sendMessage(1310);
    }

    /**
     * Used by the browser list rows. A null package is ignored. Otherwise the call counts as a
     * confirmed answer and overrides defaultPackage, so a waiting state 1 opens the settings of
     * the tapped row's package.
     */
    public final void requestClear(String packageName) {
        if (packageName != null) {
            StatsModel.addCustomStats("default_clear");
            confirmed = true;
            ready = true;
            defaultPackage = packageName;
            MessageDispatcher messageDispatcher = mDispatcher;
            MessageDispatcher.sendMessage(1312);
        }
    }

    /**
     * Acts as a yes on the set dialog, so a waiting state 3 launches the chooser.
     */
    public final void requestSetDefault() {
        StatsModel.addCustomStats("default_toset");
        confirmed = true;
        ready = true;
        MessageDispatcher messageDispatcher = mDispatcher;
        MessageDispatcher.sendMessage(1312);
    }

    private static void showSuccessToast() {
        StatsModel.addCustomStats("default_sucs");
        ThemeManager.getInstance().getResourceProvider();
        String string = ResourceProvider.getString(881);
        ToastManager.getInstance().showToast(string, 0);
    }

    private static void showFailToast() {
        StatsModel.addCustomStats("default_fail");
        ThemeManager.getInstance().getResourceProvider();
        String string = ResourceProvider.getString(880);
        ToastManager.getInstance().showToast(string, 0);
    }

    private boolean isOtherBrowserDefault() {
        String resolveDefaultBrowser = resolveDefaultBrowser(context);
        defaultPackage = resolveDefaultBrowser;
        // The package name android is excluded because, when no default exists, the platform
        // resolves to its own chooser. This app is excluded too.
        return null != resolveDefaultBrowser && !resolveDefaultBrowser.equalsIgnoreCase("android") && !resolveDefaultBrowser.equalsIgnoreCase(selfPackage);
    }

    public final boolean isSelfDefault() {
        String resolveDefaultBrowser = resolveDefaultBrowser(context);
        defaultPackage = resolveDefaultBrowser;
        return resolveDefaultBrowser != null && resolveDefaultBrowser.equalsIgnoreCase(selfPackage);
    }

    /**
     * From API 19 the answer comes from queryBrowsers. The first other package wins, this app is
     * returned only if no other package is listed, and null means none is listed. Earlier releases
     * resolve a VIEW intent on the browser URI and accept the result only if its package has a
     * preferred http filter; any exception yields null.
     */
    private String resolveDefaultBrowser(Context context) {
        String packageName;

        if (Build.VERSION.SDK_INT >= 19) {
            List<ResolveInfo> queryBrowsers = queryBrowsers(context);
            boolean selfFound = false;

            // Another preferred browser wins over this app.
            for (ResolveInfo resolveInfo : queryBrowsers) {
                if (resolveInfo == null || resolveInfo.activityInfo == null || (packageName = resolveInfo.activityInfo.packageName) == null) {
                    continue;
                }
                if (packageName.equalsIgnoreCase(selfPackage)) {
                    selfFound = true;
                } else {
                    return packageName;
                }
            }
            if (selfFound) {
                return selfPackage;
            }
        } else {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            setBrowserUri(intent);
            try {
                ResolveInfo resolveActivity = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveActivity != null && resolveActivity.activityInfo != null) {
                    List<IntentFilter> intentFilters = new ArrayList<>();
                    List<ComponentName> componentNames = new ArrayList<>();
                    boolean isBrowsablePreferred = isBrowsablePreferred(packageManager, intentFilters, componentNames, resolveActivity.activityInfo.packageName);
                    intentFilters.clear();
                    componentNames.clear();
                    if (isBrowsablePreferred) {
                        return resolveActivity.activityInfo.packageName;
                    }
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Lists activities that handle a browsable http VIEW intent and keeps those whose package has
     * a preferred filter with BROWSABLE or DEFAULT category and http scheme. The reused filter and
     * name lists are cleared after each check because getPreferredActivities appends to them.
     */
    public static List queryBrowsers(Context context) {
        List<ResolveInfo> resolveInfos = new ArrayList();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setData(Uri.parse("http://wap.browser.example"));
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<IntentFilter> intentFilters = new ArrayList<>();
        List<ComponentName> componentNames = new ArrayList<>();
        for (ResolveInfo next : queryIntentActivities) {
            if (next != null) {
                if (next.activityInfo != null) {
                    if (isBrowsablePreferred(packageManager, intentFilters, componentNames, next.activityInfo.packageName)) {
                        resolveInfos.add(next);
                    }
                    intentFilters.clear();
                    componentNames.clear();
                }
            }
        }
        return resolveInfos;
    }

    /**
     * Fills the given lists with the package's preferred filters and reports whether any of them
     * covers http with a BROWSABLE or DEFAULT category. Callers pass empty lists so that earlier
     * results are not counted.
     */
    private static boolean isBrowsablePreferred(PackageManager packageManager, List<IntentFilter> filters, List<ComponentName> names, String activityName) {
        boolean result = false;
        packageManager.getPreferredActivities(filters, names, activityName);
        for (IntentFilter intentFilter : filters) {
            if ((intentFilter.hasCategory("android.intent.category.BROWSABLE") || intentFilter.hasCategory("android.intent.category.DEFAULT"))
                    && intentFilter.hasDataScheme("http")) {
                result = true;
                break;
            }
        }
        return result;
    }

    private static void setBrowserUri(Intent intent) {
        intent.setData(Uri.parse(SettingModel.isInternationalVersion() ? "http://wap.browser.example" : "http://down4.browser.example/browsertips/index.html"));
    }
}
