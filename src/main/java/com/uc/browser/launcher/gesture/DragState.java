/*
 * Drives an item drag over the workspace pages. Each move repositions the LauncherCellAnimator
 * and, unless the pager is mid-flip, hands it to the drag handler under it and checks the preview
 * against the screen edges. Holding the item at an edge posts a PageFlipTask, which turns the page
 * and re-arms the edge through edgeReady and dragDistance. An up, a cancel, a menu-show event, or
 * a busy event with no touch active ends in finishDrag, which drops or restores the item. Entering
 * suspends the workspace layout and exiting resumes it.
 */
package com.uc.browser.launcher.gesture;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.browser.launcher.view.CellLayout;
import com.uc.browser.launcher.view.DragHandler;
import com.uc.browser.launcher.view.LauncherCellAnimator;
import com.uc.browser.launcher.view.LauncherListener;
import com.uc.browser.launcher.view.LauncherWidget;
import com.uc.browser.launcher.view.WorkspacePager;

/**
 * Moves a dragged item over the workspace and flips pages when the item
 * rests at a screen edge.
 */
public final class DragState extends BaseState {

	/**
	 * Handler that last received the item. When the handler under the item changes, the old one
	 * gets endDrag and the new one gets cancelDrag before its first dropItem.
	 */
	private DragHandler lastTarget = null;

	DragState() {
	}

	public static DragState getInstance() {
		return DropState.INSTANCE;
	}

	public boolean onKeyEvent(LauncherWindow host, KeyEvent event) {

		return super.onKeyEvent(host, event);
	}
    /**
     * 1 when an edge flip may be posted; 0 after one is posted, until it runs or the item moves
     * back inside. It is package-private together with dragDistance so PageFlipTask can reset
     * both.
     */
    int edgeReady;
    /**
     * Path length in pixels moved since entry, the last down or the last flip. A flip needs it to
     * exceed the touch slop.
     */
    double dragDistance ;
    
	public boolean onTouchEvent(LauncherWindow host, MotionEvent event) {
		boolean result = true;
		LauncherCellAnimator animator = LauncherWindow.getDragAnimator();

		// Without an animator, events are not consumed, and an up still moves to
		// DragGestureHandlerHolder.INSTANCE.
		if (animator == null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				host.setState(DragGestureHandlerHolder.INSTANCE);
			}
			
			return false;
		}
		 
		// These hold the position of the latest event; finishDrag reuses it when a menu-show event
		// ends the drag.
		downX = (int) event.getX();
		downY = (int) event.getY();

