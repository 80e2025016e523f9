package com.uc.browser.dialog;

import android.content.Context;

import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.TitleStyle;

/**
 * A dialog that starts with a prompt-style title; callers add the text and buttons.
 */
public class PromptDialog extends BaseDialog {

    public PromptDialog(Context context, CharSequence title) {
        super(context);
        getWrapper().addItemWithTitle(TitleStyle.GuidePrompt, title);
    }

    public static PromptDialog create(Context context, CharSequence title) {
        return new PromptDialog(context, title);
    }

    public static PromptDialog createWithText(Context context, CharSequence title, CharSequence message) {
        PromptDialog dialog = new PromptDialog(context, title);
        dialog.setContentText(message);
        return dialog;
    }

    /**
     * Replaces the text of the title item.
     */
    public BaseDialog setTitle(String title) {
        getWrapper().setLastItemSubtitle(title);
        return this;
    }

    /**
     * Sets the icon of the title item by its theme drawable name.
     */
    public final void setIcon(String iconName) {
        getWrapper().setLastItemText(iconName);
    }

    /**
     * Adds the yes and no buttons.
     */
    public final BaseDialog setDefaultButtons() {
        return setCloseButton();
    }
}
