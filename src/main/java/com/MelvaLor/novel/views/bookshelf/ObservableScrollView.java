/*
 * Scroll view for the shelf that hides its scrollbar and fading edge, fills the viewport and,
 * before every measure, asks the owning window to update its disclaimer layout. It flags a fling
 * when one starts and remembers the scroll offset at each finger press, then compares that offset
 * on release. During a fling, a scroll step of 6 px or less is treated as the fling's end.
 */
package com.MelvaLor.novel.views.bookshelf;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

public final class ObservableScrollView extends ScrollView {

	private boolean scrolling = false;
	private ScrollListener listener = null;

	// record finger press info
	private int startScrollY = 0;
	
	private BookshelfWindow callback;

	public ObservableScrollView(Context context, BookshelfWindow window) {
		super(context);
		this.callback = window;
		init();
	}

	private void init() {
		setVerticalScrollBarEnabled(false);
		setFillViewport(true);
		setVerticalFadingEdgeEnabled(false);
	}

	@Override
	public final void fling(int velocityY) {
		super.fling(velocityY);
		scrolling = true;
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (callback != null) {
			callback.updateDisclaimerLayout();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		// The superclass handles the event first, so getScrollY already includes this event's
		// scroll.
		boolean handled = super.dispatchTouchEvent(ev);

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startScrollY = this.getScrollY();
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a release with no fling running and a move of more than 5 px from the press
			// qualifies.
			if (!scrolling) {
				int delta = this.getScrollY() - startScrollY;
				if (Math.abs(delta) > 5) {
					if (listener != null) {
						ScrollListener current = listener;
					}	
				}	
			}
			break;
		}

		return handled;
	}

	public final void setScrollListener(ScrollListener listener) {
		this.listener = listener;
	}

	@Override
	protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		//a very small step after a fling ends the fling
		if (scrolling && Math.abs(t - oldt) <= 6) {
			if (listener != null) {
				ScrollListener current = listener;
			}
			scrolling = false;
		}
	}
}
