/*
 * Draws one recommendation icon plus an optional flag inside a fixed-size box sized from theme
 * resources. The icon is scaled by a matrix prepared in setIconBitmap and positioned by canvas
 * translation. The flag bitmap is read from the owning RecommandView at draw time, so a change
 * there shows on the next redraw.
 */
package com.uc.browser.addon.shortcutpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class RecommandIconView extends View {
    final RecommandView owner;
    private Bitmap iconBitmap;

    private int width;
    private int height;
    private float iconSize;
    private float iconLeft;
    private float iconTop;
    private float flagMarginRight;
    private float flagMarginTop;

    private Matrix iconMatrix;

    public RecommandIconView(RecommandView owner, Context context) {
        super(context);
        this.owner = owner;
        ThemeManager.getInstance().getTheme();
        width = (int) ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_icon_container_width);
        height = (int) ResourceProvider.getDimension(R.dimen.addon_shortcut_panel_icon_container_height);

        iconSize = ResourceProvider.getDimensionValue(false, R.dimen.addon_shortcut_panel_icon_size);
        iconLeft = ResourceProvider.getDimensionValue(false, R.dimen.addon_shortcut_panel_icon_left);
        iconTop = ResourceProvider.getDimensionValue(false, R.dimen.addon_shortcut_panel_icon_top);

        flagMarginRight = ResourceProvider.getDimensionValue(false, R.dimen.addon_shortcut_panel_icon_new_flag_margin_right);
        flagMarginTop = ResourceProvider.getDimensionValue(false, R.dimen.addon_shortcut_panel_icon_new_flag_margin_top);

        iconMatrix = new Matrix();
    }

    /**
     * Fixed size from resources; the measure specs are ignored.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    public final void setIconBitmap(Bitmap icon) {
        iconBitmap = icon;
        if (iconBitmap != null) {
            int iconBitmapWidth = iconBitmap.getWidth();
            int iconBitmapHeight = iconBitmap.getHeight();
            // Compensate for the sub-pixel part of the icon offset
            float xDesire = iconLeft - Math.round(iconLeft);
            float yDesire = iconTop - Math.round(iconTop);
            // Same sub-pixel factor as ExtensionIconView: iconTop 7.5 rounds to 8, so yDesire is
            // -0.5, and with iconSize 48 yFactor is 48 / 48.5.
            float xFactor = iconSize / (iconSize - xDesire);
            float yFactor = iconSize / (iconSize - yDesire);
            // When the bitmap already matches iconSize on both sides, the matrix is left
            // unchanged.
            if (iconBitmapWidth != iconSize || iconBitmapHeight != iconSize) {
                iconMatrix.reset();
                iconMatrix.postScale(iconSize / iconBitmapWidth * xFactor, iconSize / iconBitmapHeight * yFactor);
            }
            // A null icon clears the field but does not trigger a redraw.
            invalidate();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (iconBitmap != null) {
            canvas.save();
            canvas.translate(iconLeft, iconTop);
            canvas.drawBitmap(iconBitmap, iconMatrix, AbstractShortcutView.iconPaint);
            canvas.restore();
        }
        // Unlike the icon, the flag uses flagPaint and is right-aligned at width minus
        // flagMarginRight minus its own width.
        if (owner.flagBitmap != null) {
            canvas.save();
            canvas.translate(width - flagMarginRight - owner.flagBitmap.getWidth(), flagMarginTop);
            canvas.drawBitmap(owner.flagBitmap, 0.0F, 0.0F, AbstractShortcutView.flagPaint);
            canvas.restore();
        }
    }
}