		int pointX = downX;
		int pointY = downY;
		final int actionEvent = event.getAction();
		switch (actionEvent) {
		case MotionEvent.ACTION_DOWN:
		{
			dragDistance = 0;
		}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {

			finishDrag(host, animator, downX, downY, actionEvent);

		}
			break;
		case MotionEvent.ACTION_MOVE: {
			animator.updatePosition(pointX, pointY);

			WorkspacePager pager = LauncherWindow.getWorkspace().getCellPager();

			// A next tab other than -1 means the pager is flipping, and while it flips, handlers
			// and edges are left alone.
			boolean flipping = pager.getNextTab() != -1;
			if (!flipping) {
				DragHandler dragTarget = host.findDragHandler(animator);
				if (dragTarget != null) {
					boolean update = dragTarget != lastTarget;

					if (update) {
						if (lastTarget != null) {
							lastTarget.endDrag();

						}

						dragTarget.cancelDrag();
						lastTarget = dragTarget;

					}

					dragTarget.dropItem(animator);
				}

				Rect rect = animator.currentRect;
				if (rect != null && rect.width() != 0 && rect.height() != 0) {
					// The threshold is the window touch slop, with 10 px used when the
					// configuration reports 0.
					int scroll = ViewConfiguration .get(host.getContext())  .getScaledWindowTouchSlop();
					if(scroll==0)
					{
						scroll = 10;
					}
					
					// Adds the straight-line distance since the previous event: a move from (10,
					// 10) to (13, 14) adds 5.
					dragDistance += Math.sqrt(Math.pow((lastPoint[0]-pointX),2)+Math.pow((lastPoint[1]-pointY),2));
					lastPoint[0] = pointX;
					lastPoint[1]=pointY;
					   int width = LauncherWindow.getOverlayContainer().getWidth();
					if (rect.left < 0) {
						WorkspacePager leftPager = LauncherWindow.getWorkspace().getCellPager();
						// A left flip also needs the previous page to be some page other than
						// index 0.
						boolean hasPrev = leftPager.hasPrevious() && leftPager.getCurrentPage() - 1 != 0;
						// Share of the preview past the edge. A rect 120 px wide at left -45 gives
						// 0.375, which is above the 0.32 needed.
						float left  = (float)(-rect.left)/(float)rect.width();
						if(left>0.32f&&edgeReady==1&&dragDistance>scroll&&hasPrev)
						{
							// Disarming before posting keeps later moves from queueing a second
							// flip during the 600 ms delay.
							edgeReady = 0;
							edgeTask.setDirection(1);
							edgeTask.setState(host);
							LauncherWindow.getWorkspace().postDelayed(edgeTask, 600);
						}
					} else if (rect.right > width) {
						boolean hasNext = LauncherWindow.getWorkspace().getCellPager().hasNext();
						  float right = (float)(rect.right-width)/(float)rect.width();
						if(right>0.32f&&edgeReady==1&&dragDistance>scroll&&hasNext)
						{
							edgeReady = 0;
							edgeTask.setState(host);
							edgeTask.setDirection(0);
							LauncherWindow.getWorkspace().postDelayed(edgeTask, 600);
						}
				
					}else
					{
						// Back inside the screen, a pending flip is removed and the edge is
						// re-armed.
						if(edgeReady==0)
						{
							edgeReady = 1;
							edgeTask.setDirection(0);
							LauncherWindow.getWorkspace(). removeCallbacks(edgeTask);
						}
					
					}
				}
			}
		}
			break;

		}
		return result;
	}
	private int downX;
	private int downY;
	private int[]lastPoint=new int [2]; 
	
	
    private PageFlipTask edgeTask = new PageFlipTask(this);
	/**
	 * A drop happens only for a non-cancel event, over a handler that accepts, while the pager is
	 * not flipping. Otherwise the item is restored. Both paths end in DragGestureHandlerHolder.INSTANCE.
	 */
	private static void finishDrag(LauncherWindow host,
			LauncherCellAnimator animator, int pointX, int pointY,
			int actionEvent) {

		boolean dropped = false;
		animator.updatePosition(pointX, pointY);

		WorkspacePager pager = LauncherWindow.getWorkspace().getCellPager();

		boolean flipping = pager.getNextTab() != -1;

		DragHandler dragTarget = host.findDragHandler(animator);

		if (actionEvent !=MotionEvent.ACTION_CANCEL &&dragTarget != null) {
			if (dragTarget.canAccept(animator)) {
				if (!flipping) {
					dragTarget.beginDrag(animator);
					dragTarget.endDrag();
					dropped = true;
				}
			}
		}
		if (!dropped) {
			// No accepting handler: the dragged view is shown again and overlays cleared, as in
			// LauncherWindow.dropDragged.
			animator.targetView.setVisibility(View.VISIBLE);
			LauncherWindow.getWorkspace().getOverlayView().clearOverlays();
			host.setDragAnimator(null);
			if (animator.targetView instanceof LauncherWidget) {
				((LauncherWidget) animator.targetView).showCloseButton();
			}

		}
		host.updateWidgetVisibility();
		host.setState(DragGestureHandlerHolder.INSTANCE);
	}

	public boolean onInterceptTouchEvent(LauncherWindow host, MotionEvent e) {

		return super.onInterceptTouchEvent(host, e);
	}

	@Override
	public boolean onGenericMotionEvent( MotionEvent e)
	{
 return false;
	}

	public void onStateExited(LauncherWindow host) {
		super.onStateExited(host);
		LauncherWindow.disableMenu();
		 LauncherWindow.getWorkspace().resumeLayout();
	}

	public void onStateEntered(LauncherWindow host) {
		super.onStateEntered(host);
		LauncherWindow.getWorkspace().suspendLayout();
		LauncherWindow.getWorkspace().addEmptyPageIfNeeded();
		// The drag preview lives in the overlay, which goes over the grid (message 1364).
		LauncherWindow.getWorkspace().attachOverlay();
		LauncherWindow.restoreMenu();
		dragDistance = 0;
		edgeReady = 1;
	}

	public boolean onViewEvent(LauncherWindow host, LauncherWidget sender,
			int eventId, Object parameter) {
		boolean result = true;

		if (eventId == LauncherListener.MENU_SHOW_ID) {
			LauncherCellAnimator animator = LauncherWindow.getDragAnimator();
			if (animator != null) {
				// The menu ends the drag as an up at the last seen position, so the item may still
				// be dropped.
				finishDrag(host, animator, downX, downY, MotionEvent.ACTION_UP);
			}
		} else {
			result = super.onViewEvent(host, sender, eventId, parameter);

		}

		return result;
	}

	public void onEvent(LauncherWindow host, int event) {
		if (event == EVENT_BUSY) {
			
			if(!LauncherWindow.getWorkspace().isTouchActive())
			{
				// With no touch active, a synthetic cancel at the workspace's touch point ends the
				// drag, and finishDrag restores the item.
				this.onTouchEvent(host,MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, LauncherWindow.getWorkspace().getTouchX(), LauncherWindow.getWorkspace().getTouchY(), 0));
			}
		}

	}

}
