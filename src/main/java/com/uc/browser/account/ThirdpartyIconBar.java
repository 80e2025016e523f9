/*
 * Horizontal row of up to six third-party login icons. The constructor sets a weight sum equal to
 * the icon count and adds one equally weighted, centered cell per platform. Each cell holds a
 * themed icon whose click listener carries that platform's info, and refreshIcons later re-themes
 * the same image views.
 */
package com.uc.browser.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.ThirdpartPlatformInfo;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

public final class ThirdpartyIconBar extends LinearLayout {
    private List iconViews;
    private List platforms;
    LoginCallback listener;

    public ThirdpartyIconBar(Context context, List list, LoginCallback loginCallback) {
        super(context);
        this.platforms = list;
        this.listener = loginCallback;
        setOrientation(0);
        setGravity(1);
        // Orientation 0 is horizontal and gravity 1 centers horizontally. The weight sum equals
        // the icon count, so with three platforms each cell gets one third of the width.
        setWeightSum(getPlatformCount());
        addPlatformIcons(context, getPlatformCount());
    }

    private void addPlatformIcons(Context context, int iconCount) {
        ResourceProvider resManager = ThemeManager.getInstance().getResources();
        this.iconViews = new ArrayList();
        // Only the first iconCount platforms are read, so entries beyond six get no icon.
        for (int i = 0; i < iconCount; i++) {
            ThirdpartPlatformInfo platformInfo = (ThirdpartPlatformInfo) this.platforms.get(i);
            ImageView imageView = new ImageView(context);
            // The platform bitmap is wrapped in a drawable and passed through the theme's
            // transform before display.
            Drawable drawable = DrawableUtils.createDrawable(getResources(), platformInfo.getPlatformIconBitmap(), null, null);
            resManager.transformDrawable(drawable);
            imageView.setImageDrawable(drawable);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(0);
            linearLayout.setGravity(17);
            // Width 0 with weight 1 splits the width equally. The inner layout and the image fill
            // their cell (-1), with the slide margin on all sides and centering (17).
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
            layoutParams.weight = 1.0f;
            addView(linearLayout, layoutParams);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -1);
            int margin = (int) ResourceProvider.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_item_margin_slide);
            layoutParams2.setMargins(margin, margin, margin, margin);
            layoutParams2.gravity = 17;
            linearLayout.addView(imageView, layoutParams2);
            this.iconViews.add(imageView);
            imageView.setOnClickListener(new ThirdpartyIconClickListener(this, platformInfo));
        }
    }

    public final int getPlatformCount() {
        // Caps the count at six: eight platforms give 6, and two give 2.
        return this.platforms.size() <= 6 ? this.platforms.size() : 6;
    }

    public final void refreshIcons() {
        // Reapplies the theme transform to each icon's current drawable; nothing happens before
        // the icons are built.
        if (this.iconViews != null && this.iconViews.size() > 0) {
            for (int i = 0; i < this.iconViews.size(); i++) {
                ThemeManager.getInstance().getResources().transformDrawable(((ImageView) this.iconViews.get(i)).getDrawable());
                ((ImageView) this.iconViews.get(i)).setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }
}
