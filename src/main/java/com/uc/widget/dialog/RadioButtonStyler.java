/*
 * Themes a radio button with a right-hand icon, a background, a text color and fixed padding taken
 * from CustomDialog's shared sizes, once when constructed and again on each later apply() call.
 */
package com.uc.widget.dialog;

import android.graphics.drawable.Drawable;
import android.widget.RadioButton;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class RadioButtonStyler implements Refreshable {
    final CustomDialog dialog;
    private RadioButton radioButton;
    private String textColorKey;
    private String iconKey;
    private String backgroundKey;

    public RadioButtonStyler(CustomDialog dialog, RadioButton radioButton, String textColorKey, String iconKey, String backgroundKey) {
        this.dialog = dialog;
        this.radioButton = radioButton;
        this.textColorKey = textColorKey;
        this.iconKey = iconKey;
        this.backgroundKey = backgroundKey;
        apply();
    }

    @Override
    public final void apply() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        Drawable icon = provider.getDrawable(iconKey);
        // setCompoundDrawables uses the drawable's own bounds, so the icon is sized here to a
        // square with sides of radioIconSize. With empty bounds it would draw nothing.
        icon.setBounds(0, 0, CustomDialog.radioIconSize, CustomDialog.radioIconSize);
        radioButton.setCompoundDrawables(null, null, icon, null);
        radioButton.setBackgroundDrawable(provider.getDrawable(backgroundKey));
        radioButton.setTextColor(ResourceProvider.getColor(textColorKey));
        // Padding is symmetric: radioLeftPadding on both sides and radioTopPadding at top and
        // bottom.
        radioButton.setPadding(CustomDialog.radioLeftPadding, CustomDialog.radioTopPadding, CustomDialog.radioLeftPadding, CustomDialog.radioTopPadding);
    }
}
