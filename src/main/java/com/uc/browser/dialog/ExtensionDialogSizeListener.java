package com.uc.browser.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.util.Utilities;
import com.uc.widget.dialog.DialogTouchListener;

/**
 * Applies the same sizing rule as ExtensionDialogShowListener, rerun on each onChanged. Keep both
 * in step.
 */
final class ExtensionDialogSizeListener implements DialogTouchListener {
    final ExtensionSelectDialog dialog;

    ExtensionDialogSizeListener(ExtensionSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onScreenChanged(int paramInt) {
        // With no rows, or no list or container, the current height is left as is.
        if ((this.dialog.listView != null) && (this.dialog.container != null) && (this.dialog.listView.getCount() != 0))
        {
            int i;
            if (Utilities.getOrientation() == 2) {
                i = Utilities.screenHeight / 3;
            } else {
                i = Utilities.screenHeight * 2 / 3;
            }
            View localView = this.dialog.listView.getChildAt(0);
            if (localView != null)
            {
                // Unspecified measure specs give the row's natural height. Rows are assumed to
                // share this height.
                localView.measure(0, 0);
                this.dialog.itemHeight = localView.getMeasuredHeight();
                int j = (this.dialog.itemHeight + this.dialog.listView.getDividerHeight()) * this.dialog.listView.getCount();
                // A copy preserves containerParams' margins. The result is either half the screen
                // height or wrap-content.
                LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) this.dialog.containerParams);
                if (j > i)
                {
                    localLayoutParams.height = (Utilities.screenHeight / 2);
                    this.dialog.container.setLayoutParams(localLayoutParams);
                    this.dialog.footerButton.measure(0, 0);
                }
                else
                {
                    localLayoutParams.height = -2;
                    this.dialog.container.setLayoutParams(localLayoutParams);
                }
            }
        }
    }
}
