package com.uc.framework.animation;

import android.view.View;

/**
 * Gives the property animator of a view.
 */
public final class ViewPropertyAnimator {
    public static android.view.ViewPropertyAnimator animate(View view) {
        return view.animate();
    }
}
