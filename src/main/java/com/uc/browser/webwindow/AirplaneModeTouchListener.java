/*
 * Touch handler for an airplane-mode toggle inside a dialog. On a press it asks the system helper
 * to turn airplane mode off. If the helper reports success, the toggle's thumb shows the animation
 * and a timeout runnable is scheduled five seconds later to stop it and close the dialog. Either
 * way, the toggle is then switched off and disabled.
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

final class AirplaneModeTouchListener implements View.OnTouchListener {


    AirplaneModeTouchListener(WebWindowController this$0, ToggleButton toggle, AnimationDrawable animation, CustomDialog dialog, ResourceProvider provider) {
        host = this$0;
        this.toggle = toggle;
        this.animation = animation;
        this.dialog = dialog;
        stringRes = provider;
    }

    @Override
    public final boolean onTouch(View widget, MotionEvent event) {
        // 0 is MotionEvent.ACTION_DOWN
        if (event.getAction() == 0) {
            // Any throwable from the system call closes the dialog instead of propagating, and the
            // toggle is still turned off and disabled below.
            try {
                if (SystemHelper.enableAirPlaneMode(WebWindowController.mContext, false)) {
                    toggle.getThumbView().setBackgroundDrawable(animation);
                    animation.start();
                    // The Handler binds to the calling thread's looper. The timeout runnable runs
                    // after 5000 ms.
                    new Handler().postDelayed(new AirplaneModeTimeoutRunnable(this), 5000);
                }
            } catch (Throwable th) {
                dialog.dismiss();
            }
            toggle.setToggled(false);
            toggle.setEnabled(false);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
    
	final WebWindowController host;
	
	final ToggleButton toggle;
	
	final AnimationDrawable animation;

	final CustomDialog dialog;
	
	/**
	 * Source of the toast text. The timeout runnable reads it here, together with animation and
	 * dialog.
	 */
	final ResourceProvider stringRes;
}
