/*
 * Draws one row of the most-recent history list: a horizontal layout that holds a single-line
 * title. The icon is not a child view; it is painted in draw at offsets computed in onLayout. A
 * dashed divider runs along the bottom edge. The owning list sets the title, URL and icon and
 * reads the URL back on click, while applyTheme re-skins the text, divider, background and icon.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.SelectorDrawable;
import com.uc.framework.resources.ThemeManager;

public final class MostRecentItemView extends LinearLayout {
    final MostRecentView owner;
    private Paint dividerPaint = new Paint();
    private TextView titleView;
    private boolean showDivider = true;
    private String url;
    private Drawable icon;
    private int iconSize = -1;
    private int iconOffsetX;
    private int iconOffsetY;
    private int iconPaddingLeft;
    private LinearLayout.LayoutParams titleParams;

    public MostRecentItemView(MostRecentView mostrecentview, Context context) {
        super(context);
        owner = mostrecentview;
        this.setOrientation(LinearLayout.HORIZONTAL);
        titleView = new TextView(context);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        dividerPaint.setStyle(Paint.Style.STROKE);
        // Stroked dashes of 1 unit on and 2 off, with phase 1, form the dotted bottom divider.
        dividerPaint.setPathEffect(new DashPathEffect(new float[] { 1f,
                2f, 1f, 2f }, 1f));
        // Starts with the default icon; the list replaces it per row through setIcon.
        setIcon(ThemeManager.getInstance().getResourceProvider().getDrawable("homepage_navigation_most_recent_left_icon.png"));
        iconPaddingLeft = (int) this.getResources().getDimension(
                R.dimen.folding_bar_icon_paddingleft);
        titleParams = new LinearLayout.LayoutParams(-1, -2);
        titleParams.gravity = 16;
        // The title is offset by its own dimension, while the icon is painted over the same row at
        // iconPaddingLeft rather than laid out as a child.
        titleParams.setMargins((int) this.getResources().getDimension(
                R.dimen.folding_bar_text_paddingleft), 0, 0, 0);
        this.addView(titleView, titleParams);
        this.setClickable(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) getContext().getResources().getDimension(
                        R.dimen.folding_bar_text_size));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        applyTheme();
    }

    /**
     * iconSize is read from resources on the first call and then reused. A null drawable clears
     * the icon so nothing is painted; a non-null one gets square bounds at the origin and the
     * current theme.
     */
    public final void setIcon(Drawable drawable) {
        icon = drawable;
        if (iconSize < 0) {
            iconSize = (int) this.getResources().getDimension(
                    R.dimen.home_page_most_recent_item_view_icon_size);
        }
        if (icon != null) {
            icon.setBounds(0, 0, iconSize, iconSize);
            ThemeManager.getInstance().getResourceProvider().applyTheme(icon);
        }
    }

    public final void setUrl(String s) {
        url = s;
    }

    public final void showDivider() {
        showDivider = true;
    }

    public final String getUrl() {
        return url;
    }

    public final void setTitle(String s) {
        titleView.setText(s);
    }

    public final String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * Recomputes the icon position on every layout: left at iconPaddingLeft and centered
     * vertically, so a 96 px row with a 48 px icon gives an offset of 24.
     */
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (icon != null) {
            iconOffsetX = iconPaddingLeft;
            iconOffsetY = (int) ((float) (getHeight() - iconSize) / 2.0F);
        }

    }

    /**
     * The icon is painted after the children so it sits above them, inside save and restore so the
     * translation does not shift the divider. The divider lies on the last pixel row, y = height -
     * 1.
     */
    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        if (icon != null) {
            canvas.save();
            canvas.translate(iconOffsetX, iconOffsetY);
            icon.draw(canvas);
            canvas.restore();
        }
        if (showDivider) {
            canvas.drawLine(0.0F, getHeight() - 1, getWidth(), getHeight() - 1,
                    dividerPaint);
        }
    }

    /**
     * The background cast expects the provider to return a SelectorDrawable for this name; any
     * other type throws ClassCastException.
     */
    public final void applyTheme() {
        ResourceProvider thm_data = ThemeManager.getInstance().getResourceProvider();
        ColorStateList colorstatelist = ResourceProvider
                .getColorStateList("homepage_foldingbar_text_color_selector.xml");
        titleView.setTextColor(colorstatelist);
        dividerPaint.setColor(ResourceProvider
                .getColor("homepage_most_recent_history_item_dottedline_color"));
        setBackgroundDrawable((SelectorDrawable) thm_data
                .getDrawable("most_recent_history_navigationbar_item_bg.xml"));
        if (icon != null) {
            thm_data.applyTheme(icon);
        }
    }

}
