/*
 * Builds a dialog that lists radio buttons in a scrollable group below an optional title or
 * message. Buttons go into the most recent group, which is created when first needed, and the add
 * methods return the dialog for chaining.
 */
package com.uc.widget.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.MelvaLor.bp.R;

public final class RadioListDialog extends BaseDialog {
    private RadioGroup radioGroup;
    private int radioHeight;
    /**
     * One params object, full width and content height, shared by the group, every button and
     * every divider.
     */
    LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(-1, -2);

    private RadioListDialog(Context context) {
        super(context);
        readRadioHeight(context);
    }

    private RadioListDialog(Context context, TitleStyle titleStyle, CharSequence title) {
        super(context);
        readRadioHeight(context);
        getWrapper().addItemWithTitle(titleStyle, title);
    }

    private RadioListDialog(Context context, CharSequence message) {
        super(context);
        readRadioHeight(context);
        getWrapper().addMessage(message);
    }

    private void readRadioHeight(Context context) {
        radioHeight = (int) context.getResources().getDimension(R.dimen.dialog_radio_height);
    }

    public static RadioListDialog create(Context context) {
        return new RadioListDialog(context);
    }

    public static RadioListDialog create(Context context, CharSequence message) {
        return new RadioListDialog(context, message);
    }

    public static RadioListDialog create(Context context, TitleStyle titleStyle, CharSequence title) {
        return new RadioListDialog(context, titleStyle, title);
    }

    public final RadioListDialog addRadioGroup(int id) {
        // Each call replaces the field, so later buttons go into the newest group while earlier
        // groups stay in the dialog.
        radioGroup = new RadioGroup(context);
        radioGroup.setId(id);
        // Orientation 1 is vertical.
        radioGroup.setOrientation(1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        int margin = (int) context.getResources().getDimension(R.dimen.dialog_radio_btn_content_left_margin);
        layoutParams.setMargins(margin, 0, margin, 0);
        // Weight 1 lets the scroll row take the leftover space in its parent. The margin on each
        // side comes from the content-left-margin dimension.
        layoutParams.weight = 1.0f;
        getWrapper().addScrollRow(layoutParams).addViewWithParams(radioGroup, itemLayoutParams);
        return this;
    }

    public final RadioListDialog addRadioButton(CharSequence title, int id) {
        if (radioGroup == null) {
            // -1 is View.NO_ID, so a group created here has no id to look it up by.
            addRadioGroup(-1);
        }
        CustomDialog wrapper = getWrapper();
        RadioButton radioButton = wrapper.createRadioButton(title, id);
        radioGroup.addView(radioButton, itemLayoutParams);
        return this;
    }

    public final RadioListDialog addRadioItem(CharSequence title, int id) {
        addRadioButton(title, id);
        // Each item is a button followed by a divider, so two calls give button, divider, button,
        // divider, ending on a divider.
        radioGroup.addView(getWrapper().createDivider(), itemLayoutParams);
        return this;
    }
}
