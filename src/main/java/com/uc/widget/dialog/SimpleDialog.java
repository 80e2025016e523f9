/*
 * Confirm-style dialog; create() also adds the given text as content, while createEmpty() leaves
 * the content to the caller.
 */
package com.uc.widget.dialog;

import android.content.Context;
import android.view.View;

public final class SimpleDialog extends BaseDialog {
    private SimpleDialog(Context context) {
        super(context);
        getWrapper().addItem(TitleStyle.Confirm);
    }

    public static SimpleDialog create(Context context, CharSequence charSequence) {
        SimpleDialog simpleDialog = new SimpleDialog(context);
        // The argument is a CharSequence, so the text-row overload runs rather than the String
        // overload that adds a button.
        simpleDialog.setContentText(charSequence);
        return simpleDialog;
    }

    public static SimpleDialog createEmpty(Context context) {
        return new SimpleDialog(context);
    }

    public final void setButtons(String str, String str2, String str3) {
        getWrapper().addThreeButtonsOrdered(str, str2, str3);
    }

    public final void setCustomView(View view) {
        getWrapper().addView(view);
    }
}
