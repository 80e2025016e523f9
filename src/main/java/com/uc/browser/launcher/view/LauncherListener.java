/*
 * Declares the callbacks a launcher host implements, covering edit mode, workspace visibility, the
 * drag lifecycle, screen and item changes, raw key and touch input, and pause and resume, plus a
 * set of integer event ids. Implementers receive layout, drag and screen changes as calls, and
 * answer the boolean queries and the drag-source request.
 */
package com.uc.browser.launcher.view;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.uc.browser.launcher.item.FolderWidgetView;
import com.uc.util.Utilities;

/**
 * Callback interface of the launcher.
 *
 */
public interface LauncherListener {
    /**
     * Each id is a static final field taken from Utilities.nextId() when the interface is
     * initialized, in declaration order, so code should compare against these fields rather than
     * against fixed numbers.
     */
    int SCREEN_CHANGE_ID = Utilities.nextId();

    int DRAG_START_ID = Utilities.nextId();

    int DRAG_END_ID = Utilities.nextId();

    int ITEM_ADDED_ID = Utilities.nextId();

    int ITEM_REMOVED_ID = Utilities.nextId();

    int SCREEN_ADDED_ID = Utilities.nextId();

    int SCREEN_REMOVED_ID = Utilities.nextId();

    int PAGE_SCROLL_ID = Utilities.nextId();

    int MENU_SHOW_ID = Utilities.nextId();

    int MENU_HIDE_ID = Utilities.nextId();

    int DRAG_CANCEL_ID = Utilities.nextId();

    int LAYOUT_CHANGE_ID = Utilities.nextId();

    void onEnterEditMode();

    void onExitEditMode();

    void onWorkspaceShown();

    void onWorkspaceHidden();

    void onDragEnd();

    boolean isDragging();

    FolderWidgetView obtainDragSource(final LauncherWidget sharedView, final LauncherWidget launcherView);

    void setCurrentScreen(final int screen);

    void onScreenAdded(final int index, final CellLayout layout);

    void onViewAdded(final View view, final int index);

    void onViewLayout(final View view, final int index, final int cellX, final int cellY);

    void onItemChanged(final LauncherWidget item, final int cellX, final Object cellY);

    void setController(final DragHandler ctrl);

    boolean onKeyEvent(final KeyEvent event);

    boolean onTouchEvent(final MotionEvent event);

    void onItemDrop(final FolderWidgetView source, final LauncherWidget item);


    void onScreenRemoved(final int index);

    void moveScreen(final int fromScreenIndex, final int toScreenIndex);

    boolean onInterceptTouch(final MotionEvent ev);

    boolean onTouchUp(final MotionEvent ev);

    void onDragSourceChanged(final LauncherCellAnimator animator);

    void setDefaultScreen(final int screen);

    void snapToScreen(final int screen);

    void onPause();

    void onResume();


    void onAddToBookmark(final LauncherWidget item);

    void onItemOpened(final LauncherWidget item);
}
