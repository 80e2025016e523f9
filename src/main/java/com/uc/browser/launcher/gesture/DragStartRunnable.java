/*
 * Long-press callback that DragGestureHandler's longPressTask runs to turn a held workspace widget
 * into a drag. setup must be called first with the launcher, widget and touch point. onResult then
 * cancels the handler's pressed view and builds a LauncherCellAnimator that shows a
 * DragPreviewView of the widget over the overlay container. It then hides the widget and switches
 * the launcher to DropState.
 */
package com.uc.browser.launcher.gesture;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.browser.launcher.view.CellLayout;
import com.uc.browser.launcher.view.DragPreviewView;
import com.uc.browser.launcher.view.LauncherCellAnimator;
import com.uc.browser.launcher.view.LauncherWidget;
import com.uc.browser.launcher.view.OverlayContainer;
import com.uc.util.DelayedTask;
import com.uc.util.ResultCallback;

final class DragStartRunnable implements ResultCallback {
    LauncherWindow launcher;
    View view;
    private Point touchPoint;
    final DragGestureHandler handler;

    DragStartRunnable(DragGestureHandler handler) {
        this.handler = handler;
    }

    public final void setup(LauncherWindow launcher, View view, Point touchPoint) {
        this.launcher = launcher;
        this.view = view;
        this.touchPoint = touchPoint;
    }

    @Override
    public final void onResult(DelayedTask task) {
        // The pressed widget gets a synthetic cancel so it drops its press before it is hidden.
        if(this.handler.pressedView != null) {
            this.handler.pressedView.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, 3, 0f, 0f, 0));
            this.handler.pressedView = null;
        }

        // Nothing more happens if setup never ran, there is no overlay container, or the view is
        // not a LauncherWidget. The pressed view is still cancelled.
        if(this.launcher != null && this.view != null && this.touchPoint != null) {
            OverlayContainer container = LauncherWindow.getOverlayContainer();
            if(container != null && this.view instanceof LauncherWidget) {
                ((LauncherWidget)this.view).hideCloseButton();
                LauncherWindow.getWorkspace().suspendLayout();
                // The drop target layout is the page that is current when the drag starts.
                CellLayout currentLayout = LauncherWindow.getWorkspace().getCellPager().getCurrentLayout();
                LauncherCellAnimator animator = new LauncherCellAnimator();
                DragPreviewView preview = new DragPreviewView(this.launcher.getContext());
                preview.setSourceView(this.view);
                animator.dragView = preview;
                animator.targetView = this.view;
                // The touch offset and the first position both come from the down point in
                // workspace coordinates.
                animator.touchOffset.x = this.touchPoint.x;
                animator.touchOffset.y = this.touchPoint.y;
                animator.cellLayout = currentLayout;
                animator.model = ((LauncherWidget)this.view).getModel();
                // originRect is filled while the widget is still laid out, before it is set to
                // GONE below.
                container.requestChildRect(this.view, animator.originRect);
                animator.updatePosition(this.touchPoint.x, this.touchPoint.y);
                animator.setContainer(container);
                animator.pulse();
                animator.fadeToDefault();
                animator.fadeOutView();
                this.launcher.setDragAnimator(animator);
                // The widget is hidden with View.GONE, and input then passes to DropState.
                this.view.setVisibility(8);
                this.launcher.setState(DropState.INSTANCE);
            }
        }
    }
}
