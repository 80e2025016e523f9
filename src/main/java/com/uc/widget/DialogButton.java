/*
 * A Button styled for dialogs: it names its background and text-color selectors first and only
 * then calls applyTheme, so both are loaded together.
 */
package com.uc.widget;

import android.content.Context;

public final class DialogButton extends Button {

    public DialogButton(Context context) {
        super(context);
        setBackgroundName("dialog_button_bg_selector.xml");
        setTextColorName("dialog_button_text_color_selector.xml");
        applyTheme();
    }

}
