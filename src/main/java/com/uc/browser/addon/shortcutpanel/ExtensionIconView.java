/*
 * Draws a shortcut icon, an optional switcher badge and an optional shared new-flag inside a
 * fixed-size box. The box dimensions come from theme resources read once in the constructor.
 * setIcons stores the bitmaps and prepares scale matrices; onDraw positions each bitmap with a
 * canvas translation, so the matrices handle only scaling. The new-flag bitmap is a static on
 * AbstractShortcutView, loaded lazily by setShowNewFlag and shared with every view.
 */
package com.uc.browser.addon.shortcutpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class ExtensionIconView extends View {
    final ExtensionShortcutView owner;
    private Bitmap iconBitmap;
    private Bitmap switcherBitmap;
    
    private boolean showNewFlag = false;

    private int width;
    private int height;
    private float iconSize;
    private float iconLeft;
    private float iconTop;
    private float switcherSize;
    private float switcherLeft;
    private float switcherTop;
    private float flagMarginRight;
    private float flagMarginTop;

    /**
     * Both matrices start as identity and are rebuilt only when a bitmap's size differs from its
     * target size.
     */
    private Matrix iconMatrix;
    private Matrix switcherMatrix;

    public ExtensionIconView(ExtensionShortcutView owner, Context context) {
        super(context);
        this.owner = owner;
        ThemeManager.getInstance().getTheme();
        width = (int) ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_icon_container_width);
        height = (int) ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_icon_container_height);

        iconSize = ResourceProvider.getDimensionValue(false, R.dimen.addon_shortcut_panel_icon_size);
        iconLeft = ResourceProvider.getDimensionValue(false, R.dimen.addon_shortcut_panel_icon_left);
        iconTop = ResourceProvider.getDimensionValue(false, R.dimen.addon_shortcut_panel_icon_top);

        switcherSize = ResourceProvider.getDimensionValue(false, R.dimen.addon_shortcut_panel_switcher_size);
        switcherLeft = ResourceProvider.getDimensionValue(false, R.dimen.addon_shortcut_panel_switcher_left);
        switcherTop = ResourceProvider.getDimensionValue(false, R.dimen.addon_shortcut_panel_switcher_top);

        flagMarginRight = ResourceProvider.getDimensionValue(false, R.dimen.addon_shortcut_panel_icon_new_flag_margin_right);
        flagMarginTop = ResourceProvider.getDimensionValue(false, R.dimen.addon_shortcut_panel_icon_new_flag_margin_top);

        iconMatrix = new Matrix();
        switcherMatrix = new Matrix();
    }

    /**
     * Ignores the parent's measure specs and always reports the container size from resources.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    /**
     * Loads the flag bitmap only when a flag is requested while the shared static is still null. A
     * missing drawable leaves the static null, so a later call tries again. The cast assumes the
     * theme drawable is a BitmapDrawable.
     */
    public final void setShowNewFlag(boolean showNewFlag) {
        ResourceProvider theme = ThemeManager.getInstance().getTheme();
        this.showNewFlag = showNewFlag;
        if (this.showNewFlag && AbstractShortcutView.newFlagBitmap == null) {
            Drawable drawable = theme.getDrawable("addon_shortcut_panel_item_new.png");
            if (drawable != null) {
                AbstractShortcutView.newFlagBitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        }
    }

    public final void setIcons(Bitmap icon, Bitmap switcher) {
        iconBitmap = icon;
        switcherBitmap = switcher;
        if (iconBitmap != null) {
            int iconBitmapWidth = iconBitmap.getWidth();
            int iconBitmapHeight = iconBitmap.getHeight();
            // Compensate for the sub-pixel part of the icon offset
            float xDesire = iconLeft - Math.round(iconLeft);
            float yDesire = iconTop - Math.round(iconTop);
            // Example: iconLeft 10.4 rounds to 10, so xDesire is 0.4, and with iconSize 48 xFactor
            // is 48 / 47.6, about 1.008. iconLeft 10.6 rounds to 11, giving -0.4 and a factor just
            // under 1.
            float xFactor = iconSize / (iconSize - xDesire);
            float yFactor = iconSize / (iconSize - yDesire);
            // A 96 by 96 bitmap with iconSize 48 gets a scale of 0.5 times each factor. A bitmap
            // already at iconSize skips this block, so the factor is not applied and the matrix is
            // left as it was.
            if (iconBitmapWidth != iconSize || iconBitmapHeight != iconSize) {
                iconMatrix.reset();
                iconMatrix.postScale(iconSize / iconBitmapWidth * xFactor, iconSize / iconBitmapHeight * yFactor);
            }
            // The switcher is scaled to switcherSize with no sub-pixel factor, and is only
            // processed when an icon is present.
            if (switcherBitmap != null) {
                int switcherWidth = switcherBitmap.getWidth();
                int switcherHeight = switcherBitmap.getHeight();
                if (switcherWidth != switcherSize || switcherHeight != switcherSize) {
                    switcherMatrix.reset();
                    switcherMatrix.postScale(switcherSize / switcherWidth, switcherSize / switcherHeight);
                }
            }
            invalidate();
        }
    }

    /**
     * Each bitmap is drawn between save and restore so one translation does not shift the next.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        if (iconBitmap != null) {
            canvas.save();
            canvas.translate(iconLeft, iconTop);
            canvas.drawBitmap(iconBitmap, iconMatrix, AbstractShortcutView.iconPaint);
            canvas.restore();
        }
        if (switcherBitmap != null) {
            canvas.save();
            canvas.translate(switcherLeft, switcherTop);
            canvas.drawBitmap(switcherBitmap, switcherMatrix, AbstractShortcutView.iconPaint);
            canvas.restore();
        }
        // Drawing a recycled bitmap throws, so the shared flag is checked before use.
        if (showNewFlag && AbstractShortcutView.newFlagBitmap != null && !AbstractShortcutView.newFlagBitmap.isRecycled()) {
            canvas.save();
            // Right-aligns the flag: with width 60, flagMarginRight 4 and a 16-pixel flag it
            // starts at x 40.
            canvas.translate(width - flagMarginRight - AbstractShortcutView.newFlagBitmap.getWidth(), flagMarginTop);
            canvas.drawBitmap(AbstractShortcutView.newFlagBitmap, 0.0F, 0.0F, AbstractShortcutView.iconPaint);
            canvas.restore();
        }
    }
}
