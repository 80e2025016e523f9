/*
 * Runnable that clears the given title bar's left icon by setting its content's left icon to null.
 */
package com.uc.widget.titlebar;

import android.graphics.drawable.Drawable;

final class ClearDrawableTask implements Runnable {
    final BaseTitleBar titleBar;
    ClearDrawableTask(BaseTitleBar titleBar) {
	this.titleBar = titleBar;
    }
    @Override
    public void run() {
	titleBar.mContent.setLeftIcon((Drawable) null);
    }
}
