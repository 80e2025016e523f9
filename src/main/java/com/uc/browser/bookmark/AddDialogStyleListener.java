/*
 * On click, overwrites one fixed set of style fields on the owning BookmarkAddDialog. The bookmark
 * icon image gets its enabled file, the homepage and launcher icons their disabled files, the
 * chosen-detail and folder texts their colour keys, and mode becomes 11.
 */
package com.uc.browser.bookmark;

import android.view.View;

final class AddDialogStyleListener
    implements android.view.View.OnClickListener
{

    final BookmarkAddDialog owner;

    AddDialogStyleListener(BookmarkAddDialog bookmarkadddialog)
    {
        this.owner = bookmarkadddialog;
    }

    @Override
    public final void onClick(View view)
    {
        this.owner.bkIconImage = "bookmark_adddlg_bk_icon_enable.png";
        this.owner.homepageIconImage = "bookmark_adddlg_homepage_icon_disable.png";
        this.owner.launcherIconImage = "bookmark_adddlg_launcher_icon_disable.png";
        this.owner.chooseDetailColorKey = "bookmark_newdlg_chosedetail_text_enable_color";
        this.owner.chooseDetailDisabledColorKey = "bookmark_newdlg_chosedetail_text_disable_color";
        this.owner.chooseDetailDisabledTextColorKey = this.owner.chooseDetailDisabledColorKey;
        this.owner.folderTitleColorKey = "bookmark_newdlg_folderregion_text_enable_color";
        this.owner.folderDetailColorKey = this.owner.folderTitleColorKey;
        this.owner.mode = 11;
        // Both apply calls run after every field is set, so they read the new values.
        this.owner.applyIconTints();
        this.owner.applyFolderStyle();
    }
}
