package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.ServiceManager;
import android.view.Display;
import android.view.IWindowManager;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.uc.AppState;
import com.uc.util.NetworkUtil;
import com.uc.util.ReflectUtil;
import com.uc.uidl.bridge.MessagePackerController;
import com.uc.util.SystemFacade;
import com.uc.util.Utilities;

import java.lang.reflect.Field;

/**
 * This class makes easy to perform some useful operations about windows.
 */
public final class WindowHelper {
    /**
     * Clears the no-limits layout flag of the window when run.
     */
    private final Runnable hideSystemUiTask = new HideSystemUiTask(this);
    /**
     * Whether the device reports a navigation bar (queried on API 19 and above).
     */
    private static boolean navigationBarPresent = false;
    static {
        // The navigation bar is detected through the hidden window manager service via reflection.
        // Any failure, or an API level below 19, leaves the value false. A null result becomes
        // "null", which parses as false. The value is fixed once the class loads.
        try {
            boolean hasNavibar = false;
            if (Build.VERSION.SDK_INT >= 19) {
                IWindowManager wm = 
                        IWindowManager.Stub.asInterface(ServiceManager.getService("window"));
                Object ret = 
                         ReflectUtil.invokeMethod(wm, "hasNavigationBar", null, null);
                if (Boolean.parseBoolean(String.valueOf(ret))) {
                    hasNavibar = true;
                }
            } else {
                hasNavibar = false;
            }
            navigationBarPresent = hasNavibar;
        } catch (Throwable t) {
        }
    }
    /**
     * The activity whose window this class deals with.
     */
    private Activity activity;

    WindowHelper(Activity theActivity) {
        activity = theActivity;
    }

    /**
     * Report whether the window is not in full-screen mode.
     * 
     * @return true if the window is not in full-screen mode.
     */
    public final boolean isNotFullScreen() {
        final int fullscreenFlag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // FLAG_FULLSCREEN is a single bit, so this is true exactly when that bit is clear.
        return (winParams.flags & fullscreenFlag) != fullscreenFlag;
    }

    /**
     * Enter full-screen mode and hide the system ui.
     */
    public final void enterFullScreen() {
        // Already in full-screen mode.
        if (!isNotFullScreen()) {
            return;
        }

        if (Utilities.screenHeight != Utilities.cachedWidth){
            Utilities.cachedHeight = Utilities.screenHeight;
        }

        EventDispatcher ed = EventDispatcher.getInstance();
        AppEvent event = EventDispatcher.createEvent(EventDispatcher.EVENT_TYPE_16);
        ed.dispatch(event);

        Window win = activity.getWindow();
        // FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so it must be cleared for
        // full-screen mode to take effect.
        win.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Utilities.isFullScreen = true;

        // The system UI is touched only when Utilities.noValue is nonzero. hideSystemUi sets
        // FLAG_LAYOUT_NO_LIMITS, and the delayed task clears it again after 1500 ms.
        if (Utilities.noValue != 0) {
            hideSystemUi();
            setHideSystemUiDelayed(true);
        }
    }

    /**
     * Exit full-screen mode and show the system ui.
     */
    public final void exitFullScreen() {
        // Not in full-screen mode.
        if (isNotFullScreen()) {
            return;
        }

        // For example, screenHeight 1280 and noValue 50 give cachedHeight 1230.
        Utilities.cachedHeight = Utilities.screenHeight - Utilities.noValue;
        EventDispatcher ed = EventDispatcher.getInstance();
        AppEvent event = EventDispatcher.createEvent(EventDispatcher.EVENT_TYPE_16);
        ed.dispatch(event);

        Window win = activity.getWindow();
        win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        win.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        Utilities.isFullScreen = false;

        // If FLAG_LAYOUT_NO_LIMITS is still set, the pending task is cancelled and the flag is
        // cleared right away.
        if (hasWindowFlag(win, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)) {
            setHideSystemUiDelayed(false);
        }
    }

