/*
 * Builds and shows the bookmark window's dialogs: add and edit bookmark, new and rename folder,
 * export, the import/export menu, and plain notes. Each dialog gets a show listener that fills its
 * fields and a button listener that reads them back. Both listeners find views through the view
 * ids held by this helper, so a dialog and its listeners must share the same helper instance. The
 * dialogs read the current folder from the owning window, and the listeners reload that window
 * after changes.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.BookmarkModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.DialogTask;
import com.uc.util.Utilities;
import com.uc.widget.dialog.ButtonDialog;
import com.uc.widget.dialog.ContentDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TextDialog;
import com.uc.widget.dialog.TitleStyle;

final class BookmarkDialogHelper {
    final BookmarkWindow owner;
    public final int dirButtonId;
    public final int dirNameButtonId;
    public final int exportButtonId;
    public final int importButtonId;
    public final int nameFieldId;
    public final int okButtonId;
    public final int titleFieldId;
    public final int urlFieldId;

    /**
     * Each id comes from Utilities.nextId() once per helper. Some ids serve more than one dialog:
     * dirButtonId is the folder button in the bookmark dialog but the only text field in the name
     * dialog. nameFieldId and dirNameButtonId are used only by the export dialog.
     */
    BookmarkDialogHelper(BookmarkWindow owner) {
        this.owner = owner;
        this.titleFieldId = Utilities.nextId();
        this.urlFieldId = Utilities.nextId();
        this.dirButtonId = Utilities.nextId();
        this.nameFieldId = Utilities.nextId();
        this.dirNameButtonId = Utilities.nextId();
        this.okButtonId = Utilities.nextId();
        this.importButtonId = Utilities.nextId();
        this.exportButtonId = Utilities.nextId();
    }

    /**
     * Passing directory id -1 tells RenameConfirmListener to create a folder instead of renaming
     * one. The name field starts with the window's default folder name.
     */
    static void showNewFolderDialog(BookmarkDialogHelper helper) {
        String folderName = BookmarkWindow.getDefaultFolderName(helper.owner);
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        helper.showNameDialog(provider.getString(352), -1, folderName);
    }

    static void showRenameFolderDialog(BookmarkDialogHelper helper, int dirId, String folderName) {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        helper.showNameDialog(provider.getString(332), dirId, folderName);
    }

    /**
     * Opens in the window's current folder. EditBookmarkTask uses newUrl in place of the typed URL
     * only while the URL field still equals url.
     */
    static void showEditBookmarkDialog(BookmarkDialogHelper helper, int bookmarkId, String title, String url, String newUrl) {
        EditBookmarkTask task = new EditBookmarkTask(helper, url, newUrl, bookmarkId);
        String dirPath = helper.owner.getCurrentPath();
        int dirId = helper.owner.getCurrentDirectory();
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        helper.showBookmarkDialog(provider.getString(328), title, url, dirPath, dirId, task);
    }

    /**
     * fileName prefills the name field and dirPath the folder button. dirPath is also where
     * ExportPathListener starts the file chooser.
     */
    static void showExportDialog(BookmarkDialogHelper helper, String fileName, String dirPath) {
        Context context = BookmarkWindow.mContext;
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        TextDialog dialog = TextDialog.create(context, provider.getString(375));
        provider = ThemeManager.getInstance().getResourceProvider();
        TextDialog withName = dialog.addText(provider.getString(376), helper.nameFieldId);
        provider = ThemeManager.getInstance().getResourceProvider();
        withName.addSecondaryText(provider.getString(378), helper.dirNameButtonId).setCloseButton();
        dialog.setShowListener(new AddBookmarkInitializer(helper, fileName, dirPath));
        dialog.setButtonListener(new ExportPathListener(helper, dirPath));
        dialog.show();
    }

    /**
     * A content dialog with an icon, the message and a title button. No click listener is
     * attached.
     */
    static void showNoteDialog(String message) {
        ContentDialog.create(BookmarkWindow.mContext).addContentWithMargins("note_dialog_icon.png", message).setTitleButton().show();
    }

    /**
     * The import button is always added, and the export button only when a bookmark node exists.
     * ImportExportMenuListener then dispatches by button id and dismisses the dialog.
     */
    static void showImportExportDialog(BookmarkDialogHelper helper) {
        Context context = BookmarkWindow.mContext;
        TitleStyle style = TitleStyle.GuidePrompt;
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        ButtonDialog dialog = ButtonDialog.create(context, style, provider.getString(369));
        int buttonHeight = (int) BookmarkWindow.mContext.getResources().getDimension(R.dimen.dialog_button_height);
        int buttonMargin = (int) BookmarkWindow.mContext.getResources().getDimension(R.dimen.dialog_import_export_bookmark_margin);
        // Width -1 is MATCH_PARENT. Each button gets weight 1 and the dialog button height from
        // resources.
        LinearLayout.LayoutParams importParams = new LinearLayout.LayoutParams(-1, buttonHeight);
        importParams.weight = 1.0F;
        importParams.setMargins(0, buttonMargin, 0, buttonMargin);
        LinearLayout.LayoutParams exportParams = new LinearLayout.LayoutParams(0, -2);
        exportParams.weight = 1.0F;
        exportParams.setMargins(0, 0, 0, 0);
        provider = ThemeManager.getInstance().getResourceProvider();
        dialog.addButton(provider.getString(371), helper.importButtonId, importParams);
        // The export option is only offered when there are bookmarks
        if (BookmarkModel.existBookmarkNode()) {
            provider = ThemeManager.getInstance().getResourceProvider();
            dialog.addButton(provider.getString(372), helper.exportButtonId, exportParams);
        }
        // A full-width separator with equal left and right margins taken from resources.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(-1, -2);
        int lineTopMargin = (int) BookmarkWindow.mContext.getResources()
                .getDimension(R.dimen.dialog_import_export_bookmark_seperate_line_top_margin);
        int lineSideMargin = (int) BookmarkWindow.mContext.getResources()
                .getDimension(R.dimen.dialog_import_export_bookmark_seperate_line_left_margin);
        lineParams.setMargins(lineSideMargin, lineTopMargin, lineSideMargin, 0);
        // The separator row closes the dialog below the buttons.
        dialog.getWrapper().addRowWithParams(16, lineParams);
        dialog.setButtonListener(new ImportExportMenuListener(helper));
        dialog.show();
    }

    /**
     * The URL field starts with string resource 368. AddBookmarkTask keeps the starting folder
     * path so an unchanged folder maps to id 0.
     */
    static void showAddBookmarkDialog(BookmarkDialogHelper helper) {
        String title = BookmarkWindow.getDefaultBookmarkTitle(helper.owner);
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        String url = provider.getString(368);
        String dirPath = helper.owner.getCurrentPath();
        int dirId = helper.owner.getCurrentDirectory();
        AddBookmarkTask task = new AddBookmarkTask(helper, dirPath);
        provider = ThemeManager.getInstance().getResourceProvider();
        helper.showBookmarkDialog(provider.getString(362), title, url, dirPath, dirId, task);
    }

    /**
     * Shared by the add and edit dialogs and by ReturnToEditTask when reopening after a folder
     * pick. The heading is handed to EditDialogListener so that a reopened dialog keeps the same
     * heading and result task, and the yes button is highlighted.
     */
    final void showBookmarkDialog(String dialogTitle, String defaultTitle, String defaultUrl, String currentDirPath, int dirId, DialogTask callback) {
        TextDialog dialog = TextDialog.createWithStyle(BookmarkWindow.mContext, TitleStyle.New, dialogTitle);
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        TextDialog withTitle = dialog.addText(provider.getString(364), this.titleFieldId);
        provider = ThemeManager.getInstance().getResourceProvider();
        TextDialog withUrl = withTitle.addText(provider.getString(365), this.urlFieldId);
        provider = ThemeManager.getInstance().getResourceProvider();
        withUrl.addSecondaryText(provider.getString(366), this.dirButtonId).setCloseButton();
        dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        dialog.setShowListener(new EditDialogInitializer(this, defaultTitle, defaultUrl, currentDirPath));
        dialog.setButtonListener(new EditDialogListener(this, callback, dirId, currentDirPath, dialogTitle));
        dialog.show();
    }

    /**
     * The single text field is registered under dirButtonId. NameFieldInitializer and
     * RenameConfirmListener look it up by that id. folderName is both the initial text and the
     * path handed to the rename.
     */
    final void showNameDialog(String dialogTitle, int dirId, String folderName) {
        TextDialog dialog = TextDialog.createWithStyle(BookmarkWindow.mContext, TitleStyle.New, dialogTitle);
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        dialog.addText(provider.getString(364), this.dirButtonId).setCloseButton();
        dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        dialog.setShowListener(new NameFieldInitializer(this, folderName));
        dialog.setButtonListener(new RenameConfirmListener(this, dirId, folderName));
        dialog.show();
    }
}
