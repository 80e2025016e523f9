/*
 * List row that adds a source icon before the title to the base row's title, flag and play icon.
 * createContentView builds, once, a horizontally padded RelativeLayout where the icon sits at the
 * left, the title fills the space right of it and left of the flag container, the flag sits left
 * of the play icon, and the play icon is pinned right. applyTheme adds an icon tint chosen by the
 * current theme type.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.DrawableUtils;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class VideoSniffingListViewWithSrcItemView extends AbstractVideoSniffingListViewItemView {
    private ImageView icon;
    private RelativeLayout rootLayout;

    /**
     * Adds to the base rule a placement right of the icon (id 10002) and a themed gap after it.
     */
    @Override
    protected final ViewGroup.LayoutParams getTextLayoutParams() {
        RelativeLayout.LayoutParams textLp = (RelativeLayout.LayoutParams) super.getTextLayoutParams();
        textLp.addRule(1, 10002);
        VideoSniffingListView.getTheme();
        textLp.leftMargin = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_text_left_margin);
        return textLp;
    }

    @Override
    protected final View createContentView() {
        // Built once and cached: the base constructor calls this, then applyTheme calls it again
        // and must get the same layout.
        if (this.rootLayout == null) {
            this.rootLayout = new RelativeLayout(getContext());
            VideoSniffingListView.getTheme();
            int padding = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_left_or_right_padding);
            this.rootLayout.setPadding(padding, 0, padding, 0);
            ImageView iconView = getIconView();
            VideoSniffingListView.getTheme();
            int iconWidth = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_icon_width);
            VideoSniffingListView.getTheme();
            int iconHeight = (int) ResourceProvider.getDimension(R.dimen.video_sniff_list_item_view_icon_height);
            RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
            iconLp.addRule(15);
            this.rootLayout.addView(iconView, iconLp);
            // RelativeLayout resolves these id-based rules by dependency, not by the order
            // children are added.
            this.rootLayout.addView(getTitleText(), getTextLayoutParams());
            this.rootLayout.addView(getFlagContainer(), createFlagLayoutParams());
            this.rootLayout.addView(getPlayIcon(), createPlayIconLayoutParams());
        }
        return this.rootLayout;
    }

    @Override
    protected final void applyTheme() {
        super.applyTheme();
        // Theme type 1 selects tint mode 2, any other type mode 1; invalidate redraws the icon
        // with the new tint.
        if (1 == ThemeManager.getInstance().getCurrentTheme().getThemeType()) {
            DrawableUtils.applyTint(getIconView().getDrawable(), 2);
        } else {
            DrawableUtils.applyTint(getIconView().getDrawable(), 1);
        }
        getIconView().invalidate();
    }

    /**
     * Created on first use, scaled to fit inside its fixed size, and given id 10002 for the
     * title's layout rule.
     */
    public final ImageView getIconView() {
        if (icon == null) {
            this.icon = new IconImageView(this, super.getContext());
            this.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.icon.setId(10002);
        }
        return icon;
    }

    public VideoSniffingListViewWithSrcItemView(Context context) {
        super(context);
    }
}
