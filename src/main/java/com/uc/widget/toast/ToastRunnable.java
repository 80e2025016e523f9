/*
 * Shows one request on the handler's thread. It first tears down the current request unless both
 * the current and the new request are plain toasts, which share one Toast. It then builds or
 * reuses the view for the type, shows it, posts a timed dismiss for non-toast types with a
 * positive duration, and records the thread id. Unlike ToastHandler's queued path, it ignores busy
 * and pendingQueue.
 */
package com.uc.widget.toast;

import android.os.Process;
import android.widget.Toast;

final class ToastRunnable
    implements Runnable
{
    final ToastManager owner;
    final byte type;
    final ToastRequest request;

    ToastRunnable(ToastManager owner, byte type, ToastRequest request)
    {
        this.owner = owner;
        this.type = type;
        this.request = request;
    }

    @Override
    public final void run()
    {
        // Example: a progress panel is showing and showProgress is called again; the old panel is
        // removed first, because the same progressLayout is about to be added to the window
        // manager again.
        if (owner.currentRequest != null && (owner.currentRequest.type != 0 || type != 0))
        {
            owner.dismissCurrent();
        }
        owner.currentRequest = request;
        int currentTid = Process.myTid();
        boolean sameThread = (currentTid == owner.ownerTid);
        if (request.type == 0)
        {
            if (owner.toast == null || !sameThread)
            {
                owner.toast = new Toast(owner.context);
                owner.toast.setView(owner.createToastView());
            }
            owner.toastText.setText(request.text);
            owner.toast.setDuration(request.duration);
            owner.toast.setGravity(80, 0, owner.yOffset);
            owner.toast.show();
        } else
        if (request.type == 1)
        {
            if (owner.progressLayout == null || !sameThread)
            {
                owner.createProgressView();
            }
            owner.progressText.setText(request.text);
            owner.rollingDots.startRolling();
            owner.layoutParams.type = 1002;
            owner.layoutParams.flags = 152;
            owner.windowManager.addView(owner.progressLayout, owner.layoutParams);
        } else
        if (request.type == 2)
        {
            owner.customView = request.customView;
            owner.layoutParams.type = 1002;
            owner.layoutParams.flags = 168;
            owner.windowManager.addView(owner.customView, owner.layoutParams);
        }
        int delay;
        if (request.type == 0)
        {
            delay = request.duration == 1 ? 3500 : 2000;
        } else
        {
            delay = request.duration;
        }
        if (delay > 0 && request.type != 0)
        {
            owner.handler.sendMessageDelayed(owner.handler.obtainMessage(2), delay);
        }
        owner.ownerTid = currentTid;
    }
}
