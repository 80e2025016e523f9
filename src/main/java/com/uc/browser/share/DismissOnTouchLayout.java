/*
 * Frame layout that closes its window on a Back key release, or when a touch that began outside
 * the window's root-view hit rectangle is released or cancelled; every event still goes on to
 * normal dispatch.
 */
package com.uc.browser.share;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class DismissOnTouchLayout extends FrameLayout {

	final SharePlatformWindow window;
	private boolean mDismissPending = false;

	public DismissOnTouchLayout(SharePlatformWindow window, Context context) {
		super(context);
		this.window = window;
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
		Rect localRect = new Rect();
		this.window.rootView.getHitRect(localRect);
		int x = (int) motionEvent.getX();
		int y = (int) motionEvent.getY();
		int action = motionEvent.getAction();
		// A touch that starts outside the content dismisses the window when it ends
		if ((!localRect.contains(x, y)) && (action == 0)) {
			this.mDismissPending = true;
		}
		// Actions 1 and 3 are up and cancel; a gesture that started inside never sets the flag, so
		// releasing it outside does not dismiss.
		if (((action == 1) || (action == 3)) && (this.mDismissPending)) {
			this.mDismissPending = false;
			this.window.dismiss();
		}
		return super.dispatchTouchEvent(motionEvent);
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP)
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				this.window.dismiss();
			}
		return super.dispatchKeyEvent(event);
	}
}
