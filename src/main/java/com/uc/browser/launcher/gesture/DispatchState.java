/*
 * Input while a folder panel is open. A touch that goes down inside the panel is shifted into
 * panel coordinates and forwarded. A tap released outside the panel, or a released back key,
 * closes the folder and returns to IdleState.INSTANCE. touchDown binds a gesture to the panel from
 * its down event, and touchPoint keeps the last position for use as a drag offset. Clicks on URL
 * items open the link and close the folder. A drag start builds a LauncherCellAnimator on the
 * folder's cell layout and moves to EdgeDelayStateHolder.INSTANCE.
 */
package com.uc.browser.launcher.gesture;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.view.DragPreviewView;
import com.uc.browser.launcher.view.FolderPanel;
import com.uc.browser.launcher.view.LauncherCellAnimator;
import com.uc.browser.launcher.view.LauncherListener;
import com.uc.browser.launcher.view.LauncherWidget;

public final class DispatchState extends BaseState {

	DispatchState() {

	}

	public static DispatchState getInstance() {
		return DispatchStateHolder.INSTANCE;
	}

	/**
	 * True only while a gesture that went down inside the panel is being forwarded; onStateReset
	 * reads it to cancel that gesture.
	 */
	private boolean touchDown = false;
	private Point touchPoint = new Point();
	
	public boolean onKeyEvent(LauncherWindow host, KeyEvent e) {
		boolean handled = true;
		switch (e.getKeyCode()) {

		case KeyEvent.KEYCODE_BACK:
			if (e.getAction() == MotionEvent.ACTION_UP) {
				this.onStateReset(host);
				break;
			}
			// a back key that is not released falls through and stays unhandled
		default:
			handled = false;
		}

		return handled;
	}
	public boolean onInterceptTouchEvent(LauncherWindow host, MotionEvent e) {
          return false;
	}
	public boolean onGenericMotionEvent( MotionEvent e)
	{
	  return	false;
	}
	private Rect hitRect = new Rect();
	public boolean onTouchEvent(LauncherWindow host, MotionEvent e) {
		boolean result = true;

		FolderPanel panel = host.getFolderPanel();
		// With no panel open, every touch is swallowed.
		if (panel == null) {
			return result;
		}

		int eventType = e.getAction();
		int mx = (int) e.getX();
		int my = (int) e.getY();
		touchPoint.x = mx;
		touchPoint.y = my;
		switch (eventType) {
		case MotionEvent.ACTION_DOWN: {
			touchDown = false;
			panel.getHitRect(hitRect);
			// A down outside the panel is consumed without forwarding. touchDown stays false, so
			// the matching up can close the folder.
			if (hitRect.contains(mx, my)) {
				touchDown = true;
			} else {
				return result;
			}
			// setLocation changes the event in place to panel-relative coordinates. For a panel at
			// left 40, top 100, a touch at (140, 300) arrives as (100, 200).
			e.setLocation(mx - panel.getLeft(), my - panel.getTop());
			result = panel.dispatchTouchEvent(e);
		}
			break;
		case MotionEvent.ACTION_UP: {
			if (touchDown) {
				e.setLocation(mx - panel.getLeft(), my - panel.getTop());
				result = panel.dispatchTouchEvent(e);
			} else {
				// For a gesture that started outside, the folder closes only if the release is
				// also outside the panel; a release inside does nothing.
				panel.getHitRect(hitRect);
				if (!hitRect.contains(mx, my)) {
					this.onStateReset(host);
				}
			}
			touchDown = false;
		}

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_MOVE:
			// Moves and cancels reach the panel only for gestures it saw go down.
			if (touchDown) {
				e.setLocation(mx - panel.getLeft(), my - panel.getTop());
				result = panel.dispatchTouchEvent(e);
			}
			break;

		}
		return result;
	}

	public void onStateExited(LauncherWindow host) {
		super.onStateExited(host);
	}

	public void onStateEntered(LauncherWindow host) {
		super.onStateEntered(host);
	}

	@Override
	public void onStateReset(LauncherWindow host) {
		// A press still held in the panel is cancelled, so its pending long press cannot start a
		// drag from the closed folder.
		if (touchDown && host.getFolderPanel() != null) {
			touchDown = false;
			host.getFolderPanel().dispatchTouchEvent(MotionEvent.obtain(0, 0,
					MotionEvent.ACTION_CANCEL, 0, 0, 0));
		}
		host.closeFolderPanel();
		host.setState(IdleState.INSTANCE);
	}

	public boolean onViewEvent(LauncherWindow host, LauncherWidget sender,
			int eventId, Object parameter) {
		boolean result = false;


		if (sender == null) {
			return result;
		}
		WidgetInfo model = sender.getModel();
		if (model == null) {
			return result;
		}

		if (eventId == LauncherListener.SCREEN_CHANGE_ID) {

			// Only types 3 and 0 with a non-null URL are handled, and the folder is closed after
			// the link opens.
			if (model.getType() == 3
					|| model.getType() == 0) {

				String value = (String) parameter;
				if (value != null) {

					LauncherWindow.openUrl(value);
					
					this.onStateReset(host);
    
					return true;
				}
			}

			return result;
		}
	 else	 if (eventId == LauncherListener.DRAG_START_ID) {
		 // While the workspace animates, the drag start is left unhandled. Types 2 and 6, a
		 // missing panel or a non-editable host consume it without dragging.
		 if(LauncherWindow.getWorkspace().isAnimating())return result;
			if (model.getType() == 2 || model.getType() == 6 ) {
				return true;
			}

			if (host == null || sender == null || host.getFolderPanel() == null) {
				return true;
			}

			if (!host.canEdit()) {
				return true;
			}

			// 强制准备拖动图标
			LauncherWindow.getWorkspace().suspendLayout();
			LauncherWindow.getWorkspace().clearPendingState();
			LauncherWindow.getWorkspace().getOverlayView().clearOverlays();
			// The panel's own drag is cancelled and the overlays are cleared before a new preview
			// is set up.
			host.getFolderPanel().cancelDrag();
			sender.dispatchTouchEvent(MotionEvent.obtain(0, 0,
					MotionEvent.ACTION_CANCEL, 0, 0, 0));
			sender.hideCloseButton();
			LauncherCellAnimator animator = new LauncherCellAnimator();
			DragPreviewView dragView = new DragPreviewView(host.getContext());
			dragView.setSourceView(sender);
			animator.dragView = dragView;
			animator.targetView = sender;
			animator.touchOffset.x = touchPoint.x;
			animator.touchOffset.y = touchPoint.y;
			animator.cellLayout = host.getFolderPanel().getCellLayout();
			// Unlike a workspace drag, the animator is marked active and records the folder info
			// as its source.
			animator.active = true;
			animator.sourceView = host.getFolderPanel().getFolderInfo();
			animator.model = sender.getModel();
			LauncherWindow.getOverlayContainer().requestChildRect(sender,animator.originRect);
			animator.updatePosition(touchPoint.x, touchPoint.y);
			animator.setContainer( LauncherWindow.getOverlayContainer());
			animator.pulse();
			animator.fadeToDefault();
			host.setDragAnimator(animator);
			sender.setVisibility(View.GONE);

			host.setState(EdgeDelayStateHolder.INSTANCE);
			return true;
		}

		return result;

	}

	public void onEvent(LauncherWindow host, int event) {
		

	}
}
