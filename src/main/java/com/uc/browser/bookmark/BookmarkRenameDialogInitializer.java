/*
 * On dialog event 9507092, puts title into the single-line edit field found by
 * BookmarkLoader.yesButtonId, selects it all, focuses it and schedules a dialog refresh; every
 * other event is ignored.
 */
package com.uc.browser.bookmark;

import com.uc.widget.EditText;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class BookmarkRenameDialogInitializer implements DialogDismissListener
{
	final BookmarkLoader owner;
	final String title;
    BookmarkRenameDialogInitializer(BookmarkLoader owner, String title) 
    {
        this.owner = owner;
        this.title = title;
    }

    @Override
    public final void onDialogEvent(CustomDialog paramCustomDialog, int paramInt) 
    {
        switch (paramInt) 
        {
	        case 9507092:
	            EditText titleEdit = (EditText) paramCustomDialog.findViewById(BookmarkLoader.yesButtonId);
	            titleEdit.setSingleLine();
	            titleEdit.setText(title);
	            titleEdit.selectAll();
	            titleEdit.requestFocus();
	            paramCustomDialog.scheduleRefresh();
	            break;
	        default:
	            break;
        }
    }
}
