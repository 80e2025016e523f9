/*
 * Shows one home page famous site as a TextView with an optional left icon, and paints a highlight
 * over it while it is pressed or long-pressed. Text size and icon width are read once into static
 * fields by the first instance. Text colour and the highlight drawable are static too, but only
 * loadThemeColors sets them. Touches post FamousSitePressRunnable and FamousSiteResetRunnable with
 * delays to turn the highlight on and off, and a long press makes the highlight stay.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeBitmapDrawable;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

public final class FamousSiteView extends TextView implements FamousSiteProvider {
    private static int textSize;
    private static ColorStateList textColor;
    private static Drawable pressedBackground;
    private static int iconWidth;
    /**
     * Shared by all instances, so the sizes are read only once.
     */
    private static boolean initialized;
    private HomePageFamousSiteData data;
    private boolean highlighted;
    private ThemeBitmapDrawable icon;
    private Runnable pressRunnable;
    private Runnable releaseRunnable;
    /**
     * Cleared on each touch down and set by performLongClick; FamousSiteResetRunnable leaves the
     * highlight on while it is true.
     */
    boolean longPressed;

    public FamousSiteView(Context context) {
        super(context);
        this.pressRunnable = new FamousSitePressRunnable(this);
        this.releaseRunnable = new FamousSiteResetRunnable(this);
        if (!initialized) {
            initialized = true;
            ThemeManager.getInstance().getResourceProvider();
            if (SettingModel.isInternationalVersion()) {
                textSize = (int) ResourceProvider.getDimension(R.dimen.home_page_famoussite_textsize_for_intl);
            } else {
                textSize = (int) ResourceProvider.getDimension(R.dimen.home_page_famoussite_textsize);
            }
            if (SettingModel.isInternationalVersion()) {
                iconWidth = (int) ResourceProvider.getDimension(R.dimen.home_page_famoussite_icon_width_intl);
            } else {
                iconWidth = (int) ResourceProvider.getDimension(R.dimen.home_page_famoussite_icon_width);
            }
        }
        // 16 is Gravity.CENTER_VERTICAL.
        setGravity(16);
        if (!SettingModel.isInternationalVersion()) {
            setSingleLine();
            setEllipsize(TextUtils.TruncateAt.END);
        }
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel dimension is applied unscaled.
        setTextSize(0, textSize);
        refreshSites();
    }

    /**
     * A null bitmap keeps any existing icon. i is the gap between the icon and the text.
     */
    public final void setIcon(Bitmap bitmap, int i) {
        if (bitmap != null) {
            this.icon = new ThemeBitmapDrawable(bitmap);
            setCompoundDrawablePadding(i);
            this.icon.setIconSize(iconWidth);
            ThemeManager.getInstance().getResourceProvider().applyTheme(this.icon);
            setCompoundDrawablesWithIntrinsicBounds(this.icon, null, null, null);
        }
    }

    public final void setData(HomePageFamousSiteData homePageFamousSiteData) {
        this.data = homePageFamousSiteData;
    }

    @Override
    public final HomePageFamousSiteData getFamousSiteData() {
        return this.data;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.highlighted) {
            // Needs pressedBackground from loadThemeColors; it is stretched over the whole view
            // after the text is drawn, so it covers the text.
            pressedBackground.setBounds(0, 0, getWidth(), getHeight());
            pressedBackground.draw(canvas);
        }
    }

    /**
     * Turns the highlight on and marks the long press, so the reset task posted when the finger
     * lifts leaves the highlight on.
     */
    @Override
    public final boolean performLongClick() {
        setEditMode(true);
        this.longPressed = true;
        return super.performLongClick();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        boolean onTouchEvent = super.onTouchEvent(motionEvent);
        switch (action) {
            // ACTION_DOWN clears tasks left from an earlier touch and delays the highlight by 130
            // ms.
            case 0:
                removeCallbacks(this.releaseRunnable);
                removeCallbacks(this.pressRunnable);
                this.longPressed = false;
                setPressed(true);
                postDelayed(this.pressRunnable, 130);
                invalidate();
                break;
            // ACTION_UP keeps the pending press task, so a tap lifted at 80 ms still highlights at
            // 130 ms and clears at 330 ms.
            case 1:
                postDelayed(this.releaseRunnable, 250);
                break;
            // ACTION_CANCEL drops the pending highlight and clears it at once, whatever
            // longPressed says.
            case 3:
                removeCallbacks(this.pressRunnable);
                setEditMode(false);
                break;
            default:
                break;
        }
        return onTouchEvent;
    }

    /**
     * Only stores the flag and redraws; onDraw paints the highlight while the flag is true.
     */
    @Override
    public final void setEditMode(boolean highlighted) {
        this.highlighted = highlighted;
        invalidate();
    }

    @Override
    public final void refreshSites() {
        // textColor is null until loadThemeColors runs, so until then the view keeps its current
        // colour.
        if (textColor != null) {
            setTextColor(textColor);
        }
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        if (resourceProvider != null) {
            resourceProvider.applyTheme(this.icon);
            // Theme type 2 gets a centred shadow with the theme colour and a radius truncated to
            // whole pixels; any other type removes the shadow.
            if (resourceProvider.getThemeType() == 2) {
                int color = ResourceProvider.getColor("homepage_text_shadow_color");
                float dimension = (int) ResourceProvider.getDimension(R.dimen.navigation_text_shadow_radius);
                setShadowLayer(dimension, 0.0f, 0.0f, color);
            } else {
                setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            }
        }
    }

    /**
     * Builds the shared default and pressed text colours and the highlight drawable; existing
     * views pick up the new colour only when refreshSites runs on them.
     */
    public static void loadThemeColors() {
        ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
        int color = ResourceProvider.getColor("siteview_text_default_color");
        int color2 = ResourceProvider.getColor("siteview_text_pressed_color");
        textColor = Utilities.createColorStateList(color, color2, color2);
        pressedBackground = resourceProvider.getDrawable("menuitem_bg_touch.9.png");
    }
}
