/*
 * Repeats the extension dialog's container sizing whenever the dialog's touch listener reports a
 * screen change, so the height cap follows the current orientation and screen height. The mode
 * argument is not read. Like the show listener, it reads the dialog's listView, container and
 * containerParams and writes itemHeight.
 */
package com.uc.browser.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.util.Utilities;
import com.uc.widget.dialog.DialogTouchListener;

final class ExtensionDialogSizeListener implements DialogTouchListener {
    final ExtensionSelectDialog dialog;

    ExtensionDialogSizeListener(ExtensionSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onScreenChanged(int mode) {
        // An empty list, or views that do not exist yet, leave the layout untouched.
        if ((this.dialog.listView != null) && (this.dialog.container != null) && (this.dialog.listView.getCount() != 0))
        {
            int maxListHeight;
            // For example, a 480 px tall landscape screen gives a cap of 160, while portrait would
            // give 320.
            if (Utilities.getOrientation() == 2) {
                maxListHeight = Utilities.screenHeight / 3;
            } else {
                maxListHeight = Utilities.screenHeight * 2 / 3;
            }
            View firstRow = this.dialog.listView.getChildAt(0);
            if (firstRow != null)
            {
                // An unspecified measure spec gives the row's natural height, independent of its
                // current layout.
                firstRow.measure(0, 0);
                this.dialog.itemHeight = firstRow.getMeasuredHeight();
                // For example, 3 rows of 48 px plus 1 px dividers give 147, which does not exceed
                // a cap of 160, so the container wraps its content.
                int listHeight = (this.dialog.itemHeight + this.dialog.listView.getDividerHeight()) * this.dialog.listView.getCount();
                // The copy keeps containerParams as an unchanged template for later resizes.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) this.dialog.containerParams);
                if (listHeight > maxListHeight)
                {
                    // Half the screen height lies between the landscape and portrait caps.
                    params.height = (Utilities.screenHeight / 2);
                    this.dialog.container.setLayoutParams(params);
                    this.dialog.footerButton.measure(0, 0);
                }
                else
                {
                    params.height = -2;
                    this.dialog.container.setLayoutParams(params);
                }
            }
        }
    }
}
