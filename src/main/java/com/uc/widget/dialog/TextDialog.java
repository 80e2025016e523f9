/*
 * Builds a dialog from a title item followed by rows added in call order. Each add method starts a
 * new centered row holding one label or input widget and returns the dialog for chaining. The
 * three factories differ only in the title style and the options flag they pass to the wrapper.
 */
package com.uc.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.Map;

public class TextDialog extends BaseDialog {
    private TextDialog(Context context, CharSequence message) {
        // A bare message becomes the title item, in the default style, with the options flag off.
        this(context, TitleStyle.Default, message, false);
    }

    private TextDialog(Context context, TitleStyle style, CharSequence title, boolean useButtons) {
        super(context);
        getWrapper().addItemWithOptions(style, title, useButtons);
    }

    public static TextDialog create(Context context, CharSequence text) {
        return new TextDialog(context, text);
    }

    public static TextDialog createWithStyle(Context context, TitleStyle style, CharSequence text) {
        return new TextDialog(context, style, text, false);
    }

    public static TextDialog createWithOption(Context context, TitleStyle style, CharSequence text) {
        // This is the only factory that passes true for the options flag.
        return new TextDialog(context, style, text, true);
    }

    public final TextDialog addText(CharSequence text, int textId) {
        getWrapper().addCenteredRow().addLabeledEditText(text, textId);
        return this;
    }

    public final TextDialog addValue(int valueId, int editTextId) {
        getWrapper().addCenteredRow().addImageEditText(valueId, editTextId);
        return this;
    }

    public final TextDialog addDataItem(String label, Map data, int selectionIndex, byte type) {
        // The map, selection index and type byte go straight to the field, and this method does no
        // checks on them.
        RadioDialogField field = new RadioDialogField(context, label, data, selectionIndex, type);
        getWrapper().addCenteredRow().addView(field);
        return this;
    }

    /**
     * The argument is passed on as the id of an edit text on a new row.
     */
    public final TextDialog setLayout(int layoutId) {
        getWrapper().addCenteredRow().addEditText(layoutId);
        return this;
    }

    public final TextDialog addSecondaryText(CharSequence text, int textId) {
        getWrapper().addCenteredRow().addDirectoryInput(text, textId);
        return this;
    }

    public final TextDialog addIcon(Drawable drawable, int editTextId) {
        getWrapper().addCenteredRow().addImage(drawable).addEditText(editTextId);
        return this;
    }

    public final TextDialog setMessage(String message) {
        getWrapper().addCenteredRow().addText((CharSequence) message);
        return this;
    }
}
