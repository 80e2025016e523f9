/*
 * Builds a dialog whose constructor adds a titled item, and adds each button in its own centered
 * row. Unless the caller supplies layout params, buttons are full width, as tall as a dimension
 * resource and have vertical margins.
 */
package com.uc.widget.dialog;

import android.content.Context;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;

public final class ButtonDialog extends BaseDialog {
    private int buttonHeight;
    private int margin;

    /**
     * Sends the inherited two-argument form to the three-argument one with null, so these buttons
     * never use BaseDialog's shared row params.
     */
    @Override
    public final BaseDialog addButton(CharSequence charSequence, int i) {
        return addButton(charSequence, i, null);
    }

    private ButtonDialog(Context context, TitleStyle titleStyle, CharSequence charSequence) {
        super(context);
        // Dimensions are truncated to whole pixels.
        this.buttonHeight = (int) context.getResources().getDimension(R.dimen.dialog_button_height);
        this.margin = (int) context.getResources().getDimension(R.dimen.dialog_margin);
        getWrapper().addItemWithTitle(titleStyle, charSequence);
    }

    public static ButtonDialog create(Context context, TitleStyle titleStyle, CharSequence charSequence) {
        return new ButtonDialog(context, titleStyle, charSequence);
    }

    public final ButtonDialog addDefaultButton(CharSequence charSequence, int i) {
        return addButton(charSequence, i, null);
    }

    public final ButtonDialog addButton(CharSequence charSequence, int i, LinearLayout.LayoutParams layoutParams) {
        // With null params, builds match_parent-width params of buttonHeight with weight 1 and
        // margin above and below; params the caller supplies are used unchanged.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(-1, this.buttonHeight);
            layoutParams.weight = 1.0f;
            layoutParams.setMargins(0, this.margin, 0, this.margin);
        }
        getWrapper().addCenteredRow().addTextButtonWithParams(charSequence, i, layoutParams);
        return this;
    }
}
