/*
 * A transparent cover over a DramaItemView that calls the owner's highlight on touch-down and
 * leaves all other handling, and the result, to the base View.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

final class DramaTouchOverlay extends View {

    final DramaItemView owner;

    DramaTouchOverlay(DramaItemView itemView, Context context) {
        super(context);
        owner = itemView;
    }

    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.highlight();
        }
        return super.onTouchEvent(event);
    }
};
