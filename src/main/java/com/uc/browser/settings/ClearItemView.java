/*
 * Builds one horizontal settings row for an app that the package manager resolved: its icon, its
 * label with whitespace stripped and filling the spare width, and a clear button at the right
 * edge. The static factory is the only way to obtain a row, because it fills the private label and
 * button fields that applyTitleColor and getActionButton read. The button carries the ResolveInfo
 * as its tag, so whoever attaches a click listener through getActionButton can tell which app the
 * row stands for.
 */
package com.uc.browser.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.SelectorDrawable;

import java.util.regex.Pattern;

final class ClearItemView extends LinearLayout
{
    private TextView labelView;
    private TextView actionButton;

    /**
     * Needs a non-null resolveInfo, since both the icon and the label are loaded from it through
     * packageManager. Colors and the button text come from ResourceProvider's static methods,
     * while the button drawables come from the resourceProvider instance that is passed in.
     */
    static ClearItemView create(Context context, PackageManager packageManager,
                                ResolveInfo resolveInfo, ResourceProvider resourceProvider)
    {
        Resources resources = context.getResources();
        ClearItemView view = new ClearItemView(context);

        int itemHeight =
                resources.getDimensionPixelSize(R.dimen.default_browser_setting_clear_item_height);
        int padding = resources
            .getDimensionPixelSize(R.dimen.default_browser_setting_clear_item_padding);

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        view.setLayoutParams(params);
        view.setPadding(padding, 0, padding, 0);

        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams lp = null;
        int size = resources
            .getDimensionPixelSize(R.dimen.default_browser_setting_clear_icon_size);
        Drawable icon = resolveInfo.loadIcon(packageManager);
        icon.setBounds(0, 0, size, size);
        // The icon gets a square of the configured size, centred vertically, with a right margin
        // that separates it from the label.
        lp = new LinearLayout.LayoutParams(size, size);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.rightMargin = resources
            .getDimensionPixelSize(R.dimen.default_browser_setting_drawable_padding);
        imageView.setImageDrawable(icon);
        view.addView(imageView, lp);

        TextView textView = new TextView(context);
        // Zero width with weight 1 makes the label take all the width the icon and button leave
        // over, which pushes the button against the right padding.
        LinearLayout.LayoutParams params2 =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER_VERTICAL;
        params2.weight = 1;
        String txt = resolveInfo.loadLabel(packageManager).toString();
        // The pattern removes every whitespace character, inner spaces included, so a label such
        // as "My App" is shown as "MyApp".
        textView.setText(txt != null ? Pattern.compile("\\s*|\t|\r|\n").matcher(txt).replaceAll("") : "");
        // This plain color lasts only until applyTitleColor runs at the end of create and replaces
        // it with the title color selector.
        textView.setTextColor(ResourceProvider
            .getColor("default_browser_setting_clear_text_color"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources
            .getDimensionPixelSize(R.dimen.default_browser_setting_clear_text_size));
        view.addView(textView, params2);
        view.labelView = textView;

        Button button = new Button(context);
        LinearLayout.LayoutParams params4 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding2 =
                resources.getDimensionPixelSize(R.dimen.default_browser_setting_clear_btn_padding_horizontal);
        // The button background switches between a pressed nine-patch and a normal nine-patch
        // image according to the button's state.
        SelectorDrawable selectorDrawable = new SelectorDrawable();
        selectorDrawable.addState(View.PRESSED_ENABLED_STATE_SET,
            resourceProvider.getDrawable("default_browser_setting_btn_clear_pressed.9.png"));
        selectorDrawable.addState(View.ENABLED_STATE_SET,
            resourceProvider.getDrawable("default_browser_setting_btn_clear_normal.9.png"));
        params4.gravity = Gravity.CENTER_VERTICAL;
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setText(ResourceProvider.getString(1598));
        button.setTextColor(ResourceProvider
            .getColor("default_browser_setting_btn_text_color"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources
            .getDimensionPixelSize(R.dimen.default_browser_setting_clear_btn_text_size));
        // Clears compound drawables, so the button shows only its text on the selector background.
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        button.setBackgroundDrawable(selectorDrawable);
        button.setPadding(padding2, 0, padding2, 0);
        view.addView(button, params4);
        view.actionButton = button;
        // The ResolveInfo travels on the button's tag rather than on the row, so a click listener
        // recovers it from the view it receives.
        view.actionButton.setTag(resolveInfo);
        view.applyTitleColor();
        return view;
    }

    private ClearItemView(Context context)
    {
        super(context);
    }

    /**
     * Reads the selector from the current ResourceProvider each time it runs, so calling it again
     * picks up the colors of a changed theme.
     */
    final void applyTitleColor()
    {
        labelView.setTextColor(ResourceProvider
            .getColorSelector("settingitem_title_color_selector.xml"));
    }

    final View getActionButton()
    {
        return actionButton;
    }
}
