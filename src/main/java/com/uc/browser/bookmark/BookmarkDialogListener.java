/*
 * Handles button clicks on the add-bookmark dialog. The yes button saves according to the dialog's
 * mode. The extra view button hands the current entries to a folder chooser through a
 * BookmarkAddTask that later reopens the dialog. The no button, when dismissible is set, closes
 * the dialog and posts a delayed message. Returning true marks a click as handled.
 */
package com.uc.browser.bookmark;

import android.os.Bundle;
import android.os.Handler;

import com.MelvaLor.model.BookmarkModel;
import com.uc.util.DialogTask;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TextDialog;

final class BookmarkDialogListener implements ClickInterceptor {
	final BookmarkLoader owner;
	final BookmarkAddDialog action;
	final String dirPath;
	final int dirId;
	final boolean dismissible;
	final TextDialog dialog;

	BookmarkDialogListener(BookmarkLoader loader, BookmarkAddDialog B, String path, int id, boolean flag, TextDialog T) {
		owner = loader;
		action = B;
		dirPath = path;
		dirId = id;
		dismissible = flag;
		dialog = T;
	}

	@Override
	public final boolean handleClick(CustomDialog customdialog, int i) {
		boolean btntype = false;
		String titletext = action.getTitleText();
		String urltext = action.getUrlText();
		String dirtext = action.getFolderText();
		if (CustomDialog.yesButtonId == i) {
			switch (action.getMode()) {
			case 12:
				BookmarkLoader.postBookmarkMessage(action.getTitleText(), action.getUrlText());
				customdialog.dismiss();
				btntype = true;
				break;

			case 13:
				Bundle bundle = new Bundle();
				bundle.putString("title", action.getTitleText());
				bundle.putString("url", action.getUrlText());
				bundle.putBoolean("disableConfirmDialog", true);
				owner.handleBundle(bundle);
				customdialog.dismiss();
				btntype = true;
				break;

			default:
	            // A folder counts as new only when the folder text is non-null and differs from
	            // the path the dialog opened with; only then is a matching folder id looked up,
	            // otherwise -1 is passed.
	            boolean isnewDir = false;
	            if(dirtext != null && !dirtext.equals(dirPath))
	                isnewDir = true;
	            int newDirIdx = -1;
	            if(isnewDir)
	                newDirIdx = BookmarkModel.getSameDir(owner.currentDirId, dirtext);
				// The dialog closes only when the add succeeds; on failure it stays open for
				// correction, but the click is still reported as handled.
				if(owner.addBookmarkChecked(dirId, titletext, urltext, newDirIdx, isnewDir)){
	        	    BookmarkLoader.mDispatcher.sendMessage(1322);
					customdialog.dismiss();
				}
				btntype = true;
				break;
			}
		} else if (action.getViewId() == i) {
			// Stores the original dirPath and dirId, not the typed folder text, so the reopened
			// dialog starts from the same folder unless the chooser replaces them.
			DialogTask task = new BookmarkAddTask(this);
			task.getBundle().putString("title", titletext);
			task.getBundle().putString("url", urltext);
			task.getBundle().putString("dir_path", dirPath);
			task.getBundle().putInt("dir_id", dirId);
			owner.showDirectoryChooser(task);
			dialog.dismiss();
			btntype = true;
		} else if (CustomDialog.noButtonId == i && dismissible) {
			customdialog.dismiss();
			(new Handler()).postDelayed(new DelayedStatsRunnable(this), 300L);
			btntype = true;
		}
		return btntype;
	}
}
