/*
 * A horizontal themed bar of text items with divider images between them. loadResources, called
 * from the constructor, reads text size, colors, paddings, divider margins and two three-part
 * backgrounds from the theme; setItems then builds one clickable TextView per FreeMenuItem from
 * those values, so sizes and paddings change only when items are rebuilt after loadResources. Each
 * item view's id is its item id, and a FreeMenuClickListener on each view turns a click into
 * itemClickListener.onItemClick(id). Visibility toggles between VISIBLE and INVISIBLE, and only
 * hide notifies the DismissListener.
 */
package com.uc.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.CompositeDrawable;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.ArrayList;

public class FreeMenu extends LinearLayout {
    /**
     * Per-item padding in pixels, read from dimension resources in loadResources and applied in
     * setItems.
     */
    protected int paddingLeft;
    protected int paddingRight;
    protected int paddingTop;
    protected int paddingBottom;
    /**
     * Margins around each divider image, read in loadResources.
     */
    protected int dividerMarginLeft;
    protected int dividerMarginRight;
    protected int dividerMarginTop;
    protected int dividerMarginBottom;
    
    /**
     * The list last passed to setItems, each element cast to FreeMenuItem; getItems returns this
     * same reference.
     */
    private ArrayList items = null;
    
    private DismissListener dismissListener;
    
    /**
     * Built only when all three parts load; otherwise the field keeps its old value, null at
     * start, and setBackgroundMode leaves the background alone.
     */
    private CompositeDrawable upwardBackground = null;
    
    private CompositeDrawable downwardBackground = null;
    
    /**
     * Text size in pixels; 18 until loadResources replaces it from a dimension.
     */
    private int textSize = 18;
    
    /**
     * Package-visible so FreeMenuClickListener can read it on each click.
     */
    ItemClickListener itemClickListener = null;
    
    /**
     * Opaque white until loadResources sets the theme color through applyTextColor.
     */
    private int textColor = 0xffffffff;
    
    /**
     * Shown only in the pressed state of each item's background.
     */
    private Drawable focusedBackground = null;
    
    private Drawable dividerDrawable = null;
    
    public FreeMenu(Context context) {
        super(context);
        // 0 is HORIZONTAL; loadResources runs before any child exists, so here it only fills the
        // fields.
        setOrientation(0);
        loadResources();
    }
    
