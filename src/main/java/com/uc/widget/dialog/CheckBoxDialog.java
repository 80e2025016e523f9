/*
 * Dialog made of checkbox rows, each checkbox wrapped in a LinearLayout with a themed border
 * background. The wrappers are kept in items so prepare() can set a fresh border drawable on each
 * of them after a theme change. Every checkbox reports to this class, which passes checked-state
 * changes on to checkedListener when it is set. Sizes and margins come from dimension resources
 * read once in the constructor.
 */
package com.uc.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxDialog extends BaseDialog implements CompoundButton.OnCheckedChangeListener {
    protected CompoundButton.OnCheckedChangeListener checkedListener;
    protected final String borderImageName = "checkbox_border_background.9.png";
    protected Drawable borderBackground;
    protected int margin;
    protected int newlineHeight;
    protected int itemPadding;
    protected int paddingHorizontal;
    /**
     * Holds only the wrapper layouts made by addCheckBoxItem; views passed to addView are not
     * added, so prepare does not re-theme them.
     */
    private List items;
    protected LinearLayout.LayoutParams itemParams;
    protected LinearLayout.LayoutParams boxParams;

    /**
     * The byte argument is not read; the protected constructor delegates here with 0.
     */
    private CheckBoxDialog(Context context, byte b) {
        super(context);
        ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
        this.newlineHeight = (int) ResourceProvider.getDimension((int) R.dimen.checkbox_dialog_newline_height);
        this.margin = (int) ResourceProvider.getDimension((int) R.dimen.checkbox_dialog_margin);
        this.paddingHorizontal = (int) ResourceProvider.getDimension((int) R.dimen.checkbox_dialog_newline_LeftRight_padding);
        // Row params: match_parent width, newlineHeight tall, paddingHorizontal as left and right
        // margin, margin above and below, weight 1.
        this.itemParams = new LinearLayout.LayoutParams(-1, this.newlineHeight);
        this.itemParams.setMargins(this.paddingHorizontal, this.margin, this.paddingHorizontal, this.margin);
        this.itemParams.weight = 1.0f;
        // Reads the same dimension as paddingHorizontal, so the checkbox inset equals the row's
        // horizontal margin.
        this.itemPadding = (int) ResourceProvider.getDimension((int) R.dimen.checkbox_dialog_newline_LeftRight_padding);
        this.boxParams = new LinearLayout.LayoutParams(-2, -2);
        this.boxParams.setMargins(this.itemPadding, 0, this.itemPadding, 0);
        this.borderBackground = resources.getDrawable("checkbox_border_background.9.png");
        this.items = new ArrayList();
    }

    protected CheckBoxDialog(Context context) {
        this(context, (byte) 0);
    }

    public static CheckBoxDialog create(Context context) {
        return new CheckBoxDialog(context);
    }

    /**
     * Fetches the drawable again from the current theme and sets that one instance on every
     * tracked wrapper.
     */
    @Override
    public final void prepare() {
        super.prepare();
        this.borderBackground = ThemeManager.getInstance().getResourceProvider().getDrawable("checkbox_border_background.9.png");
        for (View view : (List<View>) this.items) {
            view.setBackgroundDrawable(this.borderBackground);
        }
    }

    public final CheckBoxDialog addCheckBox(CharSequence text, int id) {
        return addCheckBoxItem(text, false, id, this.itemParams);
    }

    public final CheckBoxDialog addCheckBox(CharSequence text, boolean checked, int id) {
        return addCheckBoxItem(text, checked, id, this.itemParams);
    }

    private CheckBoxDialog addCheckBoxItem(CharSequence text, boolean checked, int id, LinearLayout.LayoutParams layoutParams) {
        CheckBox checkBox = getWrapper().createCheckBox(text, id);
        // The listener is attached before setChecked, so checked=true changes the box's state and
        // fires onCheckedChanged, reaching checkedListener if it is already set.
        checkBox.setOnCheckedChangeListener(this);
        checkBox.setChecked(checked);
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setBackgroundDrawable(this.borderBackground);
        linearLayout.addView(checkBox, this.boxParams);
        // Gravity 16 centers the checkbox vertically inside its wrapper.
        linearLayout.setGravity(16);
        this.items.add(linearLayout);
        getWrapper().addViewWithParams(linearLayout, layoutParams);
        return this;
    }

    /**
     * Null views are skipped; others get the row params but are not tracked in items.
     */
    public final CheckBoxDialog addView(View view) {
        if (view != null) {
            getWrapper().addViewWithParams(view, this.itemParams);
        }
        return this;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (this.checkedListener != null) {
            this.checkedListener.onCheckedChanged(compoundButton, checked);
        }
    }
}
