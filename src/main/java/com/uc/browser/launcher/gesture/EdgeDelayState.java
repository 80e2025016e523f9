/*
 * Handles a drag that started inside an open folder panel. On entry it suspends the workspace
 * layout and builds zero-height zones along the panel's top and bottom edges. While the target
 * rect crosses a zone, a 90 ms DelayedTask stays scheduled, and when it fires, DwellListener
 * switches to ScrollState. Every move is passed to host.onDragMove. An up or cancel drops the item
 * through host.dropDragged and moves on to LongPressDragHandlerHolder.INSTANCE.
 */
package com.uc.browser.launcher.gesture;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.browser.launcher.view.DragHandler;
import com.uc.browser.launcher.view.FolderPanel;
import com.uc.browser.launcher.view.LauncherCellAnimator;
import com.uc.browser.launcher.view.LauncherWidget;
import com.uc.util.DelayedTask;

public final class EdgeDelayState extends BaseState {
	/**
	 * Folder panel captured in onStateEntered; the zones and the drop bounds are taken from it.
	 */
	private FolderPanel hostView;

	EdgeDelayState() {
	}

	public static EdgeDelayState getInstance() {

		return EdgeDelayStateHolder.INSTANCE;
	}

	@Override
	public boolean onKeyEvent(LauncherWindow host, KeyEvent e) {
		return super.onKeyEvent(host, e);
	}
	private Rect topZone = new Rect();
	private Rect bottomZone = new Rect();
	private DelayedTask timer = new DelayedTask();
	private DwellListener listener = new DwellListener();
	private Rect containerRect = new Rect();
	private Rect itemRect = new Rect();
	public boolean onTouchEvent(LauncherWindow host, MotionEvent e) {
		boolean result = true;
		LauncherCellAnimator animator = LauncherWindow.getDragAnimator();
		// Without a drag animator, events are not consumed.
		if (null == animator) {
			return false;
		}

		int mx = (int) e.getX();
		int my = (int) e.getY();

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			// A pending dwell is cancelled first, so the scroll switch cannot fire after the drop.
			if (timer.isScheduled()) {
				timer.cancel();
			}

			DragHandler handler = host.findDragHandler(animator);
			// Over a folder panel, the captured panel's content bounds are unioned with the item's
			// current rect and passed to animator.getViewBounds.
			if (handler instanceof FolderPanel) {
				hostView.getContentBounds(containerRect);
				animator.getCurrentRect(itemRect);
				containerRect.union(itemRect);
				animator.getViewBounds(containerRect);
			}
         
			host.dropDragged(animator, mx, my);

			LauncherWindow.disableMenu();

			// isEntered is false if onStateExited ran during the drop, and then the state is not
			// switched a second time.
			if(isEntered())
			{host.setState(LongPressDragHandlerHolder.INSTANCE);
			}
		}
			break;
		case MotionEvent.ACTION_MOVE: {

			Rect shadowRect = animator.targetRect;

			if (!timer.isScheduled()) {
				// The zones have zero height, so one counts as hit only when the target rect
				// strictly spans the panel's top or bottom edge.
				if (Rect.intersects(shadowRect, topZone)
						|| Rect.intersects(shadowRect, bottomZone)) {

					listener.setState(host);
					timer.setCallback(listener);
					// The timer is scheduled once per entry into a zone and later moves inside the
					// zone leave it running, so the 90 ms count from first contact.
					timer.schedule(90);
				}
			} else {
				if (!Rect.intersects(shadowRect, topZone)
						&& !Rect.intersects(shadowRect, bottomZone)) {
					timer.cancel();
				}

			}

			host.onDragMove(animator, mx, my);
		}
			break;
		}

		return result;
	}

	@Override
	public boolean onGenericMotionEvent( MotionEvent e)
	{
	  return	false;
	}
	@Override
	public boolean onInterceptTouchEvent(LauncherWindow host, MotionEvent e) {
		return super.onInterceptTouchEvent(host, e);
	}

	@Override
	public void onStateExited(LauncherWindow host) {
		super.onStateExited(host);
		  LauncherWindow.getWorkspace().resumeLayout();
	}

	@Override
	public void onStateEntered(LauncherWindow host) {
		super.onStateEntered(host);
		LauncherWindow.getWorkspace().suspendLayout();
		  LauncherWindow.restoreMenu();
		hostView = host.getFolderPanel();
	
		topZone.left = hostView.getLeft();
		topZone.right = hostView.getRight();
		topZone.top = hostView.getTop();
		topZone.bottom = hostView.getTop();
		bottomZone.left = hostView.getLeft();
		bottomZone.right = hostView.getRight();
		bottomZone.top = hostView.getBottom();
		bottomZone.bottom = hostView.getBottom();
		
	}

	@Override
	public boolean onViewEvent(LauncherWindow host, LauncherWidget sender,
			int eventId, Object parameter) {
		return super.onViewEvent(host, sender, eventId, parameter);
	}
}
