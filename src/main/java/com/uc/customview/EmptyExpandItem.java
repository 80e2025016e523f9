/*
 * Draws a placeholder row for an empty list: a themed colour fills the whole area, and a themed
 * icon with a line of text beside it is centred as one block. Colours, icon and text size are read
 * in refreshResources. The constructor calls it before setting the paint's text size, so the
 * themed dimension replaces the 22 default. Height comes from setFixedHeight when positive,
 * otherwise from the height spec.
 */
package com.uc.customview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class EmptyExpandItem extends BaseView {
    /**
     * Key that refreshResources and setBgColorKey use to look up the background colour;
     * setBgColorKey rereads the colour at once.
     */
    String bgColorKey = "expand_empty_bg_color";
    Drawable emptyIcon = null;
    int textColor;
    int backgroundColor;
    private int fixedHeight = 0;
    private String emptyText = "";
    private float emptyTextSize = 22.0f;
    Paint paint = new Paint();

    public EmptyExpandItem() {
        refreshResources();
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(this.emptyTextSize);
    }

    public final void refreshResources() {
        this.emptyIcon = ThemeManager.getInstance().getTheme().getDrawable("empty.png");
        this.backgroundColor = ResourceProvider.getColor(this.bgColorKey);
        this.textColor = ResourceProvider.getColor("expand_empty_item_text_color");
        this.emptyTextSize = ResourceProvider.getDimension(R.dimen.empty_expand_item_view_text_size);
    }

    public final void setBgColorKey(String key) {
        this.bgColorKey = key;
        ThemeManager.getInstance().getTheme();
        this.backgroundColor = ResourceProvider.getColor(this.bgColorKey);
    }

    public final void setEmptyText(String text) {
        this.emptyText = text;
    }

    public final void setFixedHeight(int height) {
        this.fixedHeight = height;
    }

    public final void setEmptyTextColor(int color) {
        this.textColor = color;
    }

    @Override
    public final boolean onMeasure(int widthSpec, int heightSpec) {
        // The mask drops the two top bits, where a measure spec keeps its mode, and leaves the
        // size.
        setSize(widthSpec & 0x3fffffff, this.fixedHeight > 0 ? this.fixedHeight : heightSpec & 0x3fffffff);
        return true;
    }

    @Override
    public final void onDraw(Canvas c) {
        this.paint.setColor(this.backgroundColor);
        c.drawRect(0.0f, 0.0f, (float) this.mWidth, (float) this.mHeight, this.paint);
        // Without text or an icon, only the background is drawn.
        if (this.emptyText != null && this.emptyIcon != null) {
            int textOffsetX;
            int textOffsetY;
            int textW = (int) this.paint.measureText(this.emptyText);
            int drawableW = this.emptyIcon.getIntrinsicWidth();
            int drawableH = this.emptyIcon.getIntrinsicHeight();
            // Centres a width of two icons plus the text, and the text starts half an icon after
            // the icon. For width 400, icon 40 and text 120, the icon x is (400-80-120)/2 = 100
            // and the text x is 100+40+20 = 160.
            int drawableOffsetX = ((this.mWidth - (drawableW << 1)) - textW) >> 1;
            int drawableOffsetY = (this.mHeight - drawableH) >> 1;
            this.emptyIcon.setBounds(drawableOffsetX, drawableOffsetY, drawableOffsetX + drawableW, drawableOffsetY + drawableH);
            this.emptyIcon.draw(c);
            Paint.FontMetrics fm = this.paint.getFontMetrics();
            textOffsetX = drawableOffsetX + drawableW + (drawableW >> 1);
            // Puts the baseline at half height plus half the ascent-descent span, which centres
            // the glyphs vertically: height 80, ascent -20 and descent 6 give 40 + 7 = 47.
            textOffsetY = ((int) Math.abs((fm.descent + fm.ascent) / 2.0f)) + (getHeight() >> 1);
            this.paint.setColor(this.textColor);
            c.drawText(this.emptyText, (float) textOffsetX, (float) textOffsetY, this.paint);
        }
    }
}