    /**
     * Keep the screen on while the window shows.
     */
    public final void hold() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void release() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final boolean isHeld() {
        return hasWindowFlag(activity.getWindow(), WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void exitApp() {
        activity.finish();
    }

    /**
     * Reset the full-screen state.
     */
    public final void onResume() {
        if (hasWindowFlag(activity.getWindow(), WindowManager.LayoutParams.FLAG_FULLSCREEN)) {
            hideSystemUi();
        }
    }

    /**
     * Apply the full-screen state again, after a panel has come up over the window.
     */
    public final void update() {
        if (!isNotFullScreen()) {
            hideSystemUi();
            enableImmersiveMode();
        }
    }

    /**
     * Note whether a network is connected (1) or not (2), after a connection change.
     */
    public final void refreshNetworkState() {
        AppState.networkState = NetworkUtil.isNetworkAvailable(activity) ? 1 : 2;
    }

    /**
     * Reset the system ui.
     */
    public final void onPause() {
        if (hasWindowFlag(activity.getWindow(), WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)) {
            setHideSystemUiDelayed(true);
        }
    }

    private void hideSystemUi() {
        // This does nothing on devices for which Utilities.isSdk16Device() is true.
        if (Utilities.isSdk16Device()) {
            return;
        }
        
        final Window win = activity.getWindow();
        // If the flag is already set, only the pending clear is cancelled, so the flag stays set.
        if (hasWindowFlag(win, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)) {
            final View dv = win.getDecorView();
            dv.removeCallbacks(hideSystemUiTask);
        } else {
            win.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Register a callback to hide the system ui.
     *
     * @param delayed true if the callback will be posted after 1.5 seconds.
     */
    final void setHideSystemUiDelayed(boolean delayed) {
        Window win = activity.getWindow();
        View dv = win.getDecorView();
        // Removing the callback first keeps at most one task queued. With delayed false the flag
        // is cleared immediately instead.
        dv.removeCallbacks(hideSystemUiTask);
        if (delayed) {
            dv.postDelayed(hideSystemUiTask, 1500);
        } else {
            win.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private static final boolean hasWindowFlag(Window win, int flag) {
        WindowManager.LayoutParams lp = win.getAttributes();
        // Null attributes count as not set. This is true if any bit of flag is set.
        return lp != null && (lp.flags & flag) != 0;
    }

    /**
     * Set the activity's orientation.
     *
     * @param orientation One of the constants {@link android.content.pm.ActivityInfo}.
     */
    public final void setOrientation(int orientation) {
        activity.setRequestedOrientation(orientation);
    }

    /**
     * Update the activity's orientation to match screen orientation.
     */
    public final void lockOrientation() {
        boolean flag = false;

        try {
            Display dis =  activity.getWindowManager().getDefaultDisplay();
            int ro = dis.getRotation();
            // ROTATION_270 is mapped to reverse landscape through a reflected field. If the lookup
            // fails, the code falls back to the configuration orientation.
            if (ro == Surface.ROTATION_270) {
                Field field = ActivityInfo.class.getField("SCREEN_ORIENTATION_REVERSE_LANDSCAPE");
                int so = field.getInt(null);
                setOrientation(so);
                flag = true;
            }
        } catch (Throwable t) {
        }

        if (!flag) {
            int orientation = Utilities.getOrientation();
            // Orientations other than landscape or portrait leave the requested orientation
            // unchanged.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Free the orientation of the activity.
     */
    public final void unlockOrientation() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public final void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Hide the activity's soft input.
     */
    public final void hideSoftKeyboard() {
        final View dv = activity.getWindow().getDecorView();
        hideSoftInput(dv);
    }

    /**
     * Hide the soft input.
     *
     * @param v A view of the window which needs toggle the soft input.
     */
    public final void hideSoftInput(View v) {
        hideSoftInput(activity,v);
    }

    /**
     * Hide the soft input.
     *
     * @param context The context of the view which needs hide the soft input.
     * @param v A view of the window which needs toggle the soft input.
     */
    public static void hideSoftInput(Context context,View v) {
        // A null context or view does nothing.
        if (context == null || v == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding, and the follow-up message, happen only while the input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            MessagePackerController.getInstance().sendMessage(1065);
        }
    }

    /**
     * Update the activity's background to be transparent.
     */
    public final void refreshDisplay() {
        Window wnd = activity.getWindow();
        // Color 0 is ARGB 0x00000000, which is fully transparent.
        Drawable bg = new ColorDrawable(0);
        wnd.setBackgroundDrawable(bg);
    }

    /**
     * Add the window view.
     *
     * @param context the application context.
     * @param view the window view.
     * @param lp parameters for the window view.
     */
    public static void addWindowView(Context context, View view, ViewGroup.LayoutParams lp) {
        // The view is added only for an Activity context and only if it is not already attached.
        // Any failure from addView is caught and ignored.
        if (!(context instanceof Activity) || view == null || view.getParent() != null) {
            return;
        }

        if (SystemFacade.hasSmartBar()) {
            Utilities.supportsSystemUiVisibility(view);
        }
        applyWindowFlags(context, lp);

        Activity act = (Activity) context;
        WindowManager wm = act.getWindowManager();
        try {
            wm.addView(view, lp);
        } catch (Throwable e) {
        }
    }

    /**
     * Remove the window view.
     *
     * @param context the application context.
     * @param view the window view.
     */
    public static void removeWindowView(Context context, View view) {
        // The view is removed only when it has a parent. removeView is not wrapped in a try.
        if (!(context instanceof Activity) || view == null || view.getParent() == null) {
            return;
        }

        Activity act = (Activity) context;
        WindowManager wm = act.getWindowManager();
        wm.removeView(view);
    }

    /**
     * Update the window view.
     *
     * @param context the application context.
     * @param view the window view.
     * @param lp parameters for the window view.
     */
    public static void updateWindowView(Context context, View view, ViewGroup.LayoutParams lp) {
        if (!(context instanceof Activity) || view == null || view.getParent() == null) {
            return;
        }

        // The flags are reapplied so the view keeps following the activity's current full-screen
        // state.
        applyWindowFlags(context, lp);

        Activity act = (Activity) context;
        WindowManager wm = act.getWindowManager();
        wm.updateViewLayout(view, lp);
    }

    /**
     * Rearrange the value of the flags.
     *
     * @param context the application context.
     * @param lp parameters for the window view.
     */
    public static void applyWindowFlags(Context context, ViewGroup.LayoutParams lp) {
        if (!(lp instanceof WindowManager.LayoutParams)) {
            return;
        }

        WindowManager.LayoutParams winLayoutParam = (WindowManager.LayoutParams) lp;

        // Types 1 to 99 are the application window types. For these the token is cleared before
        // the view is added.
        if (winLayoutParam.type > 0 && winLayoutParam.type <= 99) {
            winLayoutParam.token = null;
        }

        if (winLayoutParam.type == WindowManager.LayoutParams.TYPE_APPLICATION) {
            // For a context that is not an Activity, this stays false, so the window is treated as
            // full-screen.
            boolean isNotFullscreen = false;
            if (context instanceof Activity) {
                Activity act = (Activity) context;
                Window wnd = act.getWindow();
                WindowManager.LayoutParams lp2 = wnd.getAttributes();
                if ((lp2.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 
                    WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                    isNotFullscreen = true;
                }
            }
            if (!isNotFullscreen) {
                winLayoutParam.flags &= ~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
                winLayoutParam.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            } else {
                winLayoutParam.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                winLayoutParam.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
            }
        }
    }
    
    /*
     * Sets the decor view's system ui visibility through reflection when a navigation bar is present.
     */
    public final void enableImmersiveMode() {
        // Nothing happens without a navigation bar or a window. Reflection errors are ignored.
        if (navigationBarPresent) {
            Window window = activity.getWindow();
            if (window != null) {
                View v = window.getDecorView();
                try {
                    ReflectUtil.invokeMethod(v, "setSystemUiVisibility", 
                            new Class[]{int.class}, new Object[]{0xf06});
                } catch (Exception e) {
                }
            }
        }
    }
    
    /*
     * Sets or clears the stable layout flags of the decor view when a navigation bar is present.
     */
    public final void setStableLayout(boolean enable) {
        if (navigationBarPresent) {
            Window window = activity.getWindow();
            if (window != null) {
                View v = window.getDecorView();
                // Passing 0 replaces every visibility flag set earlier, including those set by
                // enableImmersiveMode.
                int value = enable ? (0x100 | 0x200 | 0x400) : 0;
                try {
                    ReflectUtil.invokeMethod(v, "setSystemUiVisibility", 
                            new Class[]{int.class}, new Object[]{value});
                } catch (Exception e) {
                }
            }
        }
    }
    
    public static boolean hasNavigationBar() {
        return navigationBarPresent;
    }
}
