/*
 * On show event 9507092, copies the owner's default name and folder into the name field and path
 * button, and makes both single-line.
 */
package com.uc.browser.dialog;

import com.uc.util.Utilities;
import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class FileSaveShowListener
        implements DialogDismissListener
{
    final FileSaveDialog owner;

    FileSaveShowListener(FileSaveDialog filesavedialog)
    {
        owner = filesavedialog;
    }

    @Override
    public final void onDialogEvent(CustomDialog dialog, int which)
    {
        if (which == 9507092)
        {
            EditText editText = (EditText)dialog.findViewById(owner.fileNameViewId);
            // Values are read at show time, so setDefaults calls made after construction but
            // before the event still take effect.
            editText.setText(owner.fileName);
            editText.setSingleLine();
            Utilities.makeClickOnly(owner.context, editText, false);

            Button pathButton = (Button)dialog.findViewById(owner.pathViewId);
            pathButton.setSingleLine();
            pathButton.setText(owner.filePath);
        }
    }
}
