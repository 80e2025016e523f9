/*
 * Callback that places a dropped item into a folder; AnimationEndRunnable calls it when the launch
 * animation finishes.
 */
package com.uc.browser.launcher.view;

import com.uc.browser.launcher.item.FolderWidgetView;

public interface ItemPlacer
{
    void placeItem(CellLayout cellLayout, LauncherWidget view, LauncherWidget itemView, FolderWidgetView folderView, LauncherCellAnimator view2);
}
