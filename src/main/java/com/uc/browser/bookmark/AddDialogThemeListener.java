package com.uc.browser.bookmark;

import android.view.View;

final class AddDialogThemeListener implements View.OnClickListener {
final BookmarkAddDialog dialog;

AddDialogThemeListener(BookmarkAddDialog bookmarkAddDialog) {
    this.dialog = bookmarkAddDialog;
}

/**
 * Marks homepage as the chosen target. Its icon and text become enabled; the bookmark and launcher
 * options and the folder region become disabled. All names and mMode are set before the two apply
 * calls run.
 */
public final void onClick(View view) {
    this.dialog.bookmarkIconName = "bookmark_adddlg_bk_icon_disable.png";
    this.dialog.homepageIconName = "bookmark_adddlg_homepage_icon_enable.png";
    this.dialog.launcherIconName = "bookmark_adddlg_launcher_icon_disable.png";
    this.dialog.bookmarkTextColorName = "bookmark_newdlg_chosedetail_text_disable_color";
    this.dialog.homepageTextColorName = "bookmark_newdlg_chosedetail_text_enable_color";
    this.dialog.launcherTextColorName = "bookmark_newdlg_chosedetail_text_disable_color";
    this.dialog.folderTitleColorName = "bookmark_newdlg_folderregion_text_disable_color";
    this.dialog.folderPathColorName = "bookmark_newdlg_folderregion_text_disable_color";
    this.dialog.mMode = 12;
    this.dialog.applyIconTints();
    this.dialog.applyFolderStyle();
}
}
