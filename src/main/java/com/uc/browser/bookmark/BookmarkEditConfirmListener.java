/*
 * Handles the buttons of the bookmark edit dialog, reading the title, URL and folder text from
 * views found by BookmarkLoader's id constants. Yes fills the caller's task bundle and dismisses
 * the dialog only when the task succeeds. The folder button wraps the entries in a
 * BookmarkEditTask, opens the directory chooser with it and dismisses the dialog. Those two
 * buttons return true; all others return false.
 */
package com.uc.browser.bookmark;

import com.uc.util.DialogTask;
import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class BookmarkEditConfirmListener implements ClickInterceptor
{
	final BookmarkLoader owner;
	final DialogTask task;
	final int dirId;
	final String defaultDirPath;
	final String initialUrl;
    BookmarkEditConfirmListener(BookmarkLoader owner, DialogTask task, int dirId, 
    		String defaultDirPath, String initialUrl) 
    {
        this.owner = owner;
        this.task = task;
        this.dirId = dirId;
        this.defaultDirPath = defaultDirPath;
        this.initialUrl = initialUrl;
    }

    @Override
    public final boolean handleClick(CustomDialog paramCustomDialog, int paramInt) 
    {
    	EditText titleText = (EditText) paramCustomDialog.findViewById(BookmarkLoader.yesButtonId);
        // Pipe characters are removed from the title, so a|b is stored as ab.
        String title = titleText.getText().toString().replace("|", "");
        EditText urlText = (EditText) paramCustomDialog.findViewById(BookmarkLoader.cancelButtonId);
        String url = urlText.getText().toString();
        Button dirButton = (Button) paramCustomDialog.findViewById(BookmarkLoader.neutralButtonId);
        String dirPath = dirButton.getText().toString();
        boolean result = false;
        if (CustomDialog.yesButtonId == paramInt)// Yes
        {
            result = true;
            // With no task, yes still returns true but does nothing.
            if (task != null) 
            {
            	task.getBundle().putString("title", title);
                task.getBundle().putString("url", url);
                task.getBundle().putString("dir_path", dirPath);
                task.getBundle().putInt("dir_id", dirId);
                // is_custom_dir_path records whether the folder text differs from defaultDirPath.
                if (!dirPath.equals(defaultDirPath)) 
                {
                	task.getBundle().putBoolean("is_custom_dir_path", true);
                }
                else 
                {
                	task.getBundle().putBoolean("is_custom_dir_path", false);
                }
                // A failing task leaves the dialog open with the entries still in it.
                if (task.execute()) 
                {
                    paramCustomDialog.dismiss();
                }
            }
        }
        else if (BookmarkLoader.neutralButtonId == paramInt) //dir
        {
            result = true;
            DialogTask editTask = new BookmarkEditTask(this);
            editTask.getBundle().putString("title", title);
            editTask.getBundle().putString("url", url);
            // The chooser task carries defaultDirPath, not the folder text read above.
            editTask.getBundle().putString("dir_path", defaultDirPath);
            editTask.getBundle().putInt("dir_id", dirId);
            owner.showDirectoryChooser(editTask);
            paramCustomDialog.dismiss();
        }
        return result;
    }
}
