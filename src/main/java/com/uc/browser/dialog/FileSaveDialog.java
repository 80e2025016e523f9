/*
 * Builds the save-page dialog and holds the state its listeners share: view ids, defaults, the
 * callback and the extension chosen on save. The constructor lays out a name field, a save-type
 * radio group and a path button. It installs FileSaveShowListener to fill them and
 * FileSaveButtonListener to act on clicks. Defaults are copied into the fields only at the show
 * event, so setDefaults must precede it.
 */
package com.uc.browser.dialog;

import android.content.Context;
import android.widget.RadioGroup;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TextDialog;
import com.uc.widget.dialog.TitleStyle;

import java.util.HashMap;
import java.util.Map;

public final class FileSaveDialog
{
    /**
     * Ids are drawn from Utilities.nextId at construction and read by the listeners through these
     * package fields.
     */
    final int fileNameViewId = Utilities.nextId();
    final int pathViewId = Utilities.nextId();
    private final int radioGroupId = Utilities.nextId();
    Context context = null;
    private TextDialog dialog = null;
    FileSaveCallback callback = null;
    String fileName = "";
    String filePath = "";
    String fileExtension;
    String extra = "";

    public FileSaveDialog(Context context, String title, byte save_type)
    {
        this.context = context;
        dialog = TextDialog.createWithStyle(this.context, TitleStyle.GuidePrompt, title);

        // Options of the save type radio group
        Map map = new HashMap();
        ThemeManager.getInstance().getResourceProvider();
        // Key 2 is the save type that FileSaveButtonListener maps to the txt extension.
        map.put((byte) 1, ResourceProvider.getString(290));
        map.put((byte) 2, ResourceProvider.getString(291));
        ThemeManager.getInstance().getResourceProvider();
        dialog.addText(ResourceProvider.getString(376), fileNameViewId)
                .addDataItem(ResourceProvider.getString(292), map, radioGroupId, save_type)
                .addSecondaryText(ResourceProvider.getString(293), pathViewId)
                .setTitleButton();
        dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);

        dialog.setShowListener(new FileSaveShowListener(this));
        dialog.setButtonListener(new FileSaveButtonListener(this));
    }

    public final void show()
    {
        if (dialog != null)
        {
            dialog.show();
        }
    }

    public final FileSaveDialog setCallback(FileSaveCallback callback)
    {
        this.callback = callback;
        return this;
    }

    public final FileSaveDialog setDefaults(String fileName, String filepath)
    {
        // Nulls become empty strings, so the show listener sets text, not null.
        this.fileName = fileName != null ? fileName : "";
        this.filePath = filepath != null ? filepath : "";
        this.extra = "";
        return this;
    }

    final byte getSaveType()
    {
        // The checked radio id is cast to byte; when nothing is checked RadioGroup returns -1,
        // which stays -1 as a byte.
        return (byte)((RadioGroup)dialog.getWrapper().findViewById(radioGroupId)).getCheckedRadioButtonId();
    }
}
