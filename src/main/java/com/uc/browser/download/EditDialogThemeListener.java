/*
 * Re-applies theme-dependent visuals to the edit dialog when the theme changes. It sets the file
 * icon for the manager's stored lastUrl, then the directory icon's drawable, background and
 * horizontal padding from the current resource provider. Other event types are ignored.
 */
package com.uc.browser.download;

import android.widget.ImageView;

import com.MelvaLor.bp.R;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.FileIconUtils;
import com.uc.widget.dialog.TextDialog;

final class EditDialogThemeListener implements NotificationListener {
    final DownloadDialogManager owner;
    final TextDialog dialog;

    EditDialogThemeListener(DownloadDialogManager manager, TextDialog textDialog) {
        owner = manager;
        dialog = textDialog;
    }

    @Override
    public final void notify(AppEvent event) {
        // A null dialog is also skipped, because every later step looks up views through it.
        if (event.type != EventDispatcher.EVENT_THEME_CHANGED || dialog == null)
            return;
        ImageView icon = (ImageView) dialog.getWrapper().findViewById(owner.cancelButtonId);
        icon.setImageDrawable(FileIconUtils.getFileIcon(owner.lastUrl));
        ResourceProvider rp = ThemeManager.getInstance().getResourceProvider();
        // Left and right padding come from two dimension resources; top and bottom padding are set
        // to zero.
        int leftPad = (int) ResourceProvider.getDimension(R.dimen.dialog_edittext_xpadding);
        int rightPad = (int) ResourceProvider.getDimension(R.dimen.dialog_edittext_xpadding_right);
        ImageView dirIcon = (ImageView) dialog.getWrapper().findViewById(owner.iconId);
        dirIcon.setImageDrawable(rp.getDrawable("dialog_dir.png"));
        dirIcon.setBackgroundDrawable(rp.getDrawable("input_dir_text_background.9.png"));
        dirIcon.setPadding(leftPad, 0, rightPad, 0);
    }
}
