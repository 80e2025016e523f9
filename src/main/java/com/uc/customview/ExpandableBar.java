/*
 * Draws a header bar for an expandable ViewContainer: an optional background fill, a one-pixel
 * splitter at the bottom, a label on the left coloured by state, and a right-hand icon chosen by
 * isExpanded. ViewContainer keeps the item list. addItem, addItems and removeItem are overridden
 * to run updateEmptyItem after each change, so an EmptyExpandItem stays in the list while no real
 * item is present. The constructor loads both icons, sets the placeholder's height and text
 * colour, and inserts it at once.
 */
package com.uc.customview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.MelvaLor.bp.R;
import com.uc.customview.iconbar.ViewContainer;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.List;

public final class ExpandableBar extends ViewContainer {
    private int normalColor;
    private int selectedColor;
    private String expandText = "";

    private Paint paint = new Paint();
    /**
     * Index 0 is drawn while collapsed and index 1 while expanded.
     */
    private Drawable[] expandIcons = null;
    private float textSize = 22.0f;
    private int splitterColor = 0;
    private int barBackgroundColor = 0;

    /**
     * Placeholder row. It is added and removed through the superclass methods, so updateEmptyItem
     * does not call itself.
     */
    private EmptyExpandItem emptyItem = new EmptyExpandItem();

    public ExpandableBar() {
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(this.textSize);
        ResourceProvider res = ThemeManager.getInstance().getTheme();
        this.expandIcons = new Drawable[]{res.getDrawable("expand0.png"), res.getDrawable("expand1.png")};
        this.emptyItem.setFixedHeight((int) ResourceProvider.getDimension(R.dimen.bookmark_empty_item_height));
        ThemeManager.getInstance().getTheme();
        this.emptyItem.setEmptyTextColor(ResourceProvider.getColor("expand_empty_item_text_color"));
        updateEmptyItem();
        enableFadeBackground();
    }

    public final void setExpandText(String text) {
        this.expandText = text;
    }

    public final void setTextSize(int size) {
        this.paint.setTextSize((float) size);
    }

    /**
     * Stored straight into mHeight; onMeasure uses it in place of the height spec whenever it is
     * positive.
     */
    public final void setPreferredHeight(int height) {
        this.mHeight = height;
    }

    public final void setNormalColor(int color) {
        this.normalColor = color;
    }

    public final void setSelectedColor(int color) {
        this.selectedColor = color;
    }

    /**
     * Colour of the line drawn along the bar's bottom edge; 0 draws none.
     */
    public final void setSplitterColor(int color) {
        this.splitterColor = color;
    }

    /**
     * Colour that fills the bar behind its text; 0 leaves the background drawable alone.
     */
    public final void setBarBackgroundColor(int color) {
        this.barBackgroundColor = color;
    }

    @Override
    public final boolean onMeasure(int widthSpec, int heightSpec) {
        // A positive mHeight wins over the spec, and the spec's two top mode bits are masked off.
        setSize(widthSpec & 0x3fffffff, this.mHeight > 0 ? this.mHeight : heightSpec & 0x3fffffff);
        return true;
    }

    @Override
    public final void onDraw(Canvas c) {
        if (this.barBackgroundColor != 0) {
            this.paint.setColor(this.barBackgroundColor);
            c.drawRect(0, 0, this.mWidth, this.mHeight, this.paint);
        }
        if (this.splitterColor != 0) {
            this.paint.setColor(this.splitterColor);
            c.drawRect(0, this.mHeight - 1, this.mWidth, this.mHeight, this.paint);
        }
        if (this.expandText != null) {
            int textOffsetX;
            int textOffsetY;
            // State 1, which ContainerView gives a selected child, picks the selected colour.
            if (getState() == 1) {
                this.paint.setColor(this.selectedColor);
            } else {
                this.paint.setColor(this.normalColor);
            }
            Paint.FontMetrics fm = this.paint.getFontMetrics();
            textOffsetX = this.mPaddingLeft;
            // Vertically centred baseline, worked out the same way as in EmptyExpandItem.
            textOffsetY = ((int) Math.abs((fm.descent + fm.ascent) / 2.0f)) + (getHeight() >> 1);
            c.drawText(this.expandText, (float) textOffsetX, (float) textOffsetY, this.paint);
        }
        if (this.expandIcons != null) {
            c.save();
            Drawable drawable = this.expandIcons[isExpanded() ? 1 : 0];
            int drawableW = drawable.getIntrinsicWidth();
            int drawableH = drawable.getIntrinsicHeight();
            // Places the icon right-aligned inside the right padding and centred vertically: width
            // 480, icon 32 and padding 16 give x 432, and height 60 gives y 14.
            c.translate((float) ((this.mWidth - drawableW) - this.mPaddingRight), (float) (((this.mHeight - drawableH) >> 1) + 0));
            drawable.setBounds(0, 0, drawableW, drawableH);
            drawable.draw(c);
            c.restore();
        }
    }

    // Shows the empty placeholder only while there is no real item.
    private void updateEmptyItem() {
        // Trace: an empty list gets the placeholder. Adding A after it gives [placeholder, A],
        // which has more than one entry with the placeholder first, so index 0 is dropped and [A]
        // is left. Removing A empties the list, and the placeholder returns.
        if (this.emptyItem != null) {
            List children = this.items;
            if (children.size() == 0) {
                super.addItem(this.emptyItem);
            }
            if (children.size() > 1 && children.get(0) == this.emptyItem) {
                super.removeItem(0);
            }
        }
    }

    @Override
    public final void addItem(BaseView item) {
        super.addItem(item);
        updateEmptyItem();
    }

    @Override
    public final void addItems(List l) {
        super.addItems(l);
        updateEmptyItem();
    }

    @Override
    public final void removeItem(int index) {
        // Removing the last real item brings the placeholder back through updateEmptyItem.
        super.removeItem(index);
        updateEmptyItem();
    }
}
