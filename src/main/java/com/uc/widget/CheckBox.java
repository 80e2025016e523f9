package com.uc.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * A check box drawn with the theme's check mark and text colour.
 */
public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the check mark and text colour from the current theme; run again after a theme change.
     */
    public final void init() {
        ResourceProvider provider = ThemeManager.getInstance().getResourceProvider();
        setButtonDrawable(provider.getDrawable("dialog_checkbox_selector.xml"));
        setTextColor(provider.getColor("dialog_text_color"));
    }
}
