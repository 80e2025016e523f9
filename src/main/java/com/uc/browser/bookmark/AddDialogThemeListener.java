/*
 * Click handler that restyles a BookmarkAddDialog. It writes image names and theme color keys into
 * the dialog's fields and sets the dialog's mode to 12. It then has the dialog restyle its icons
 * and folder area.
 */
package com.uc.browser.bookmark;

import android.view.View;

final class AddDialogThemeListener implements View.OnClickListener {
final BookmarkAddDialog dialog;

AddDialogThemeListener(BookmarkAddDialog bookmarkAddDialog) {
    this.dialog = bookmarkAddDialog;
}

public final void onClick(View view) {
    this.dialog.bkIconImage = "bookmark_adddlg_bk_icon_disable.png";
    this.dialog.homepageIconImage = "bookmark_adddlg_homepage_icon_enable.png";
    this.dialog.launcherIconImage = "bookmark_adddlg_launcher_icon_disable.png";
    this.dialog.chooseDetailColorKey = "bookmark_newdlg_chosedetail_text_disable_color";
    this.dialog.chooseDetailDisabledColorKey = "bookmark_newdlg_chosedetail_text_enable_color";
    this.dialog.chooseDetailDisabledTextColorKey = "bookmark_newdlg_chosedetail_text_disable_color";
    this.dialog.folderTitleColorKey = "bookmark_newdlg_folderregion_text_disable_color";
    this.dialog.folderDetailColorKey = "bookmark_newdlg_folderregion_text_disable_color";
    this.dialog.mode = 12;
    // Restyling runs only after every field above is assigned, so both calls see the complete new
    // set of names and keys.
    this.dialog.applyIconTints();
    this.dialog.applyFolderStyle();
}
}
