package com.uc.browser.launcher.drag;

import com.uc.browser.launcher.view.LauncherWidget;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class ViewDialogListener implements ClickInterceptor {
    final LauncherWindow launcher;
    final LauncherWidget widget;
    final int position;

    ViewDialogListener(LauncherWindow launcherWindow, LauncherWidget widget, int i) {
        this.launcher = launcherWindow;
        this.widget = widget;
        this.position = i;
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int which) {
        // Only the yes button acts, releasing the folder items and then removing the widget, with the widget and
        // position captured at construction.
        if (CustomDialog.yesButtonId == which) {
            LauncherWindow.releaseFolderItems(this.launcher, this.widget);
            LauncherWindow.removeWidgetItem(this.launcher, this.widget, this.position);
        }
        // Returns false for every button, yes included.
        return false;
    }
}
