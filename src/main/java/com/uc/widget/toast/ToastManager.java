/*
 * Lazily created singleton that shows three kinds of transient UI: a themed Toast (type 0), a
 * progress panel with rolling dots added through the window manager (type 1), and a view carried
 * in the request, added the same way (type 2). showToast and showProgress post a ToastRunnable to
 * a handler on the main looper, so the views are built and shown on that thread. Only one request
 * is current at a time, and dismissCurrent tears it down by type. Theme and orientation events
 * restyle the cached views and update the toast offset.
 */
package com.uc.widget.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.MelvaLor.bp.R;
import com.MelvaLor.context.AppContext;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.DrawableResource;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.RollingDots;

import java.util.LinkedList;
import java.util.Queue;

public final class ToastManager
    implements NotificationListener
{
    static ToastManager instance;
    ToastRequest currentRequest;
    /**
     * Set only by ToastHandler's code-1 path, which shows nothing from pendingQueue while it is
     * true.
     */
    boolean busy;
    final Context context;
    /**
     * Id of the thread that last showed a request, or -1 before the first; when the current thread
     * differs, the cached toast or progress view is rebuilt.
     */
    int ownerTid;
    Toast toast;
    TextView toastText;
    private LinearLayout toastLayout;
    LinearLayout progressLayout;
    TextView progressText;
    RollingDots rollingDots;
    final WindowManager windowManager;
    final WindowManager.LayoutParams layoutParams;
    final Queue pendingQueue;
    final Handler handler;
    /**
     * Bottom offset for plain toasts, separate from layoutParams.y; orientation events update only
     * this field.
     */
    int yOffset;
    View customView;

    private ToastManager()
    {
        busy = false;
        ownerTid = -1;
        context = AppContext.getContext();
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_THEME_CHANGED);
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_ORIENTATION_CHANGED);
        windowManager = (WindowManager)context.getSystemService("window");
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = -2;
        layoutParams.width = -2;
        layoutParams.format = -3;
        layoutParams.gravity = 81;
        int yOffset1 = (int)context.getResources().getDimension(R.dimen.toast_y_offset);
        layoutParams.y = yOffset1;
        layoutParams.setTitle("Toast");
        layoutParams.windowAnimations = R.style.toast_anim;
        pendingQueue = new LinkedList();
        // Bound to the main looper, so every message and posted runnable runs on the UI thread
        // whatever thread the caller uses.
        handler = new ToastHandler(context.getMainLooper(), this);
        yOffset = yOffset1;
    }

    /**
     * The first call builds the manager, which needs AppContext.getContext to return a context and
     * registers the instance for theme and orientation events.
     */
    public static ToastManager getInstance()
    {
        if (instance == null)
        {
            instance = new ToastManager();
        }
        return instance;
    }

    public final void showToast(String text, int duration)
    {
        enqueue((byte)0, text, duration);
    }

    /**
     * Passes duration 0, so no automatic dismiss is scheduled; the panel stays up until
     * updateProgress gives a positive duration or something dismisses it.
     */
    public final void showProgress(String text)
    {
        enqueue((byte)1, text, 0);
    }
    
    /**
     * Acts only while a progress request is current and its panel exists. It swaps the text, stops
     * the dots and replaces any queued auto-dismiss. Example: updateProgress("Done", 1500) shows
     * Done and dismisses the panel about 1.5 s later, while a duration of 0 leaves it up.
     */
    public final void updateProgress(String text, int duration)
    {
        if(currentRequest == null || currentRequest.type != 1 || progressLayout == null)
        {
            return;
        }
        progressText.setText(text);
        rollingDots.stopRolling();
        handler.removeMessages(2);
        if(duration > 0)
        {
            Message msg = handler.obtainMessage(2);
            handler.sendMessageDelayed(msg, duration);
        }
    }
    
    /**
     * Only posts the request, so this returns before anything is shown.
     */
    private void enqueue(byte requestType, String message, int duration)
    {
        ToastRequest toastRequest = new ToastRequest(this, requestType, message, duration);
        Runnable runnable = new ToastRunnable(this, requestType, toastRequest);
        handler.post(runnable);
    }

    /**
     * Posts code 3 instead of dismissing directly, so the teardown runs on the handler's thread
     * after work already queued there.
     */
    public final void scheduleDismiss()
    {
        if(handler == null)
        {
            return;
        } else
        {
            handler.sendMessage(handler.obtainMessage(3));
            return;
        }
    }
    
    public final void dismiss()
    {
        dismissCurrent();
    }
    
    /**
     * Returns false when nothing is current. Otherwise it tears down the view for the current
     * type, clears currentRequest and removes any queued timed dismiss (code 2), so an old timer
     * cannot close a later request.
     */
    final boolean dismissCurrent()
    {
        if (currentRequest == null)
        {
            return false;
        }
        if (currentRequest.type == 0)
        {
            if (toast != null)
            {
                toast.cancel();
            }
        } else
        if (currentRequest.type == 1)
        {
            if (progressLayout != null)
            {
                windowManager.removeView(progressLayout);
                rollingDots.stopRolling();
            }
        } else
        if (currentRequest.type == 2 && customView != null)
        {
            windowManager.removeView(customView);
            customView = null;
        }
        currentRequest = null;
        handler.removeMessages(2);
        return true;
    }

    /**
     * On a theme change, only views that already exist are restyled. On an orientation change, 1
     * selects toast_y_offset and 2 selects toast_y_offset_landscape; other values leave yOffset
     * alone.
     */
    @Override
    public final void notify(AppEvent appEvent)
    {
        if (appEvent.type == EventDispatcher.EVENT_THEME_CHANGED)
        {
            if (toastLayout != null)
            {
                createToastView();
            }
            if (progressLayout != null)
            {
                createProgressView();
            }
        } else
        if (appEvent.type == EventDispatcher.EVENT_ORIENTATION_CHANGED)
        {
            int orientation = ((Integer)appEvent.data).intValue();
            if (orientation == 1)
            {
                yOffset = (int)context.getResources().getDimension(R.dimen.toast_y_offset);
            } else
            if (orientation == 2)
            {
                yOffset = (int)context.getResources().getDimension(R.dimen.toast_y_offset_landscape);
                return;
            }
        }
    }

    /**
     * Builds the layout and text view once and reapplies the theme background, text colour and
     * size on every call, which is how notify refreshes an existing toast.
     */
    final View createToastView()
    {
        if (toastLayout == null)
        {
            toastLayout = new LinearLayout(context);
            toastText = new TextView(context);
            toastLayout.setGravity(17);
            toastLayout.addView(toastText);
        }
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        toastLayout.setBackgroundDrawable(provider.getDrawable("prompt_tip_bg.9.png"));
        toastText.setTextColor(ResourceProvider.getColor("toast_common_text_color"));
        toastText.setTextSize(0, ResourceProvider.getDimension(R.dimen.toast_text_size));
        return toastLayout;
    }

    /**
     * Follows the same pattern for the progress panel. The dots are cleared before three themed
     * frames are added, so repeated calls never stack extra dots.
     */
    final View createProgressView()
    {
        if (progressLayout == null)
        {
            progressLayout = new LinearLayout(context);
            progressText = new TextView(context);
            progressText.setGravity(17);
            rollingDots = new RollingDots(context);
            progressLayout.setOrientation(1);
            progressLayout.setGravity(17);
            progressLayout.addView(progressText);
            progressLayout.addView(rollingDots);
        }
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        progressLayout.setBackgroundDrawable(provider.getDrawable("prompt_tip_bg.9.png"));
        progressText.setTextColor(ResourceProvider.getColor("toast_progressing_text_color"));
        progressText.setTextSize(0, ResourceProvider.getDimension(R.dimen.toast_text_size));

        rollingDots.clearDots();
        DrawableResource nd = (DrawableResource)provider.getDrawable("network_check_roll_point_patchdrawable.xml");
        rollingDots.addDot(nd.getDrawable("roll_point_1"));
        rollingDots.addDot(nd.getDrawable("roll_point_2"));
        rollingDots.addDot(nd.getDrawable("roll_point_3"));
        return progressLayout;
    }
}
