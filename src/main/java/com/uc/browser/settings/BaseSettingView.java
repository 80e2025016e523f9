/*
 * Provides a vertically scrolling settings page whose only child is a vertical, centred
 * LinearLayout that subclasses fill. A subclass supplies its parts through the abstract hooks.
 * rebuild runs those hooks in a fixed order, so their views stack as content, then the list part,
 * then the footer, and theming is applied last. Text rows and dotted dividers come from shared
 * helpers that append to a given parent.
 */
package com.uc.browser.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

abstract class BaseSettingView extends ScrollView {
    /**
     * Single child of this ScrollView. Every helper appends to it, so a subclass's views appear in
     * the order they are added.
     */
    protected LinearLayout contentLayout;

    public BaseSettingView(Context context) {
        super(context);
        setVerticalFadingEdgeEnabled(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ThemeManager.getInstance().getResourceProvider();
        int padding = (int) ResourceProvider.getDimension(R.dimen.setting_view_padding);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setPadding(padding, padding, padding, padding);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // A ScrollView holds one direct child, so all rows go into contentLayout rather than into
        // this view.
        addView(contentLayout);
    }

    /**
     * Each step appends to contentLayout, so the call order fixes the on-screen order. applyTheme
     * runs last so that anything the earlier steps created can be themed.
     */
    final void rebuild(ResourceProvider resourceProvider) {
        buildContent();
        applyContentStyle(resourceProvider);
        applyFooterStyle(resourceProvider);
        applyTheme();
    }

    void applyTheme() {
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        setBackgroundColor(ResourceProvider.getColor("default_browser_setting_background_color"));
        Utilities.setVerticalScrollbarThumb(this, resourceProvider.getDrawable("scrollbar_thumb.9.png"));
        Utilities.setScrollViewEdgeGlow(this, resourceProvider.getDrawable("overscroll_edge.png"), resourceProvider.getDrawable("overscroll_glow.png"));
    }

    final TextView addTextView(String content, float textSize, int color, LinearLayout.LayoutParams params) {
        return createTextView(contentLayout, content, textSize, color, null, params);
    }

    final TextView addStyledTextView(String content, float textSize, int color, Typeface typeface, LinearLayout.LayoutParams params) {
        return createTextView(contentLayout, content, textSize, color, typeface, params);
    }

    /**
     * A null typeface keeps the TextView default, and null params lets the parent supply its
     * default layout params. The size is set in COMPLEX_UNIT_PX because callers pass values from
     * getDimensionPixelSize, so no further scaling is applied.
     */
    private TextView createTextView(ViewGroup parent, String content, float textSize, int color, Typeface typeface, LinearLayout.LayoutParams params) {
        TextView textView = new TextView(getContext());
        textView.setText(content);
        textView.setTextColor(color);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (params != null) {
            parent.addView(textView, params);
        } else {
            parent.addView(textView);
        }
        return textView;
    }

    /**
     * Appends a full-width dotted line to any parent, not only contentLayout. Its height and
     * stroke come from dimension resources and its colour from the theme. The view is returned so
     * callers can set its padding, which DottedLineView uses as the line's end points.
     */
    static DottedLineView addDivider(ViewGroup parent) {
        Context context = parent.getContext();
        Resources resources = context.getResources();
        DottedLineView dottedLineView = new DottedLineView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.default_browser_setting_dotted_line_height));
        dottedLineView.setupPaint(context, ResourceProvider.getColor("default_browser_setting_dotted_line_color"), resources.getDimensionPixelSize(R.dimen.default_browser_setting_dotted_line_stroke));
        parent.addView(dottedLineView, layoutParams);
        return dottedLineView;
    }

    abstract String getTitle();
    abstract void applyStyle(ResourceProvider resourceProvider);
    abstract void applyContentStyle(ResourceProvider resourceProvider);
    abstract void buildContent();
    abstract void applyFooterStyle(ResourceProvider resourceProvider);
}
