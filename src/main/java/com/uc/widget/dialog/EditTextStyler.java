/*
 * Themes an edit field's background, text color states and optional padding from resource keys,
 * once when constructed and again on every apply() call.
 */
package com.uc.widget.dialog;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.EditText;

public final class EditTextStyler implements Refreshable {
    final CustomDialog dialog;
    private EditText editText;
    private String backgroundKey;
    private String textColorKey;
    /**
     * Optional left, top, right, bottom padding. Only the five-argument constructor sets it.
     */
    private int[] padding;

    public EditTextStyler(CustomDialog dialog, EditText editText, String backgroundKey, String textColorKey) {
        this.dialog = dialog;
        this.editText = editText;
        this.backgroundKey = backgroundKey;
        this.textColorKey = textColorKey;
        apply();
    }

    public EditTextStyler(CustomDialog dialog, EditText editText, String backgroundKey, String textColorKey, int[] padding) {
        this.dialog = dialog;
        this.editText = editText;
        this.backgroundKey = backgroundKey;
        this.textColorKey = textColorKey;
        this.padding = padding;
        apply();
    }

    @Override
    public final void apply() {
        // With a null field, apply() does nothing instead of failing.
        if (editText != null) {
            editText.initDialogStyle();
            ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
            editText.setBackgroundDrawable(provider.getDrawable(backgroundKey));
            // The color is a state list, so the text color can change with the field's focus or
            // pressed state.
            editText.setTextColor(ResourceProvider.getColorStateList(textColorKey));
            // Padding needs at least four entries. Extra entries are ignored, and a shorter array
            // leaves the current padding as it is.
            if (padding != null && padding.length >= 4) {
                editText.setPadding(padding[0], padding[1], padding[2], padding[3]);
            }
        }
    }
}
