/*
 * Single-method callback through which a caller is handed a ready Drawable.
 */
package com.uc.browser.splash;

import android.graphics.drawable.Drawable;

public interface ThumbnailCallback
{
    void onDrawableReady(Drawable drawable);
}
