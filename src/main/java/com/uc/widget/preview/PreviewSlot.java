/*
 * Mutable per-slot state that PreviewBuffer reorders and resets directly.
 */
package com.uc.widget.preview;

import android.graphics.Bitmap;

final class PreviewSlot
{
    boolean visible;
    Bitmap bitmap;
    boolean pending;
    int tabIndex;
}
