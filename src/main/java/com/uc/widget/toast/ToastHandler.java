/*
 * Handles messages for ToastManager on the looper it is created with. Code 1 shows the next queued
 * request when nothing is marked busy, codes 2 and 3 dismiss the current request, and code 0 adds
 * an empty view to the window with the shared layout params and removes it at once. The manager is
 * held weakly, so once it is collected every message is dropped.
 */
package com.uc.widget.toast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;

final class ToastHandler extends Handler
{
    WeakReference ownerRef;

    ToastHandler(Looper looper, ToastManager owner)
    {
        super(looper);
        ownerRef = new WeakReference(owner);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        ToastManager owner = (ToastManager)ownerRef.get();
        if (owner == null)
        {
            return;
        }
        if (msg.what == 1)
        {
            // The busy flag and the queue are read through the static instance, not through owner;
            // while busy is set the queue is left alone.
            if (!ToastManager.instance.busy)
            {
                ToastRequest request = (ToastRequest)ToastManager.instance.pendingQueue.poll();
                if (request != null)
                {
                    ToastManager.instance.busy = true;
                    owner.currentRequest = request;
                    int currentTid = Process.myTid();
                    // A toast or progress view that was built on a different thread is rebuilt
                    // here, so cached views are reused only on the thread that last showed a
                    // request.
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
                    // For types other than 0, the request's duration is the delay in milliseconds
                    // before message 2 dismisses it; zero or less keeps the view up until it is
                    // dismissed.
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
                    // Recorded last, so the sameThread check above compares against the thread of
                    // the previous request.
                    owner.ownerTid = currentTid;
                }
            }
        } else
        if (msg.what == 2)
        {
            owner.dismiss();
        }
        else if (msg.what == 0)
        {
            View view = new View(owner.context);
            // Leaves these flags in the shared layoutParams; the progress and custom-view paths
            // set their own flags before adding, so they are unaffected.
            owner.layoutParams.flags = 24;
            owner.layoutParams.type = 1002;
            owner.windowManager.addView(view, owner.layoutParams);
            owner.windowManager.removeView(view);
            return;
        }
        // Checked apart from the chain above, code 3 performs the same dismiss as code 2;
        // scheduleDismiss posts it.
        if (msg.what == 3)
        {
            owner.dismiss();
        }
    }
}
