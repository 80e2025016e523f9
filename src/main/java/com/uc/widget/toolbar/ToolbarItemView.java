/*
 * Builds one toolbar entry as a centered single-line label plus a small badge box above and to its
 * right, whose text and visibility callers set. Sizes come from ResourceProvider dimensions at
 * construction; the label's color selector, the badge background and the badge text color come
 * from applyTheme, which the constructor calls and notify repeats on each theme-change event.
 */
package com.uc.widget.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.EventDispatcher;
import com.uc.framework.AppEvent;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * The type Toolbar item view. 工具栏项
 */
public final class ToolbarItemView extends RelativeLayout implements NotificationListener {

    private String label;
    private TextView titleView;
    private LinearLayout popLayout;
    private TextView popText;
    private RelativeLayout.LayoutParams titleParams;

    /**
     * Instantiates a new Toolbar item view.
     *
     * @param context the context
     * @param label   the label
     */
    public ToolbarItemView(Context context, String label) {
        super(context);
        this.label = label;
        RelativeLayout.LayoutParams ownParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        setLayoutParams(ownParams);
        ThemeManager.getInstance().getResourceProvider();
        titleView = new TextView(getContext());

        // A fixed id lets the badge's RIGHT_OF rule point at the label, since RelativeLayout rules
        // refer to anchors by id.
        titleView.setId(7);

        titleView.setText(this.label);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                              ResourceProvider.getDimension(R.dimen.toolbar_item_textsize));

        // Dimensions are cast to int, so fractional pixel values are truncated.
        int popMargin = (int) ResourceProvider.getDimension(R.dimen.toolbar_item_pop_margin);
        int popWidth = (int) ResourceProvider.getDimension(R.dimen.toolbar_item_pop_width);
        int popHeight = (int) ResourceProvider.getDimension(R.dimen.toolbar_item_pop_height);

        titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // Top and bottom margins keep popMargin pixels around the centered label.
        titleParams.topMargin = popMargin;
        titleParams.bottomMargin = popMargin;

        titleView.setLayoutParams(titleParams);

        popLayout = new LinearLayout(getContext());
        RelativeLayout.LayoutParams popLayoutParams = new RelativeLayout.LayoutParams(popWidth, popHeight);
        // The badge is pinned to the parent's top edge just right of the label, with its fixed
        // width and height.
        popLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        popLayoutParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        popLayout.setLayoutParams(popLayoutParams);
        LinearLayout.LayoutParams popTextParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER);
        popText = new TextView(getContext());
        popText.setSingleLine(true);
        popText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            ResourceProvider.getDimension(R.dimen.toolbar_item_pop_textsize));
        popText.setTextColor(Color.WHITE);
        popText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // A translucent black shadow offset one pixel keeps the bold badge text readable.
        popText.setShadowLayer(1, 1, 1, 0x33000000);
        popText.setGravity(Gravity.CENTER);
        popText.setLayoutParams(popTextParams);
        popLayout.addView(popText);
        // The label is added before the badge, so the badge draws on top where they overlap.
        addView(titleView);
        addView(popLayout);

        // Runs last, after popLayout and popText exist, because applyTheme writes to both.
        applyTheme();
    }

    /**
     * Sets pop text.
     *
     * @param text the text
     */
    public final void setPopText(String text) {
        // Only the text changes; showPop and hidePop control whether it is seen.
        popText.setText(text);
    }

    /**
     * Show pop.
     */
    public final void showPop() {
        popLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hide pop.
     */
    public final void hidePop() {
        // INVISIBLE keeps the badge's space in the layout, so the label does not move when the
        // badge is hidden.
        popLayout.setVisibility(View.INVISIBLE);
    }

    private void applyTheme() {
        ResourceProvider res = ThemeManager.getInstance().getResourceProvider();
        titleView.setTextColor(ResourceProvider.getColorStateList("toolbaritem_text_color_selector.xml"));
        Drawable popDrawable = res.getDrawable("toolbaritem_pop.png");
        // The drawable is prepared for the current theme before it becomes the badge background.
        res.prepareDrawable(popDrawable);
        popLayout.setBackgroundDrawable(popDrawable);
        if (popText != null) {
            // Replaces the white set in the constructor with the theme's popup text color, here
            // and on each theme change.
            popText.setTextColor(ResourceProvider.getColor("popmenu_text_normal"));
        }
    }

    @Override
    public final void notify(AppEvent e) {
        if (e.type == EventDispatcher.EVENT_THEME_CHANGED) {
            applyTheme();
        }
    }
}
