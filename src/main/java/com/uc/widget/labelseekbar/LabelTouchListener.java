/*
 * Lets dragging the label drive the seek bar: each touch is passed to the bar, lifting the finger
 * ends tracking, and returning true keeps the whole gesture.
 */
package com.uc.widget.labelseekbar;

import android.view.MotionEvent;
import android.view.View;

final class LabelTouchListener implements View.OnTouchListener {
    final LabelSeekbar owner;

    LabelTouchListener(LabelSeekbar owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
       this.owner.seekBar.updateProgressFromTouch(event);
       if( event.getAction() == MotionEvent.ACTION_UP ) {
           this.owner.onStopTrackingTouch(this.owner.seekBar);
       }

       return true;
    }
}
