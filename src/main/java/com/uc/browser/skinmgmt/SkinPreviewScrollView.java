/*
 * Lays out a vertically scrolling, horizontally padded column holding a local tab bar, a dotted
 * divider and an online tab bar with its cursor hidden, each bar titled and labelled from resource
 * strings. applyTheme styles the scroll view's scrollbar thumb, overscroll edge and glow,
 * background colour and the divider. refresh repeats that styling and refreshes both bars.
 * bindSkin gives both bars the same SkinData, and the getters expose the bars to callers.
 */
package com.uc.browser.skinmgmt;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

public final class SkinPreviewScrollView extends ScrollView {
    private LinearLayout container;
    private SkinTabBar localSkinItem;
    private SkinTabBar onlineSkinItem;
    private View divider;

    public SkinPreviewScrollView(Context context) {
        super(context);
        ThemeManager r = ThemeManager.getInstance();
        r.getResourceProvider();
        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // The horizontal margin is applied as the container's left and right padding, not as
        // margins.
        int horizontalMargin = (int) ResourceProvider.getDimension(R.dimen.skin_frame_margin_horizontal);
        container.setPadding(horizontalMargin, 0, horizontalMargin, 0);
        addView(container);

        localSkinItem = new SkinTabBar(context, 1);
        localSkinItem.setTitle(ResourceProvider.getString(965));
        localSkinItem.setButtonText(ResourceProvider.getString(967));

        divider = new View(context);

        onlineSkinItem = new SkinTabBar(context, 0);
        onlineSkinItem.hideCursor();
        onlineSkinItem.setTitle(ResourceProvider.getString(966));
        onlineSkinItem.setButtonText(ResourceProvider.getString(968));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // The local bar gets top and bottom margins, the divider gets none, and the online bar
        // gets only a top margin.
        params.topMargin = (int) ResourceProvider.getDimension(R.dimen.wallpaper_frame_top_margin);
        params.bottomMargin = (int) ResourceProvider.getDimension(R.dimen.wallpaper_frame_bottom_margin);
        container.addView(localSkinItem, params);
        container.addView(divider, new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) ResourceProvider.getDimension(R.dimen.skin_frame_top_margin);
        container.addView(onlineSkinItem, params);

        // Must run after divider is created, because applyTheme sets its background.
        applyTheme();
    }

    private void applyTheme() {
        ResourceProvider r = ThemeManager.getInstance().getResourceProvider();
        Utilities.setVerticalScrollbarThumb(this,
                r.getDrawable("scrollbar_thumb.9.png"));
        Utilities.setScrollViewEdgeGlow(this,
                r.getDrawable("overscroll_edge.png"),
                r.getDrawable("overscroll_glow.png"));
        setBackgroundColor(ResourceProvider.getColor("skin_window_background_color"));
        Drawable drawable = r.getDrawable("dot_line.png");
        // Tiling on X repeats the dotted line across the divider's width instead of stretching a
        // single copy.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).setTileModeX(Shader.TileMode.REPEAT);
        }
        divider.setBackgroundDrawable(drawable);
    }

    /**
     * Reapplies this view's drawables and colour, then each bar's theme.
     */
    public final void refresh() {
        applyTheme();
        localSkinItem.refreshTheme();
        onlineSkinItem.refreshTheme();
    }

    /**
     * Both bars report to the same SkinData listener.
     */
    public final void bindSkin(SkinData skin) {
        localSkinItem.setListener(skin);
        onlineSkinItem.setListener(skin);
    }

    public final SkinTabBar getLocalSkinItem() {
        return localSkinItem;
    }

    public final SkinTabBar getOnlineSkinItem() {
        return onlineSkinItem;
    }
}
