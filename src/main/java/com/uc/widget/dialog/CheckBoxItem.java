package com.uc.widget.dialog;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.CheckBox;

/**
 * Rethemes a dialog check box: its text colour and its check mark drawable.
 */
public final class CheckBoxItem implements Refreshable {
    final CustomDialog dialog;
    private CheckBox checkBox;
    private String textColorKey;
    private String buttonKey;

    public CheckBoxItem(CustomDialog dialog, CheckBox checkBox, String textColorKey, String buttonKey) {
        this.dialog = dialog;
        this.checkBox = checkBox;
        this.textColorKey = textColorKey;
        this.buttonKey = buttonKey;
    }

    @Override
    public final void apply() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        checkBox.setButtonDrawable(provider.getDrawable(buttonKey));
        checkBox.setTextColor(ResourceProvider.getColor(textColorKey));
    }
}
