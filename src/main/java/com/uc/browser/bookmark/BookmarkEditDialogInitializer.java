/*
 * Fills the edit dialog when it reports event 9507092. The title field is made single-line,
 * filled, fully selected and focused. The URL field is made single-line, filled and given input
 * type 16, and the folder button shows defaultDirPath. scheduleRefresh runs after all views are
 * set; other events are ignored.
 */
package com.uc.browser.bookmark;

import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class BookmarkEditDialogInitializer implements DialogDismissListener
{
	final BookmarkLoader owner;
	final String title;
	final String url;
	final String defaultDirPath;
    BookmarkEditDialogInitializer(BookmarkLoader owner, String title, String url, 
    		String defaultDirPath) 
    {
        this.owner = owner;
        this.title = title;
        this.url = url;
        this.defaultDirPath = defaultDirPath;
    }

    @Override
    public final void onDialogEvent(CustomDialog paramCustomDialog, int paramInt) 
    {
        if (paramInt == 9507092) 
        {
            EditText titleText = (EditText) paramCustomDialog.findViewById(BookmarkLoader.yesButtonId);
            titleText.setSingleLine();
            titleText.setText(title);
            // Selecting all lets typing replace the whole title at once.
            titleText.selectAll();
            titleText.requestFocus();
            EditText urlText = (EditText) paramCustomDialog.findViewById(BookmarkLoader.cancelButtonId);
            urlText.setSingleLine();
            urlText.setText(url);
            urlText.setInputType(16);
            Button folderButton = (Button) paramCustomDialog.findViewById(BookmarkLoader.neutralButtonId);
            folderButton.setSingleLine();
            folderButton.setText(defaultDirPath);
            paramCustomDialog.scheduleRefresh();
        }
    }
}
