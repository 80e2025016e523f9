/*
 * Holds the state and callback of a file-choose prompt built on a TextDialog. The prompt has an
 * edit field for the name, a secondary button showing the directory, and a close button, with
 * confirm highlighted. The builder-style setters store defaults. FileChooseShowListener copies
 * fileName and directory into the views on the event it handles. FileChooseButtonListener and
 * FileChooseConfirmListener read editId, buttonId, callback and extraData back from this object.
 */
package com.uc.browser.dialog;

import android.content.Context;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TextDialog;
import com.uc.widget.dialog.TitleStyle;

public final class FileChooseDialog {
    FileChooseCallback callback = null;
    Context context = null;
    private TextDialog dialog = null;
    String directory = "";
    /**
     * These ids are per instance, unlike the static ids in CheckBoxDialog, so each prompt finds
     * its own views.
     */
    final int editId = Utilities.nextId();
    final int buttonId = Utilities.nextId();
    String extraData = "";
    String fileName = "";

    public FileChooseDialog(Context context, String title, String buttonText) {
        this.context = context;
        this.dialog = TextDialog.createWithStyle(this.context, TitleStyle.GuidePrompt, title);
        buildDialog(buttonText);
    }

    public FileChooseDialog(Context context, String defaultText) {
        this.context = context;
        this.dialog = TextDialog.createWithStyle(this.context, TitleStyle.GuidePrompt, defaultText);
        ThemeManager.getInstance().getResourceProvider();
        // With no button text given, string 376 is used.
        buildDialog(ResourceProvider.getString(376));
    }

    public final void show() {
        if (this.dialog != null) {
            this.dialog.show();
        }
    }

    public final FileChooseDialog setCallback(FileChooseCallback fileChooseCallback) {
        this.callback = fileChooseCallback;
        return this;
    }

    public final FileChooseDialog setDefaults(String str, String str2) {
        // Null arguments become empty strings, and extraData is reset so a value from an earlier
        // setDefaultsWithExtra does not carry over.
        this.fileName = str == null ? "" : str;
        this.directory = str2 == null ? "" : str2;
        this.extraData = "";
        return this;
    }

    public final FileChooseDialog setDefaultsWithExtra(String str, String str2, String str3) {
        this.fileName = str == null ? "" : str;
        this.directory = str2 == null ? "" : str2;
        this.extraData = str3 == null ? "" : str3;
        return this;
    }

    private void buildDialog(String firstText) {
        // The edit field starts with firstText, but FileChooseShowListener later replaces it with
        // fileName.
        TextDialog textDialog = this.dialog.addText(firstText, this.editId);
        ThemeManager.getInstance().getResourceProvider();
        textDialog.addSecondaryText(ResourceProvider.getString(377), this.buttonId).setCloseButton();
        // The confirm button is highlighted.
        this.dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        this.dialog.setShowListener(new FileChooseShowListener(this));
        this.dialog.setButtonListener(new FileChooseButtonListener(this));
    }
}
