/*
 * Builds a dialog with three check boxes, fills them from a listener-supplied state, and on
 * confirm reports the new state and reacts to each box that changed. create() builds the dialog
 * with a title and three rows, then makes the dialog its own button handler, so handleClick gets
 * both confirm and cancel clicks. setListener, called after create, presets the boxes and stores
 * currentState. handleClick compares against currentState to decide which toasts and callbacks to
 * fire. Without a stored state, the new state is still reported but no per-box reaction runs.
 */
package com.uc.browser.dialog;

import android.content.Context;
import android.widget.CompoundButton;

import com.MelvaLor.model.SettingFlags;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.CheckBox;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TitleStyle;
import com.uc.widget.toast.ToastManager;

public final class CheckBoxDialog extends com.uc.widget.dialog.CheckBoxDialog implements ClickInterceptor {
    /**
     * The ids are static, so every instance shares them; they are assigned once per class load and
     * used to find each box again through the wrapper.
     */
    private static final int checkBoxOneId = Utilities.nextId();
    private static final int checkBoxTwoId = Utilities.nextId();
    private static final int checkBoxThreeId = Utilities.nextId();
    /**
     * Snapshot taken when the listener was attached; while it is null, handleClick skips all
     * change detection.
     */
    private CheckBoxState currentState = null;
    private CheckBoxDialogListener listener = null;

    private CheckBoxDialog(Context context, CharSequence charSequence) {
        super(context);
        getWrapper().addItemWithTitle(TitleStyle.Select, charSequence);
    }

    public static CheckBoxDialog create(Context context) {
        ThemeManager.getInstance().getResourceProvider();
        CheckBoxDialog checkBoxDialog = new CheckBoxDialog(context, ResourceProvider.getString(902));
        ThemeManager.getInstance().getResourceProvider();
        // addCheckBoxRow returns this, so chained is the same object as checkBoxDialog and the
        // calls only add rows in order.
        CheckBoxDialog chained = checkBoxDialog.addCheckBoxRow(ResourceProvider.getString(903), checkBoxOneId);
        ThemeManager.getInstance().getResourceProvider();
        chained = chained.addCheckBoxRow(ResourceProvider.getString(904), checkBoxTwoId);
        ThemeManager.getInstance().getResourceProvider();
        chained.addCheckBoxRow(ResourceProvider.getString(905), checkBoxThreeId).setCloseButton();
        // The dialog handles its own buttons through the ClickInterceptor it implements.
        checkBoxDialog.setButtonListener(checkBoxDialog);
        return checkBoxDialog;
    }

    public final void setListener(CheckBoxDialogListener checkBoxDialogListener) {
        // A null listener is ignored, so any earlier listener and state stay in place.
        if (checkBoxDialogListener != null) {
            this.listener = checkBoxDialogListener;
            this.currentState = this.listener.getState();
            // If getState returns null, the boxes keep their current check state and currentState
            // stays null.
            if (this.currentState != null) {
                ((CheckBox) getWrapper().findViewById(checkBoxOneId)).setChecked(this.currentState.firstChecked);
                ((CheckBox) getWrapper().findViewById(checkBoxTwoId)).setChecked(this.currentState.secondChecked);
                ((CheckBox) getWrapper().findViewById(checkBoxThreeId)).setChecked(this.currentState.thirdChecked);
            }
        }
    }

    private CheckBoxDialog addCheckBoxRow(CharSequence charSequence, int i) {
        // A new centred row is started before each box, so each check box sits in its own row.
        getWrapper().addCenteredRow();
        addCheckBox(charSequence, i);
        return this;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (checkBoxOneId != compoundButton.getId() && checkBoxTwoId != compoundButton.getId()) {
            if (checkBoxThreeId == compoundButton.getId()) {
            }
        }
    }

    @Override
    public final boolean handleClick(CustomDialog customDialog, int i) {
        // Confirm path: all three boxes are read into a fresh state, which is reported and then
        // compared with currentState.
        if (CustomDialog.yesButtonId == i) {
            CheckBoxState checkBoxState = new CheckBoxState();
            checkBoxState.firstChecked = ((CheckBox) getWrapper().findViewById(checkBoxOneId)).isChecked();
            checkBoxState.secondChecked = ((CheckBox) getWrapper().findViewById(checkBoxTwoId)).isChecked();
            checkBoxState.thirdChecked = ((CheckBox) getWrapper().findViewById(checkBoxThreeId)).isChecked();
            // onStateChanged fires on every confirm, even when no box changed.
            if (this.listener != null) {
                this.listener.onStateChanged(checkBoxState);
            }
            // Example: a stored state of {true, false, false} confirmed as {false, false, true}
            // reports the new state, shows string 907 and calls onFinished for the first box, then
            // shows string 908 for the third.
            if (this.currentState != null) {
                if (checkBoxState.firstChecked != this.currentState.firstChecked) {
                    String message;
                    if (checkBoxState.firstChecked) {
                        ThemeManager.getInstance().getResourceProvider();
                        message = ResourceProvider.getString(906);
                    } else {
                        ThemeManager.getInstance().getResourceProvider();
                        message = ResourceProvider.getString(907);
                    }
                    ToastManager.getInstance().showToast(message, 0);
                    if (this.listener != null) {
                        CheckBoxDialogListener checkBoxDialogListener = this.listener;
                        boolean z = checkBoxState.firstChecked;
                        checkBoxDialogListener.onFinished();
                    }
                }
                // A change to the second box is reported at most once: after the first report the
                // flag is set to true, and later confirms skip this branch. It also needs a
                // listener.
                if (!SettingFlags.getFlag("A7EA24493EC0D7F980783DEB1C918240") && checkBoxState.secondChecked != this.currentState.secondChecked && this.listener != null) {
                    this.listener.onFlagChanged(checkBoxState.secondChecked);
                    SettingFlags.setFlag("A7EA24493EC0D7F980783DEB1C918240", true);
                }
                // A change to the third box only shows a toast chosen by its new value.
                if (checkBoxState.thirdChecked != this.currentState.thirdChecked) {
                    String message2;
                    if (checkBoxState.thirdChecked) {
                        ThemeManager.getInstance().getResourceProvider();
                        message2 = ResourceProvider.getString(908);
                    } else {
                        ThemeManager.getInstance().getResourceProvider();
                        message2 = ResourceProvider.getString(909);
                    }
                    ToastManager.getInstance().showToast(message2, 0);
                    if (this.listener != null) {
                        CheckBoxDialogListener checkBoxDialogListener = this.listener;
                        boolean z2 = checkBoxState.thirdChecked;
                    }
                }
            }
            // Confirm always dismisses and consumes the click.
            dismiss();
            return true;
        } else if (CustomDialog.noButtonId != i) {
            return false;
        } else {
            CheckBoxDialogListener checkBoxDialogListener = this.listener;
            // Cancel dismisses without notifying the listener.
            dismiss();
            return true;
        }
    }
}
