/*
 * On a click, switches the owning BookmarkAddDialog to mode 13: it stores icon image names that
 * mark the launcher icon enabled and the bookmark and homepage icons disabled, stores colour keys
 * for the choose-detail and folder texts, and only after all of these are assigned calls
 * applyIconTints and applyFolderStyle.
 */
package com.uc.browser.bookmark;

import android.view.View;

final class ModeSwitchListener implements View.OnClickListener {
   ModeSwitchListener(BookmarkAddDialog dialog) {
      this.owner = dialog;
   }

   @Override
   public final void onClick(View view) {
      this.owner.bkIconImage = "bookmark_adddlg_bk_icon_disable.png";
      this.owner.homepageIconImage = "bookmark_adddlg_homepage_icon_disable.png";
      this.owner.launcherIconImage = "bookmark_adddlg_launcher_icon_enable.png";
      this.owner.chooseDetailColorKey = "bookmark_newdlg_chosedetail_text_disable_color";
      this.owner.chooseDetailDisabledColorKey = "bookmark_newdlg_chosedetail_text_disable_color";
      this.owner.chooseDetailDisabledTextColorKey = "bookmark_newdlg_chosedetail_text_enable_color";
      this.owner.folderTitleColorKey = "bookmark_newdlg_folderregion_text_disable_color";
      this.owner.folderDetailColorKey = "bookmark_newdlg_folderregion_text_disable_color";
      this.owner.mode = 13;
      this.owner.applyIconTints();
      this.owner.applyFolderStyle();
   }

   final BookmarkAddDialog owner;
}
