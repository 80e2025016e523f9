/*
 * Full-window frame that hosts the popup and decides when it closes; both the back key and taps
 * outside the content are routed to NewsCommentsPopup.
 */
package com.uc.browser.comments;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class CommentsContainer extends FrameLayout {
	final NewsCommentsPopup owner;

	/**
	 * Set by a press outside the content, and consumed by the next release or cancel.
	 */
	private boolean pendingDismiss = false;

    public CommentsContainer(NewsCommentsPopup o, Context context) {
        super(context);
        owner = o;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyevent) {
        if (keyevent.getAction() == KeyEvent.ACTION_UP && keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Once the web window is ready and the popup was opened with a comments url, back on
            // the user page returns to the comments page, and back on the comments page closes the
            // popup unless the displayed url contains "writer". In every other case back just
            // closes the popup.
            if (owner.webWindow != null && owner.hasComments && owner.webWindow.isReady()) {
                if (owner.autoShow) {
                    String url = owner.webWindow.getDisplayUrl();
                    if (!url.contains("writer")) {
                        owner.destroy();
                    }
                } else {
                	owner.autoShow = true;
                	owner.loadWebContent(owner.autoShow);
                }
                return super.dispatchKeyEvent(keyevent);
            } else {
                owner.destroy();
            }
        }
        return super.dispatchKeyEvent(keyevent);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionevent) {
        if (owner.rootView == null) {
            return super.dispatchTouchEvent(motionevent);
        }
        Rect rect = new Rect();
        owner.rootView.getHitRect(rect);
        int x = (int) motionevent.getX();
        int y = (int) motionevent.getY();
        int action = motionevent.getAction();
        // The hit rect is in this container's coordinates, the same space as the event's x and y.
        if (!rect.contains(x, y) && action == MotionEvent.ACTION_DOWN) {
            pendingDismiss = true;
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pendingDismiss) {
            pendingDismiss = false;
            owner.destroy();
        }
        return super.dispatchTouchEvent(motionevent);
    }
}
