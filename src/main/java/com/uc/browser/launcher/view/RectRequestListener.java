/*
 * Asked by OverlayContainer for the rect of a child view, or for a given rect.
 */
package com.uc.browser.launcher.view;

import android.graphics.Rect;
import android.view.View;

public interface RectRequestListener {
    void onChildRectRequested(View view, Rect rect);

    void onRectRequested(Rect rect);
}
