/*
 * Frame that never takes part in touch handling and skips layout requests caused by some
 * background changes. Each background setter raises supressLayout only for the duration of the
 * super call, so requestLayout ignores requests made during that call.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.RemotableViewMethod;

import com.uc.framework.DeferredLayoutFrame;

public final class NoTouchLayout extends DeferredLayoutFrame {
	
	private boolean supressLayout = false;
	
	public NoTouchLayout(Context context) {
		super(context);
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches are never dispatched to this frame or its children and are reported as not
		// handled.
		return false;
	}

	@RemotableViewMethod
	@Override
	public final void setBackgroundColor(int color) {
		supressLayout = true;
		super.setBackgroundColor(color);
		supressLayout = false;
	}

	@Override
	public final void setBackgroundDrawable(Drawable drawable) {
		if (drawable == null) {
			// Only clearing the drawable suppresses layout; setting a real drawable can still
			// request one.
			supressLayout = true;
		}
		super.setBackgroundDrawable(drawable);
		supressLayout = false;
	}
	/**
	 * Request a layout to be performed.
	 */
	@Override
    public final void requestLayout() {
        if (!supressLayout) {
            super.requestLayout();
        }
    }
}
