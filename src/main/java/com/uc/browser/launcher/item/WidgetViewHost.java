/*
 * Operations a launcher widget view exposes to its host: toggling its background and badge,
 * producing icon and title snapshots, and reporting folder and title bounds in view or window
 * coordinates.
 */
package com.uc.browser.launcher.item;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

public interface WidgetViewHost
{
    public View getOverlayView();

    public void showIconBackground();

    public void hideIconBackground();

    public void showCorner();

    public void hideCorner();

    public Bitmap getSnapshot();

    public Bitmap getTitleSnapshot();

    public boolean getTitleBounds(Rect rect);

    boolean getFolderBounds(Rect rect);

    boolean getFolderBoundsInWindow(Rect rect);
}
