/*
 * Idle behaviour of the launcher. Key, intercept, generic and touch input go straight to the
 * workspace's super handlers, and widget events pick the next state. A click either opens a folder
 * and moves to DispatchStateHolder.INSTANCE, or opens the URL passed as the parameter. A drag
 * start builds a LauncherCellAnimator from the last touch point, hides the widget and moves to
 * DropState.INSTANCE. A page scroll in edit mode moves to DragGestureHandlerHolder.INSTANCE.
 */
package com.uc.browser.launcher.gesture;

import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.browser.launcher.item.FolderWidgetView;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.view.CellLayout;
import com.uc.browser.launcher.view.DragPreviewView;
import com.uc.browser.launcher.view.LauncherCellAnimator;
import com.uc.browser.launcher.view.LauncherListener;
import com.uc.browser.launcher.view.LauncherWidget;
import com.uc.browser.launcher.view.LauncherWorkspace;
import com.uc.util.LaunchStats;

/**
 * Idle state: passes input on to the workspace and starts drags of its items.
 */
public final class DefaultState extends BaseState {

	DefaultState() {
	}

	public static DefaultState getInstance() {

		return IdleState.INSTANCE;
	}

	public boolean onKeyEvent(LauncherWindow host, KeyEvent e) {
		return LauncherWindow.getWorkspace().superDispatchKeyEvent(e);
	}
	
	public boolean onInterceptTouchEvent(LauncherWindow host, MotionEvent e) {
		LauncherWorkspace f = LauncherWindow.getWorkspace();
		return f != null ? f.superInterceptTouchEvent(e):false;

	}
	@Override
	public boolean onGenericMotionEvent( MotionEvent e)
	{
	  LauncherWorkspace f = LauncherWindow.getWorkspace();

return f!=null?f.superTouchEvent(e):false;
	   
	}
	
	/**
	 * Last touch position seen by onTouchEvent. A drag started later uses it as the preview's
	 * touch offset, so it stays (0, 0) until the first touch.
	 */
	private Point touchPoint = new Point();

	public boolean onTouchEvent(LauncherWindow host, MotionEvent e) {
		touchPoint.x = (int)e.getX();
		touchPoint.y = (int)e.getY();

		LauncherWorkspace f = LauncherWindow.getWorkspace();

		return f != null ? f.superDispatchTouchEvent(e) : false;
	}

	public void onStateExited(LauncherWindow host) {
		super.onStateExited(host);
	}

	/**
	 * Entering idle resets the page scroll and re-applies widget visibility.
	 */
	public void onStateEntered(LauncherWindow host) {
		super.onStateEntered(host);
		LauncherWindow.getWorkspace().resetPageScroll();
		host.updateWidgetVisibility();
		
	}

	public boolean onViewEvent(LauncherWindow host, LauncherWidget sender,
			int eventId, Object parameter) {
		// A null sender is reported as not handled.
		if (sender == null) {
			return false;
		}
		boolean result = true;
		WidgetInfo model = sender.getModel();

		if (eventId == LauncherListener.SCREEN_CHANGE_ID) {
			LaunchStats.reportLaunchStat("r10");
			// Type 1 is handled as a folder: the sender is cast to FolderWidgetView and opened,
			// and the folder state takes over input.
			if(model != null && model.getType() == 1)
			{
				host.openFolder((FolderWidgetView)sender);
				host.setState(DispatchStateHolder.INSTANCE);
			}else {
				// Types 3 and 0 open the URL given as the parameter. Any other type, or a null
				// model, leaves the click unhandled.
				if (model != null && (model.getType() == 3 || model.getType() == 0)) {
					String value = (String) parameter;
					if (value != null) {
						LauncherWindow.openUrl(value);
					}
				 }else{
					 result = false;
				 }
			}
			
		} else if (eventId == LauncherListener.DRAG_START_ID) {
			// While the workspace animates, the drag start is refused with false. Type 2 items,
			// non-editable hosts and parentless senders swallow it with true but start nothing.
			if( !LauncherWindow.getWorkspace().isAnimating()){
			if(model.getType() != 2 )	{	
			if (!host.canEdit() || sender == null|| sender.getParent() == null) 
				return true;
			LauncherWindow.getWorkspace().suspendLayout();
			LauncherWindow.getWorkspace().clearPendingState();
			// A synthetic ACTION_CANCEL ends the widget's own press handling, so the widget does
			// not also react to the touch that became a drag.
			sender.dispatchTouchEvent(MotionEvent.obtain(0, 0,
					MotionEvent.ACTION_CANCEL, 0, 0, 0));
			sender.hideCloseButton();
			CellLayout layout = LauncherWindow.getWorkspace().getCellPager().getCurrentLayout();
			LauncherCellAnimator animator = new LauncherCellAnimator();
			DragPreviewView dragView = new DragPreviewView(host.getContext());
			dragView.setSourceView(sender);
			animator.dragView = dragView;
			animator.targetView = sender;
			animator.touchOffset.x = touchPoint.x;
			animator.touchOffset.y = touchPoint.y;
			animator.cellLayout = layout;
			animator.model = sender.getModel();
			LauncherWindow.getOverlayContainer().requestChildRect(sender,animator.originRect);
			animator.updatePosition(touchPoint.x, touchPoint.y);
			animator.setContainer( LauncherWindow.getOverlayContainer());
			animator.pulse();
			animator.fadeToDefault();
			host.setDragAnimator(animator);
			// The widget stays hidden while the preview stands in for it; DragState's restore path
			// makes it visible again.
			sender.setVisibility(View.GONE);
			host.setState(DropState.INSTANCE);
			}   
			}else{
				result = false;
			}
			
		} else if (eventId == LauncherListener.PAGE_SCROLL_ID) {
			// The result stays true even when editing is off, so the scroll is consumed either
			// way.
			if(host.canEdit())
			{
				host.setState(DragGestureHandlerHolder.INSTANCE);
				LauncherWindow.getWorkspace().clearPendingState();
			}
			
		} else {
			result = false;
		}

		return result;
	}

	public void onEvent(LauncherWindow host, int event) {
		// Only EVENT_BUSY has an effect here; EVENT_IDLE and all other values are ignored.
		if (event == EVENT_BUSY) {
			LauncherWindow.getWorkspace().hidePulldownMenu();
		}
	}

}
