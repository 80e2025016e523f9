/*
 * Plain data holder for a guide's gravity, position, scale, text, duration and visibility, with no
 * behaviour.
 */
package com.uc.browser.guide;

import android.graphics.Point;

public final class GuideInfo {
    public int gravity;
    public Point position;
    public float scale;
    public String text;
    public int duration;
    public boolean visible;
}