    public void setItems(ArrayList items) {
        this.items = items;
        
        // 1 selects the downward background; any value other than 0 does.
        setBackgroundMode(1);
        
        // Clears the old views so a repeated call replaces the items rather than appending.
        removeAllViews();
        
        // The list must not be null and each element must be a FreeMenuItem, or this loop throws.
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            TextView textView = new TextView(getContext());
            FreeMenuItem freeMenuItem = (FreeMenuItem) this.items.get(i);
            textView.setText(freeMenuItem.getTitle());
            textView.setId(freeMenuItem.getId());
            textView.setClickable(true);
            textView.setTextColor(textColor);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize is taken as pixels.
            textView.setTextSize(0, textSize);
            textView.setPadding(paddingLeft, paddingTop, paddingRight,
                    paddingBottom);
            // Only the pressed state has a drawable, so an item shows no background when not
            // pressed.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[] { android.R.attr.state_pressed },
                    focusedBackground);
            textView.setBackgroundDrawable(drawable);
            textView.setOnClickListener(new FreeMenuClickListener(this));
            // -2 is WRAP_CONTENT for both width and height.
            addView(textView, new LayoutParams(-2, -2));
            // Dividers go only between items: 3 items give the children text, divider, text,
            // divider, text, so child indices are not item indices.
            if (i != size - 1 && dividerDrawable != null) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageDrawable(dividerDrawable);
                // 2 pixels wide and MATCH_PARENT (-1) tall.
                LinearLayout.LayoutParams layoutParams = new LayoutParams(2,
                        -1);
                layoutParams.setMargins(dividerMarginLeft, dividerMarginTop,
                        dividerMarginRight, dividerMarginBottom);
                addView(imageView, layoutParams);
            }
        }
    }
    
    public final void hide() {
        // 4 is INVISIBLE, which keeps the bar's layout space.
        setVisibility(4);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
    
    /**
     * Hides like hide but without notifying the DismissListener.
     */
    public final void hideImmediately() {
        setVisibility(4);
    }
    
    public final void show() {
        setVisibility(0);
    }
    
    public final void setDismissListener(DismissListener freeMenuDismissListener) {
        dismissListener = freeMenuDismissListener;
    }
    
    public final boolean isShowing() {
        // 0 is VISIBLE.
        return getVisibility() == 0;
    }
    
    public final ArrayList getItems() {
        return this.items;
    }
    
    public final void setItemClickListener(
            ItemClickListener freeMenuItemClickListener) {
        itemClickListener = freeMenuItemClickListener;
    }
    
    /**
     * Stores the color for items built later and recolors the existing TextViews; divider
     * ImageViews are skipped.
     */
    private void applyTextColor(int color) {
        textColor = color;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            if (childAt != null) {
                if (childAt instanceof TextView) {
                    ((TextView) childAt).setTextColor(color);
                }
            }
        }
    }
    
    /**
     * 0 selects the upward background and any other value the downward one; the view's padding is
     * then taken from the drawable's padding so items sit inside its border, and a null drawable
     * leaves background and padding unchanged.
     */
    public final void setBackgroundMode(int backgroundMode) {
        Drawable drawable = downwardBackground;
        if (backgroundMode == 0) {
            drawable = upwardBackground;
        }
        if (drawable != null) {
            setBackgroundDrawable(drawable);
            Rect rect = new Rect();
            drawable.getPadding(rect);
            setPadding(rect.left, rect.top, rect.right, rect.bottom);
        }
    }
    
    public final void loadResources() {
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        if (SettingModel.isInternationalVersion()) {
            // One of two dimension resources is chosen by SettingModel.isInternationalVersion; the
            // cast truncates to whole pixels.
            textSize = (int) ResourceProvider.getDimension(R.dimen.freemenu_text_size_interversion);
        } else {
            textSize = (int) ResourceProvider.getDimension(R.dimen.freemenu_text_size);
        }
        dividerDrawable = resourceProvider.getDrawable("freemenu_item_divider.xml");
        focusedBackground = resourceProvider.getDrawable("freemenu_item_bg_focused.xml");
        // Each existing child, dividers included, gets its own new pressed-state background using
        // the freshly loaded drawable.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            if (childAt != null) {
                StateListDrawable res = new StateListDrawable();
                res.addState(new int[] { android.R.attr.state_pressed },
                        focusedBackground);
                childAt.setBackgroundDrawable(res);
            }
        }
        applyTextColor(ResourceProvider
                .getColor("freecopymenu_textcolor"));
        // getDimension returns pixels as a float; each cast truncates.
        paddingLeft = (int) getResources().getDimension(
                R.dimen.freemenu_item_padding_left);
        paddingTop = (int) getResources().getDimension(
                R.dimen.freemenu_item_padding_top);
        paddingRight = (int) getResources().getDimension(
                R.dimen.freemenu_item_padding_right);
        paddingBottom = (int) getResources().getDimension(
                R.dimen.freemenu_item_padding_bottom);
        dividerMarginLeft = (int) getResources().getDimension(
                R.dimen.freemenu_divider_margin_left);
        dividerMarginTop = (int) getResources().getDimension(
                R.dimen.freemenu_divider_margin_top);
        dividerMarginRight = (int) getResources().getDimension(
                R.dimen.freemenu_divider_margin_right);
        dividerMarginBottom = (int) getResources().getDimension(
                R.dimen.freemenu_divider_margin_bottom);
        Drawable upwardLeft = resourceProvider
                .getDrawable("freemenu_upward_bg_left.9.png");
        Drawable upwardMiddle = resourceProvider
                .getDrawable("freemenu_upward_bg_middle.9.png");
        Drawable upwardRight = resourceProvider
                .getDrawable("freemenu_upward_bg_right.9.png");
        // Left, middle and right pieces are combined into one CompositeDrawable only when all
        // three are found.
        if (upwardLeft != null && upwardMiddle != null && upwardRight != null) {
            upwardBackground = new CompositeDrawable(new Drawable[] { upwardLeft,
                    upwardMiddle, upwardRight });
        }
        Drawable downwardLeft = resourceProvider
                .getDrawable("freemenu_downward_bg_left.9.png");
        Drawable downwardMiddle = resourceProvider
                .getDrawable("freemenu_downward_bg_middle.9.png");
        Drawable downwardRight = resourceProvider
                .getDrawable("freemenu_downward_bg_right.9.png");
        if (downwardLeft != null && downwardMiddle != null
                && downwardRight != null) {
            downwardBackground = new CompositeDrawable(new Drawable[] { downwardLeft,
                    downwardMiddle, downwardRight });
        }
    }
}
