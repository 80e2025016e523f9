/*
 * Scrolls an open folder while a dragged item is held at its top or bottom edge. Entry captures
 * the folder panel, its ScrollView and the same zero-height edge zones that EdgeDelayState uses.
 * Each move forwards the drag to the host and scrolls, and once the target rect leaves both zones,
 * control returns to EdgeDelayStateHolder.INSTANCE. An up or cancel drops the item the same way
 * EdgeDelayState does.
 */
package com.uc.browser.launcher.gesture;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.browser.launcher.view.FolderPanel;
import com.uc.browser.launcher.view.LauncherCellAnimator;

public final class ScrollState extends BaseState {
	private ScrollView scrollView;
	ScrollState() {
		
	}
	 public static ScrollState getInstance() {
			return ScrollStateHolder.INSTANCE;
		}
	 private FolderPanel hostView;
	 private Rect topZone = new Rect();
	 private Rect bottomZone = new Rect();
	@Override
	public void onStateEntered(LauncherWindow host) {
		super.onStateEntered(host);
		hostView = host.getFolderPanel();
		scrollView = hostView.getScrollView();
		topZone.left = hostView.getLeft();
		topZone.right = hostView.getRight();
		topZone.top = hostView.getTop();
		topZone.bottom = hostView.getTop();

		bottomZone.left = hostView.getLeft();
		bottomZone.right = hostView.getRight();
		bottomZone.top = hostView.getBottom();
		bottomZone.bottom = hostView.getBottom();
	
	}
	
	public void onStateExited(LauncherWindow host) {
		super.onStateExited(host);
	}
	private Rect containerRect = new Rect();
	private Rect itemRect =new Rect();
	@Override
	public boolean onTouchEvent(LauncherWindow host, MotionEvent e) {
		boolean result = false;
		LauncherCellAnimator animator = LauncherWindow.getDragAnimator();

		// Events are consumed only while a drag animator exists.
		if (animator != null) {
			result = true;
		}else{
			return result;	
		}
		int mx =(int)e.getX() ;
		int my= (int)e.getY();
		
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			
		
			// With no ScrollView, an up or cancel is consumed without dropping the item or leaving
			// the state.
			if(scrollView!=null)
			{
				hostView.getContentBounds(containerRect);
				animator.getCurrentRect(itemRect);
				containerRect.union(itemRect);
				animator.getViewBounds(containerRect);
			
			
			host.dropDragged(animator, mx, my);

		    LauncherWindow.disableMenu();
			// Same guard as in EdgeDelayState: the switch is skipped if the drop already left this
			// state.
			if(isEntered())
			host.setState(LongPressDragHandlerHolder.INSTANCE);

		}}
			break;
		case MotionEvent.ACTION_MOVE: {
			if(scrollView!=null)
			{
				host.onDragMove(animator, mx, my);
				
				
				Rect targetRect = animator.targetRect;

				// Scroll the folder while the item is held at its top or bottom edge.
				if (Rect.intersects(targetRect, topZone)) {
					// Scrolls 20 px per move event, so the speed follows the rate of move events.
					scrollView.scrollBy(0, -20);
				} else if (Rect.intersects(targetRect, bottomZone)) {
					scrollView.scrollBy(0, 20);
				}else
				{
					// Leaving both zones hands control back to the dwell state.
					host.setState(EdgeDelayStateHolder.INSTANCE);
				}
				 
			}
		
		}
			break;


		}
		
		return result;
	}
	
}
