/*
 * Dialog event listener that stops both captured animations when it receives event code 9508093,
 * the same code the single-animation listener checks.
 */
package com.uc.browser.webwindow;

import android.graphics.drawable.AnimationDrawable;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class DualAnimationDismissListener implements DialogDismissListener {


    DualAnimationDismissListener(WebWindowController this$0, AnimationDrawable animationDrawable, AnimationDrawable animationDrawable2) {
        host = this$0;
        animation = animationDrawable;
        secondAnimation = animationDrawable2;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int which) {
        // Any other code leaves both animations running, and the dialog argument is not used.
        if (which == 9508093) {
            animation.stop();
            secondAnimation.stop();
        }
    }
    
	final WebWindowController host;
	
	final AnimationDrawable animation;
	
	/**
	 * Stopped right after the first, and only on that same event.
	 */
	final AnimationDrawable secondAnimation;
}
