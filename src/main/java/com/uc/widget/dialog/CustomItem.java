package com.uc.widget.dialog;

import android.view.View;

/**
 * A self-made dialog body added with CustomDialog.addCustomItem; it is rethemed with the dialog.
 */
public interface CustomItem extends Refreshable {
    View getView();
}
