/*
 * One cell in the wallpaper grid. buildViews inflates the layout and, from the SkinInfo, stores
 * the resource names to use and picks a state through setReady or setPending. bindData then loads
 * those drawables and colors from the current theme's resource provider. It sets the icon,
 * selection mark, badge, background and paddings. With no data, the cell is the add entry, showing
 * only a selector image and no title. bindData reads the fields and ready/pending state that
 * buildViews sets.
 */
package com.uc.browser.skinmgmt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * 本类为所有的壁纸列表项对象
 */
public final class WallpaperItemView extends AbstractSkinItemView {

    public WallpaperItemView(Context context, SkinInfo wp) {
        super(context, 1, wp);
    }

    @Override
    protected final void buildViews() {
        LayoutInflater.from(mContext).inflate(R.layout.skin_item_wallpaper, this, true);
        imageView = (ImageView) findViewById(R.id.iconView);
        badgeView = (ImageView) findViewById(R.id.recommendView);
        selectedView = (ImageView) findViewById(R.id.selectedView);
        titleView = (TextView) findViewById(R.id.titleView);
        // Both start hidden; only the recommend case below shows the badge.
        selectedView.setVisibility(View.GONE);
        badgeView.setVisibility(View.GONE);
        if (data != null) {
            SkinInfo theme = (SkinInfo) data;
            path = "be_selected.png";
            summary = "skin_item_bg_selector.xml";
            hint = "skin_item_wallpaper_title_color";
            // An empty directory, which differs from null, marks a built-in item such as the
            // default entry WallpaperStore.reload creates.
            if (theme.getDirectory() != null && theme.getDirectory().length() == 0) {
                setReady();
            }
            // No wallpaper file name means nothing is downloaded yet, which is true of items from
            // WallpaperStore.loadRecommendedItem, so the badge is shown. setPending runs after any
            // earlier setReady.
            if (theme.getWallpaperFileName() == null) {
                url = "recommend.png";
                badgeView.setVisibility(View.VISIBLE);
                setPending();
            }
            setTitle(theme.getTitle());
        } else {
            // Add-item cell: only subtitle is set, so bindData shows the selector image and skips
            // the thumbnail logic.
            subtitle = "skin_add_item_wallpaper_selector.xml";
            summary = null;
            setDone();
            setTitle((String) null);
        }
    }

    @Override
    protected final void bindData() {
        ResourceProvider resource = ThemeManager.getInstance().getResourceProvider();
        SkinInfo theme = (SkinInfo) data;
        // Thumbnails are scaled to the wallpaper cell size from dimens.
        width = (int) ResourceProvider.getDimension(R.dimen.skin_item_wallpaper_width);
        height = (int) ResourceProvider.getDimension(R.dimen.skin_item_wallpaper_height);
        if (this.summary != null) {
            applyBackground(resource.getDrawable(summary));
        }
        if (subtitle != null) {
            imageView.setImageDrawable(resource.getDrawable(subtitle));
        } else {
            // A ready item's wallpaper file name is used as a full path, since its directory is
            // empty.
            if (ready) {
                Drawable d = resource
                        .getScaledDrawable(theme.getWallpaperFileName(), false, false, width, height);
                applyIcon(d);
            } else if (pending) {
                // A pending item has only a logo, which lives in its directory.
                Drawable d = resource.getScaledDrawable(theme.getDirectory() + theme.getLogoFileName(), false, false,
                        width, height);
                applyIcon(d);
            } else {
                // Otherwise the logo is tried first; if it cannot be loaded, the wallpaper image
                // itself becomes the thumbnail.
                String basePath = theme.getDirectory();
                Drawable d = resource.getScaledDrawable(basePath + theme.getLogoFileName(), false, true, width,
                        height);
                if (d == null) {
                    d = resource.getScaledDrawable(basePath + theme.getWallpaperFileName(), false, true, width,
                            height);
                }
                applyIcon(d);
            }
        }

        if (hint != null) {
            titleView.setTextColor(ResourceProvider.getColor(hint));
        }
        if (path != null) {
            selectedView.setImageDrawable(resource.getDrawable(path));
        }
        if (url != null) {
            badgeView.setImageDrawable(resource.getDrawable(url));
        }
        // The same padding is reused for the title and badge margins, so they line up with the
        // inset icon.
        int paddingX = (int) ResourceProvider
                .getDimension(R.dimen.wallpaper_item_iconview_x_padding);
        int paddingY = (int) ResourceProvider
                .getDimension(R.dimen.wallpaper_item_iconview_y_padding);
        imageView.setPadding(paddingX, paddingY, paddingX, paddingY);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        lp.leftMargin = paddingX;
        lp.rightMargin = paddingX;
        lp.bottomMargin = paddingY;

        lp = (RelativeLayout.LayoutParams) selectedView.getLayoutParams();
        lp.rightMargin = (int) ResourceProvider.getDimension(R.dimen.wallpaper_item_selectview_x_padding);
        lp.bottomMargin = (int) ResourceProvider
                .getDimension(R.dimen.wallpaper_item_selectview_y_padding);

        lp = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();
        lp.leftMargin = paddingX;
        lp.topMargin = paddingY;
    }

    /**
     * 设置文本标题内容
     * 
     * @param title
     *              标题
     */
    @Override
    public final void setTitle(String title) {
        this.title = title;
        // A null or empty title uses GONE, so the title takes no space in the layout.
        if (this.title != null && this.title.length() > 0) {
            titleView.setText(this.title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }
}
