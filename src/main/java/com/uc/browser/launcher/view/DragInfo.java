/*
 * Holder of the three views ZoomPreviewView needs; its setDragInfo rejects the holder unless all
 * three are set.
 */
package com.uc.browser.launcher.view;

import com.uc.browser.launcher.item.FolderWidgetView;

final class DragInfo
{
    public LauncherWidget     itemView;
    public LauncherWidget     targetView;
    public FolderWidgetView   sourceView;
}
