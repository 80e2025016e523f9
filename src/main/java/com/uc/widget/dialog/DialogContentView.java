package com.uc.widget.dialog;

import android.content.Context;
import android.widget.LinearLayout;

import com.uc.framework.resources.ThemeManager;

/**
 * Root view of a CustomDialog. It draws the dialog box background; the dialog's padding keeps
 * the rows inside the box, off its shadow.
 */
final class DialogContentView extends LinearLayout implements Refreshable {
    final CustomDialog dialog;

    DialogContentView(CustomDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public final void apply() {
        setBackgroundDrawable(ThemeManager.getInstance().getResourceProvider().getDrawable("dialog_box_background.9.png"));
    }
}
