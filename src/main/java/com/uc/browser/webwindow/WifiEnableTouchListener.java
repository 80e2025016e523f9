/*
 * Touch handler for a Wi-Fi toggle inside a dialog. On a press it asks the system helper to enable
 * Wi-Fi, ignoring any throwable. It then animates the toggle's thumb, schedules a timeout runnable
 * four seconds later, and shows the toggle as on while disabling it.
 */
package com.uc.browser.webwindow;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.uc.framework.resources.ResourceProvider;
import com.uc.util.SystemHelper;
import com.uc.widget.ToggleButton;
import com.uc.widget.dialog.CustomDialog;

final class WifiEnableTouchListener implements View.OnTouchListener {


    WifiEnableTouchListener(WebWindowController this$0, ToggleButton toggle, AnimationDrawable animation, CustomDialog dialog, ResourceProvider provider) {
        host = this$0;
        this.toggle = toggle;
        this.animation = animation;
        this.dialog = dialog;
        stringRes = provider;
    }

    @Override
    public final boolean onTouch(View widget, MotionEvent event) {
        int action = event.getAction();
        // 0 is MotionEvent.ACTION_DOWN
        if (action == 0) {
            // Any throwable from the enable call is swallowed, and the animation and timeout still
            // start.
            try {
                SystemHelper.enableWIFI(WebWindowController.mContext, true);
            } catch (Throwable wE) {}
            toggle.getThumbView().setBackgroundDrawable(animation);
            animation.start();
            // The timeout runnable reads animation, dialog and stringRes from this listener, and
            // uses the current thread's looper for its 4000 ms wait.
            new Handler().postDelayed(new WifiEnableTimeoutRunnable(this), 4000);
            toggle.setToggled(true);
            toggle.setEnabled(false);
        }
        // Returning true consumes every touch event delivered to the toggle.
        return true;
    }
    
	final WebWindowController host;
	
	final ToggleButton toggle;
	
	final AnimationDrawable animation;

	final CustomDialog dialog;
	
	final ResourceProvider stringRes;
}
