/*
 * Stops the given frame animation when the dialog it is attached to is cancelled.
 */
package com.uc.browser.webwindow;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;

final class AnimationCancelListener implements DialogInterface.OnCancelListener {


    AnimationCancelListener(WebWindowController this$0, AnimationDrawable animation) {
        host = this$0;
        this.animation = animation;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        animation.stop();
    }
    
	final WebWindowController host;
	
	/**
	 * The animation is started elsewhere; stopping it on cancel keeps it from running after the
	 * dialog closes.
	 */
	final AnimationDrawable animation;
}
