package com.uc.browser.voiceinput;

import android.content.Context;

import com.uc.util.Utilities;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;

import java.util.ArrayList;

/**
 * The list of recognition results to choose from: one button per result, then the confirm and
 * close buttons. A result reports its index, confirm reports the whole list and any other way out
 * (close button, back key) cancels.
 */
final class LauncherItemView implements ClickInterceptor {
    private final SimpleDialog mDialog;
    private final int[] mItemIds;
    private final ResultSelectionListener mListener;

    LauncherItemView(Context context, ArrayList items, int selectedIndex,
            ResultSelectionListener listener) {
        mListener = listener;
        mDialog = SimpleDialog.createEmpty(context);
        mItemIds = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            mItemIds[i] = Utilities.nextId();
            mDialog.addButton((CharSequence) items.get(i), mItemIds[i]);
        }
        if (selectedIndex >= 0 && selectedIndex < mItemIds.length) {
            mDialog.getWrapper().setHighlightButton(mItemIds[selectedIndex]);
        }
        mDialog.setCloseButton();
        mDialog.setButtonListener(this);
    }

    final void show() {
        mDialog.show();
    }

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId) {
        for (int i = 0; i < mItemIds.length; i++) {
            if (mItemIds[i] == buttonId) {
                mListener.onIndexSelected(i);
                return false;
            }
        }
        if (buttonId == CustomDialog.yesButtonId) {
            mListener.onSelectionConfirmed();
        } else {
            mListener.onSelectionCancelled();
        }
        return false;
    }
}
