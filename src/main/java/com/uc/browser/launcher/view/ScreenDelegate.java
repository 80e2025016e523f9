/*
 * Routes rect requests to LauncherWorkspace: getRelativeRect for a child's rect and offsetToWindow
 * for a plain rect, each handed the caller's Rect.
 */
package com.uc.browser.launcher.view;

import android.graphics.Rect;
import android.view.View;

final class ScreenDelegate implements RectRequestListener
{
    final LauncherWorkspace owner;

    ScreenDelegate(LauncherWorkspace owner)
    {
        this.owner = owner;
    }

    public void onChildRectRequested(View child, Rect rect)
    {
        owner.getRelativeRect(child, rect);
    }

    public void onRectRequested(Rect rect)
    {
        owner.offsetToWindow(rect);
    }
}
