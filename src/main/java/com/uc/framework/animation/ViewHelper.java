package com.uc.framework.animation;

import android.view.View;

/**
 * Sets the animated properties of a view.
 */
public final class ViewHelper {
    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void setTranslationX(View view, float translationX) {
        view.setTranslationX(translationX);
    }
}
