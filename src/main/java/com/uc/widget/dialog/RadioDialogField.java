/*
 * Builds a row with a label on the left and a segmented single choice on the right, which uses
 * invisible RadioButtons and labels drawn over them. The map's byte keys become the button ids and
 * its values become the option labels. The button whose id equals b starts checked. The view
 * registers for theme changes when it is constructed and re-applies its backgrounds and text
 * colors on each THEME_CHANGED event.
 */
package com.uc.widget.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RadioDialogField extends RelativeLayout implements NotificationListener {
    private List buttons;
    private RelativeLayout labelContainer;
    private TextView labelView;
    private List labels;

    /**
     * Option order follows the iteration order of map's key set, so an unordered map gives an
     * unordered row; i becomes the RadioGroup id.
     */
    public RadioDialogField(Context context, String str, Map map, int i, byte b) {
        super(context);
        this.buttons = new ArrayList();
        this.labels = new ArrayList();
        if (str != null) {
            str.trim().length();
        }
        ThemeManager.getInstance().getResourceProvider();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        addView(linearLayout, new LayoutParams(-1, (int) ResourceProvider.getDimension((int) R.dimen.dialog_big_radio_field_height)));
        // The label column takes a fixed width from resources; the choice area gets the rest of
        // the row.
        this.labelContainer = new RelativeLayout(context);
        linearLayout.addView(this.labelContainer, new LayoutParams((int) ResourceProvider.getDimension((int) R.dimen.dialog_big_radio_field_label_width), -1));
        this.labelView = new TextView(context);
        this.labelView.setText(str);
        this.labelView.setGravity(17);
        this.labelView.setTextSize(0, ResourceProvider.getDimension((int) R.dimen.dialog_big_radio_field_label_text_size));
        this.labelContainer.addView(this.labelView, new LayoutParams(-1, -1));
        // The RadioGroup and the text row share one full-size params object inside this
        // RelativeLayout, so they overlap; the text row is added last and is drawn on top.
        RelativeLayout relativeLayout = new RelativeLayout(this.mContext);
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        linearLayout.addView(relativeLayout, layoutParams);
        RadioGroup radioGroup = new RadioGroup(this.mContext);
        radioGroup.setId(i);
        radioGroup.setOrientation(0);
        LinearLayout linearLayout2 = new LinearLayout(this.mContext);
        linearLayout2.setOrientation(0);
        relativeLayout.addView(radioGroup, layoutParams);
        relativeLayout.addView(linearLayout2, layoutParams);
        RadioGroup.LayoutParams layoutParams2 = new RadioGroup.LayoutParams(-1, -1);
        // Both child lists use weight 1 per item and get one entry per key, so each text lines up
        // over its button; for example, three keys give three equal columns in each layer.
        layoutParams2.weight = 1.0f;
        RadioGroup.LayoutParams layoutParams3 = new RadioGroup.LayoutParams(-1, -1);
        layoutParams3.weight = 1.0f;
        // Invisible radio buttons carry the selection; the text views laid over them show the labels.
        for (Byte byteValue : (Set<Byte>) map.keySet()) {
            byte byteValue2 = byteValue.byteValue();
            RadioButton radioButton = new RadioButton(this.mContext);
            this.buttons.add(radioButton);
            // The key becomes the view id, so the group's checked id equals the chosen key; a key
            // of -1 would match the -1 that RadioGroup uses for no selection.
            radioButton.setId(byteValue2);
            radioGroup.addView(radioButton, layoutParams2);
            // Hides the radio circle; the selected state shows only through the background
            // selector set in applyTheme.
            radioButton.setButtonDrawable(android.R.color.transparent);
            // If no key equals b, no option starts checked.
            radioButton.setChecked(b == byteValue2);
            TextView textView = new TextView(this.mContext);
            this.labels.add(textView);
            textView.setText((CharSequence) map.get(Byte.valueOf(byteValue2)));
            textView.setTextSize(0, ResourceProvider.getDimension((int) R.dimen.dialog_big_radio_field_text_size));
            textView.setGravity(17);
            linearLayout2.addView(textView, layoutParams3);
        }
        applyTheme();
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.THEME_CHANGED);
    }

    /**
     * The first button gets the left selector and every later one the right selector; for example,
     * three options get left, right, right.
     */
    private void applyTheme() {
        ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
        this.labelContainer.setBackgroundDrawable(resources.getDrawable("big_radio_label_bg.9.png"));
        this.labelView.setTextColor(ResourceProvider.getColor("dialog_input_text_text_color"));
        for (int i = 0; i < this.buttons.size(); i++) {
            RadioButton radioButton = (RadioButton) this.buttons.get(i);
            if (i == 0) {
                radioButton.setBackgroundDrawable(resources.getDrawable("big_left_radio_button_bg_selector.xml"));
            } else {
                radioButton.setBackgroundDrawable(resources.getDrawable("big_right_radio_button_bg_selector.xml"));
            }
        }
        for (TextView textView : (List<TextView>) this.labels) {
            textView.setTextColor(ResourceProvider.getColor("dialog_input_edit_text_color"));
        }
    }

    @Override
    public final void notify(AppEvent appEvent) {
        // Other event types are ignored.
        if (EventDispatcher.THEME_CHANGED == appEvent.type) {
            applyTheme();
        }
    }
}
