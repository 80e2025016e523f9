package com.MelvaLor.webkit;

import android.graphics.PointF;

/** A quadrilateral in content coordinates (a selection handle's bounds), filled by the renderer. */
public final class QuadF {
    public PointF p1 = new PointF();
    public PointF p2 = new PointF();
    public PointF p3 = new PointF();
    public PointF p4 = new PointF();

    public QuadF() {
    }
}
