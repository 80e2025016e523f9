/*
 * Dialog that, in onStart, lets WindowHelper adjust its window's layout attributes and then writes
 * them back.
 */
package com.uc.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.uc.framework.WindowHelper;

public class DialogWindow extends Dialog {
    public DialogWindow(Context context, int i) {
        super(context, i);
    }

    @Override
    protected void onStart() {
        Context context = getContext();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            WindowHelper.applyWindowFlags(context, attributes);
            // Writing the attributes back is needed for the changes to reach the window; with no
            // window, this step is skipped.
            window.setAttributes(attributes);
        }
    }
}
