/*
 * Touch handler for a mobile-data toggle inside a dialog. On a press it asks the system helper to
 * enable mobile data, ignoring any throwable. It then animates the toggle's thumb, schedules a
 * timeout runnable four seconds later, and shows the toggle as on while disabling it.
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

final class MobileDataTouchListener implements View.OnTouchListener {


    MobileDataTouchListener(WebWindowController this$0, ToggleButton toggle, AnimationDrawable animation, CustomDialog dialog, ResourceProvider provider) {
        host = this$0;
        this.toggle = toggle;
        this.animation = animation;
        this.dialog = dialog;
        stringRes = provider;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // 0 is MotionEvent.ACTION_DOWN
        if (event.getAction() == 0) {
            // Unlike the airplane-mode listener, the animation and timeout start whether the call
            // succeeds or throws.
            try {
                SystemHelper.enableMobileConnection(WebWindowController.mContext, true);
            } catch (Throwable tE) {}
            toggle.getThumbView().setBackgroundDrawable(animation);
            animation.start();
            Handler handler = new Handler();
            // The wait is 4000 ms, and the Handler uses the current thread's looper.
            handler.postDelayed(new MobileDataTimeoutRunnable(this), 4000);
            toggle.setToggled(true);
            toggle.setEnabled(false);
        }
        // Returning true consumes every touch event, not only presses.
        return true;
    }
    
	final WebWindowController host;
	
	final ToggleButton toggle;
	
	final AnimationDrawable animation;

	final CustomDialog dialog;
	
	final ResourceProvider stringRes;
}
