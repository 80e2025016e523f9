package com.uc.browser.launcher.view;

import android.view.KeyEvent;

import com.uc.browser.launcher.model.WidgetInfo;

/**
 * What the folder panel asks of the launcher: views for the folder's items, and word of its
 * showing, hiding, title editing and keys.
 */
public interface FolderPanelCallback {
    LauncherWidget createWidget(WidgetInfo item);

    void onFolderShown();

    void onFolderHiding();

    void onFolderHidden();

    void beforeHide();

    void onTitleEditStarted();

    void onTitleEditFinished();

    boolean handleKeyEvent(KeyEvent event);

    void onItemRemoved(WidgetInfo item);
}
