/*
 * Dialog event listener that stops the given animation, but only for event code 9508093.
 */
package com.uc.browser.webwindow;

import android.graphics.drawable.AnimationDrawable;

import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class AnimationDismissListener implements DialogDismissListener {


    AnimationDismissListener(WebWindowController this$0, AnimationDrawable animation) {
        host = this$0;
        this.animation = animation;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int which) {
        // Because only this one code is checked, events reporting any other code leave the
        // animation running. The dialog argument is not used.
        if (which == 9508093) {
            animation.stop();
        }
    }
    
	final WebWindowController host;
	
	final AnimationDrawable animation;
}
