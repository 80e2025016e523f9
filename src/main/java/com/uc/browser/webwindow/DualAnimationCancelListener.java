/*
 * Stops both captured animations when the dialog is cancelled.
 */
package com.uc.browser.webwindow;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;

final class DualAnimationCancelListener implements DialogInterface.OnCancelListener {


    DualAnimationCancelListener(WebWindowController this$0, AnimationDrawable animationDrawable, AnimationDrawable animation1) {
        host = this$0;
        animation = animationDrawable;
        secondAnimation = animation1;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The first animation is stopped before the second. A null first field would throw before
        // the second stop runs.
        animation.stop();
        secondAnimation.stop();
    }
    
	final WebWindowController host;
	
	final AnimationDrawable animation;
	
	/**
	 * Second animation, stopped together with the first on each cancel.
	 */
	final AnimationDrawable secondAnimation;
}
