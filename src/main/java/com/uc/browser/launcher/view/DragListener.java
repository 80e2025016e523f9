/*
 * Receives the workspace's page and drop events and forwards most of them to its launcher
 * callback. The main path is acceptsDrop. When a widget is dropped on an icon, it asks the
 * callback for a new folder and lays it out in the target's cell; when dropped on a folder, it
 * hands the widget to that folder. Either way it then starts LaunchAnimator with the workspace's
 * drag callback as placer. Layout attach and detach events reach the callback only for the layout
 * of the current drag state, and only when that layout is the current page.
 */
package com.uc.browser.launcher.view;

import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.launcher.item.FolderWidgetView;
import com.uc.browser.launcher.item.LauncherIconView;

final class DragListener implements PageChangeListener
{
    final LauncherWorkspace owner;

    DragListener(LauncherWorkspace owner)
    {
        this.owner = owner;
    }

    /**
     * Passes the drop position straight to the launcher callback; the three ints are not
     * interpreted here.
     */
    public void onViewDropped(View view, int i, int j, int k)
    {
        owner.launcherCallback.onViewLayout(view, i, j, k);
    }

    /**
     * Returns true only when a widget was dropped onto a LauncherIconView or FolderWidgetView and
     * the pager has a current layout. In that case this method takes over the drop and starts the
     * animation.
     */
    public boolean acceptsDrop(View view, LauncherCellAnimator info)
    {
        if (!(view instanceof LauncherWidget))
            return false;
        LauncherWidget item = (LauncherWidget)view;
        if (!(item instanceof LauncherWidget) || !(info.targetView instanceof LauncherWidget))
            return false;
        // Hidden as soon as both views are widgets; DefaultItemPlacer shows the target's close
        // button again after placing.
        item.hideCloseButton();
        LauncherWidget source = (LauncherWidget)info.targetView;
        CellLayout layout = owner.getCellPager().getCurrentLayout();
        if (layout == null)
            return false;
        FolderWidgetView folder;
        // Folder target: the callback is told that the dragged widget goes into this existing
        // folder.
        if (!(item instanceof LauncherIconView))
        {
            if (!(item instanceof FolderWidgetView))
                return false;
            folder = (FolderWidgetView)item;
            owner.launcherCallback.onItemDrop(folder, source);
        }
        else
        {
            // Icon target: the callback supplies the folder that takes the two icons; the null
            // check below allows it to supply none.
            folder = owner.launcherCallback.obtainDragSource(item, source);
            // Records a custom stats event under a fixed key.
            StatsModel.addCustomStats("sy_1");
            // The new folder is measured and laid out at once at exactly the target cell's size
            // and position, so its bounds are valid for the animation before any layout pass.
            if (folder != null && view.getLayoutParams() != null)
            {
                folder.setClickListener(owner.itemCloseListener);
                folder.setLongClickable(false);
                folder.loadChildIcons(true);
                // The copy leaves the target's own params untouched; setupLayoutParams adjusts it
                // for this layout before its x, y, width and height are read.
                CellLayout.LayoutParams sourceLp = (CellLayout.LayoutParams)view.getLayoutParams();
                CellLayout.LayoutParams variableparams = new CellLayout.LayoutParams(sourceLp);
                layout.setupLayoutParams(variableparams);
                folder.setLayoutParams(variableparams);
                int width = variableparams.width;
                int height = variableparams.height;
                int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                folder.measure(widthSpec, heightSpec);
                int left = variableparams.x;
                int top = variableparams.y;
                int right = variableparams.x + variableparams.width;
                int top2 = variableparams.y;
                folder.layout(left, top, right, top2 + variableparams.height);
            }
        }
        // PostLayoutRunnable suspends the workspace's layout when the queue reaches it, after this
        // handler returns.
        owner.post(new PostLayoutRunnable(this));
        LauncherWorkspace.startTransfer(owner, folder, source, item);
        // The widget dropped on is the animation's live view, and the workspace's dragCallback
        // becomes the placer called when the animation ends.
        LauncherWorkspace.getLaunchAnimator(owner).startAnimation(layout, item, source, folder, info, owner.dragCallback);
        return true;
    }

    /**
     * Only icon views are reported as drag targets, although acceptsDrop also handles drops on
     * folders.
     */
    public boolean isDragTarget(View itemView)
    {
        return (itemView instanceof LauncherIconView) ? true : false;
    }

    /**
     * A null item skips the close-listener and source-change steps but still adds an empty page if
     * needed and clears the workspace's drag state.
     */
    public void onDragStarted(LauncherCellAnimator dragItem)
    {
        if (dragItem != null && (dragItem.targetView instanceof LauncherWidget))
            ((LauncherWidget)dragItem.targetView).setClickListener(owner.itemCloseListener);
        if (dragItem != null)
        {
            LauncherListener launcherCallback = owner.launcherCallback;
            CellLayout cellLayout = dragItem.cellLayout;
            launcherCallback.onDragSourceChanged(dragItem);
        }
        owner.addEmptyPageIfNeeded();
        owner.setDragState((LauncherCellAnimator)null);
    }

    /**
     * Resumes the callback only when the attached layout holds the current drag item and is the
     * pager's current layout.
     */
    public void onLayoutAttached(CellLayout layout)
    {
        if (owner.dragState == null || owner.dragState.cellLayout != layout || layout != owner.cellPager.getCurrentLayout())
            return;
        LauncherListener launcherCallback = owner.launcherCallback;
        LauncherCellAnimator launcherCallbackItem = owner.dragState;
        launcherCallback.onResume();
    }

    /**
     * Pauses the callback under the same three conditions as onLayoutAttached.
     */
    public void onLayoutDetached(CellLayout layout)
    {
        if (owner.dragState == null || owner.dragState.cellLayout != layout || layout != owner.cellPager.getCurrentLayout())
            return;
        LauncherListener launcherCallback = owner.launcherCallback;
        LauncherCellAnimator launcherCallbackItem = owner.dragState;
        launcherCallback.onPause();
    }

    /**
     * Outside edit mode the touch handler gets the two page indices and is posted to run later;
     * onDragEnd is called in either mode.
     */
    public void onPageMoved(int first, int last)
    {
        if (!owner.isEditMode())
        {
            owner.touchHandler.setLocation(first, last);
            owner.post(owner.touchHandler);
        }
        owner.launcherCallback.onDragEnd();
    }

    public void onPageSelected(int index)
    {
        owner.launcherCallback.setDefaultScreen(index);
    }

    /**
     * Page removal is done by the workspace itself rather than the callback.
     */
    public void onPageDeleted(int index)
    {
        owner.removePage(index);
    }
}
