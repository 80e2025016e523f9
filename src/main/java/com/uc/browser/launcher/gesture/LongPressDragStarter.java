/*
 * Long-press callback that LongPressDragHandler's longPressTask runs to start dragging an item out
 * of an open folder panel. setup supplies the launcher, item view, panel and touch point. onResult
 * cancels and clears the handler's pressedView. Then, if all four are set and the view is a
 * LauncherWidget, it builds a LauncherCellAnimator over the overlay container from the panel's
 * cell layout and folder info. Finally it hides the item and switches to EdgeDelayState.
 */
package com.uc.browser.launcher.gesture;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.uc.browser.launcher.drag.LauncherWindow;
import com.uc.browser.launcher.view.DragPreviewView;
import com.uc.browser.launcher.view.FolderPanel;
import com.uc.browser.launcher.view.LauncherCellAnimator;
import com.uc.browser.launcher.view.LauncherWidget;
import com.uc.util.DelayedTask;
import com.uc.util.ResultCallback;

final class LongPressDragStarter implements ResultCallback {
    LauncherWindow launcher;
    View view;
    private Point touchPoint;
    private FolderPanel folderPanel;
    final LongPressDragHandler handler;

    LongPressDragStarter(LongPressDragHandler handler) {
        this.handler = handler;
    }

    public final void setup(LauncherWindow launcher, View view, FolderPanel folderPanel, Point touchPoint) {
        this.launcher = launcher;
        this.view = view;
        this.touchPoint = touchPoint;
        this.folderPanel = folderPanel;
    }

    @Override
    public final void onResult(DelayedTask task) {
        // The press is cancelled even when the guard below fails.
        if(this.handler.pressedView != null) {
            this.handler.pressedView.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, 3, 0f, 0f, 0));
            this.handler.pressedView = null;
        }

        // Nothing more happens unless setup supplied every value and the view is a LauncherWidget.
        if(this.launcher != null && this.view != null && this.folderPanel != null && this.touchPoint != null && this.view instanceof LauncherWidget) {
            ((LauncherWidget)this.view).hideCloseButton();
            LauncherCellAnimator animator = new LauncherCellAnimator();
            DragPreviewView preview = new DragPreviewView(this.launcher.getContext());
            preview.setSourceView(this.view);
            animator.dragView = preview;
            animator.targetView = this.view;
            animator.touchOffset.x = this.touchPoint.x;
            animator.touchOffset.y = this.touchPoint.y;
            animator.cellLayout = this.folderPanel.getCellLayout();
            // Unlike DragStartRunnable, this marks the animator active and sets its sourceView
            // from the folder's info.
            animator.active = true;
            animator.sourceView = this.folderPanel.getFolderInfo();
            animator.model = ((LauncherWidget)this.view).getModel();
            // originRect is read before the item is set to View.GONE below.
            LauncherWindow.getOverlayContainer().requestChildRect(this.view, animator.originRect);
            animator.updatePosition(this.touchPoint.x, this.touchPoint.y);
            animator.setContainer(LauncherWindow.getOverlayContainer());
            animator.pulse();
            animator.fadeToDefault();
            animator.fadeOutView();
            this.launcher.setDragAnimator(animator);
            this.view.setVisibility(8);
            this.launcher.setState(EdgeDelayState.getInstance());
        }
    }
}
