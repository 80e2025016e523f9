/*
 * Sizes the extension dialog's list container when the dialog is shown. It estimates the full list
 * height from the first row. If that estimate exceeds a cap, the container is fixed at half the
 * screen height. Otherwise the container wraps its content. It reads the dialog's listView,
 * container and containerParams and writes itemHeight. ExtensionDialogSizeListener repeats the
 * same steps on screen changes.
 */
package com.uc.browser.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.util.Utilities;

final class ExtensionDialogShowListener implements DialogInterface.OnShowListener {
    final ExtensionSelectDialog dialog;

    ExtensionDialogShowListener(ExtensionSelectDialog e) {
        this.dialog = e;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Nothing happens before the views exist or while the list is empty.
        if (this.dialog.listView != null && this.dialog.container != null && this.dialog.listView.getCount() != 0) {
            int dimensionPixelSize;
            // The cap is a third of the screen height when getOrientation returns 2, and two
            // thirds otherwise.
            if (Utilities.getOrientation() == 2) {
                dimensionPixelSize = Utilities.screenHeight / 3;
            } else {
                dimensionPixelSize = (Utilities.screenHeight * 2) / 3;
            }
            View childAt = this.dialog.listView.getChildAt(0);
            if (childAt != null) {
                // Measuring with 0, an unspecified spec, makes the row report its natural height.
                childAt.measure(0, 0);
                this.dialog.itemHeight = childAt.getMeasuredHeight();
                // The estimate assumes every row is as tall as the first. For example, 10 rows of
                // 60 px plus 1 px dividers give 610. On an 800 px tall screen in portrait, that
                // exceeds the cap of 533, so the container gets 400.
                int count = (this.dialog.itemHeight + this.dialog.listView.getDividerHeight()) * this.dialog.listView.getCount();
                // The shared params are copied, so containerParams itself stays unchanged.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) this.dialog.containerParams);
                if (count > dimensionPixelSize) {
                    layoutParams.height = Utilities.screenHeight / 2;
                    this.dialog.container.setLayoutParams(layoutParams);
                    this.dialog.footerButton.measure(0, 0);
                } else {
                    // -2 is wrap_content, so the container shrinks to fit a short list.
                    layoutParams.height = -2;
                    this.dialog.container.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
