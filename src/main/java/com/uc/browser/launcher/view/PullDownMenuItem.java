/*
 * A menu entry that centers a horizontal row of an icon followed by a title, and paints a
 * theme-colored highlight behind them while selected. PullDownMenu.addItem creates each item,
 * PullDownMenu.show calls clearSelection, and PullDownMenu.refreshTheme calls refreshSkin. The
 * icon is looked up by name from the theme's resource provider at construction and again in
 * refreshSkin. The highlight drawable exists only after updateHighlight has run from refreshSkin
 * or select, so until then a selected item draws no highlight.
 */
package com.uc.browser.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.AddonDelegate;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * Item of the PullDownMenu, showing an icon followed by a title.
 *
 */
public final class PullDownMenuItem extends FrameLayout {
    /** The wrapper view. */
    private LinearLayout container;

    /** The listener for click events. */
    private PullDownMenuListener listener;

    /** The menu icon. */
    private ImageView icon;

    /** The id of this item. */
    private int itemId;

    /** The title of this item. */
    private String text;

    /** The iconName for this item. */
    private String iconName;

    /** The label for this item. */
    private TextView label;

    /** Whether the item is selected. */
    private boolean selected;

    /** The highlight drawn behind the content when selected. */
    private Drawable highlight;

    /**
     * Constructor.
     *
     * @param context Context instance.
     */
    public PullDownMenuItem(final Context context, final int id, final String title,
            final String icon, final PullDownMenuListener listener) {
        super(context);

        this.itemId = id;
        this.text = title;
        this.iconName = icon;
        this.listener = listener;

        final ResourceProvider skinManager = ThemeManager.getInstance().getResourceProvider();

        Context viewContext = getContext();
        container = new LinearLayout(viewContext);

        this.icon = new ImageView(viewContext);
        // If the theme has no drawable for this name, the ImageView stays empty and refreshSkin
        // tries the lookup again.
        final Drawable iconDrawable = skinManager.getDrawable(iconName);
        if (iconDrawable != null) {
            this.icon.setImageDrawable(iconDrawable);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        container.addView(this.icon, lp);

        label = new TextView(viewContext);
        label.setText(text);
        label.setPadding((int) ResourceProvider.getDimension(R.dimen.pulldownmenu_text_paddingleft), 0, 0, 0);
        // The international build reads a separate text-size dimension.
        final int textSizeResId =
                SettingModel.isInternationalVersion() ? R.dimen.pulldownmenu_item_textsize_inter
                        : R.dimen.pulldownmenu_item_textsize;
        // The pixel unit applies the dimension as is, after truncation to int, with no further
        // scaling.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceProvider.getDimension(textSizeResId));

        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        container.addView(label, lp);

        // LayoutParams here is FrameLayout.LayoutParams, and CENTER gravity centers the
        // wrap-content row inside the item, which PullDownMenu sizes to fill its share of the row
        // with weight 1.
        LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.CENTER;
        addView(container, flp);
    }

    /**
     * Updates the highlight.
     */
    private void updateHighlight() {
        final ResourceProvider skinManager = ThemeManager.getInstance().getResourceProvider();
        // A new highlight is built on each call, so it picks up the current theme color.
        int highlightColor = ResourceProvider.getColor("launcher_pulldownmenu_highlight_bg_color");
        highlight = new AddonDelegate(highlightColor);
        // If this runs before layout, the width and height are 0, and onSizeChanged later
        // stretches the bounds to the real size.
        highlight.setBounds(0, 0, getWidth(), getHeight());
    }

    /**
     * Returns the id of this item.
     */
    public final int getItemId() {
        return itemId;
    }

    /**
     * Returns the click handler.
     *
     * @return A PullDownMenuListener handler.
     */
    public final PullDownMenuListener getListener() {
        return listener;
    }

    @Override
    protected final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The highlight stays null until updateHighlight first runs, so the bounds are only kept
        // in step once it exists.
        if (highlight != null) {
            highlight.setBounds(0, 0, w, h);
        }
    }

    @Override
    protected final void dispatchDraw(final Canvas canvas) {
        // The highlight is drawn before the children, so the icon and the label appear on top of
        // it.
        if (selected && highlight != null) {
            highlight.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Updates the skin of this item.
     */
    public final void refreshSkin() {
        final ResourceProvider tm = ThemeManager.getInstance().getResourceProvider();
        final Drawable iconDrawable = tm.getDrawable(iconName);
        if (iconDrawable != null) {
            icon.setImageDrawable(iconDrawable);
        }

        int color = ResourceProvider.getColor("launcher_pulldownmenu_text_color");
        label.setTextColor(color);

        // The highlight is rebuilt here, so a selected item follows a theme change.
        updateHighlight();
    }

    /**
     * Resets the selection status.
     *
     */
    public final void clearSelection() {
        // Unlike deselect, this does not call invalidate.
        selected = false;
        // Clearing the animation and the disappearing children leaves no leftover transition when
        // the menu is shown again.
        clearAnimation();
        clearDisappearingChildren();
    }

    /**
     * Selects this item.
     *
     */
    public final void select() {
        // Work happens only on the change from unselected to selected. The highlight is rebuilt
        // with the current size before invalidate requests a redraw.
        if (selected != true) {
            selected = true;
            updateHighlight();
            invalidate();
        }
    }

    /**
     * Deselects this item.
     *
     */
    public final void deselect() {
        if (selected != false) {
            // The highlight object is kept; dispatchDraw simply stops drawing it once selected is
            // false.
            selected = false;
            invalidate();
        }
    }
}
