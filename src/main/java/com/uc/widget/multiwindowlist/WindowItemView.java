/*
 * One row of the window list: a favicon, a numbered title, a URL line and a close button, inflated
 * into an inner RelativeLayout. The icon comes from one of three sources: a loading image while
 * loading, the page favicon, or a themed default favicon whose name depends on whether the row is
 * current. iconName and icon record which source applies, and updateIcon pushes it to the
 * ImageView. applyTheme switches between current and default resource names and reloads
 * backgrounds, the close button image and text colours; setCurrent and refresh both go through it.
 * Close-button clicks are forwarded to a single WindowItemClickListener.
 */
package com.uc.widget.multiwindowlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import android.webkit.URLUtil;
import com.uc.browser.IField;
import com.uc.framework.resources.SelectorDrawable;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

public class WindowItemView extends FrameLayout implements View.OnClickListener {
    private ImageView iconView;
    @IField("mCloseButtonView")
    private ImageView closeButton;
    private TextView titleView;
    @IField("mTitle")
    private String title;
    private TextView urlView;
    private String url;
    private RelativeLayout container;
    /**
     * Zero-based position, displayed one-based as the title prefix.
     */
    private int index = 0;
    private boolean loading = false;
    private boolean current = false;
    private Drawable icon;
    /**
     * Name of a theme drawable to show in place of icon; when non-null it wins in updateIcon.
     */
    private String iconName;
    private String closeButtonSelector;
    private String backgroundSelector;
    private String titleColor;
    private String urlColor;
    private WindowItemClickListener listener;
    /**
     * Loaded once per row and reused each time loading starts.
     */
    private Animation rotateAnimation;

    /**
     * The byte argument is not read; it only separates this constructor from the public one.
     */
    private WindowItemView(Context ctx, String title, String url, byte b) {
        super(ctx);
        this.rotateAnimation = AnimationUtils.loadAnimation(ctx, R.anim.multiwindowlist_icon_rotate);
        this.rotateAnimation.setInterpolator(new LinearInterpolator());
        this.container = new RelativeLayout(ctx);
        LayoutInflater.from(ctx).inflate(R.layout.multiwindowlist_item, this.container, true);
        this.container.setGravity(17);
        this.addView(this.container);
        // The row fills the list width and takes its height from a dimension resource; the bottom
        // padding below spaces rows apart.
        this.setLayoutParams(new AbsListView.LayoutParams(-1, (int)this.getResources().getDimension(R.dimen.multiwindowlist_item_height)));
        ThemeManager.getInstance().getResourceProvider();
        this.setPadding(0, 0, 0, (int)ResourceProvider.getDimension(R.dimen.multiwindowlist_item_padding_bottom));
        this.iconView = (ImageView)this.findViewById(R.id.multiwindowlist_item_iconView);
        this.titleView = (TextView)this.findViewById(R.id.multiwindowlist_item_titleView);
        this.urlView = (TextView)this.findViewById(R.id.multiwindowlist_item_URLView);
        this.closeButton = (ImageView)this.findViewById(R.id.multiwindowlist_item_closeButtonView);
        this.closeButton.setOnClickListener(this);
        // The child views must be looked up first, because setTitle and setUrl write straight into
        // them.
        this.setTitle(title);
        this.setUrl(url);
        this.setBitmap(null);
        this.applyTheme();
    }

    public WindowItemView(Context ctx, String title, String url) {
        this(ctx, title, url, (byte)0);
    }

    /**
     * Chooses the current or default resource names, then re-resolves the icon:
     * applyDrawable(icon) keeps a real favicon but switches the default favicon name to match the
     * current flag.
     */
    private void applyTheme() {
        if(this.current) {
            this.closeButtonSelector = "multiwindowlist_item_currentwindow_closebutton_selector.xml";
            this.backgroundSelector = "multiwindowlist_item_currentwindow_bg_selector.xml";
            this.titleColor = "multiwindowlist_item_title_current_color";
            this.urlColor = "multiwindowlist_item_url_current_color";
        } else {
            this.closeButtonSelector = "multiwindowlist_item_closebutton_selector.xml";
            this.backgroundSelector = "multiwindowlist_item_bg_selector.xml";
            this.titleColor = "multiwindowlist_item_title_default_color";
            this.urlColor = "multiwindowlist_item_url_default_color";
        }

        this.applyDrawable(this.icon);
        this.updateIcon();
        ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();
        Drawable selector = theme.getDrawable(this.backgroundSelector);
        // Selector drawables are refreshed against the active theme before being attached.
        if(selector != null && selector instanceof SelectorDrawable) {
            ((SelectorDrawable)selector).updateTheme();
        }

        this.container.setBackgroundDrawable(selector);
        selector = theme.getDrawable(this.closeButtonSelector);
        if(selector != null && selector instanceof SelectorDrawable) {
            ((SelectorDrawable)selector).updateTheme();
        }

        this.closeButton.setImageDrawable(selector);
        this.titleView.setTextColor(ResourceProvider.getColor(this.titleColor));
        this.urlView.setTextColor(ResourceProvider.getColor(this.urlColor));
    }

    public final void refresh() {
        this.applyTheme();
    }

    /**
     * The displayed title is rebuilt from the stored title; e.g. index 2 with title "News" shows
     * "3. News".
     */
    public final void setIndex(int index) {
        this.index = index;
        this.titleView.setText(this.index + 1 + ". " + this.title);
    }

    public final int getIndex() {
        return this.index;
    }

    /**
     * A null bitmap clears the favicon so the themed default icon is used.
     */
    private void setBitmap(Bitmap bitmap) {
        this.applyDrawable(bitmap != null?new BitmapDrawable(this.getResources(), bitmap):null);
    }

    /**
     * Records which icon to show without touching the view; a null drawable selects
     * favico_current.png or favico.png according to the current flag.
     */
    private void applyDrawable(Drawable drawable) {
        if(drawable != null) {
            this.iconName = null;
            this.icon = drawable;
        } else {
            if(this.current) {
                this.iconName = "favico_current.png";
            } else {
                this.iconName = "favico.png";
            }

            this.icon = null;
        }

    }

    /**
     * The named theme drawable takes priority over icon; if both are null the ImageView keeps its
     * previous image. A real favicon goes through the resource provider's transform every time it
     * is shown.
     */
    private void updateIcon() {
        if(this.iconName != null) {
            this.iconView.setImageDrawable(ThemeManager.getInstance().getResourceProvider().getDrawable(this.iconName));
        } else if(this.icon != null) {
            ThemeManager.getInstance().getResourceProvider().transformDrawable(this.icon);
            this.iconView.setImageDrawable(this.icon);
        }

    }

    public final void setIconBitmap(Bitmap bitmap) {
        this.setBitmap(bitmap);
        this.updateIcon();
    }

    /**
     * The assert only fires when assertions are enabled; otherwise a null title is shown as
     * "null". The current index is kept as the prefix.
     */
    public final void setTitle(String title) {
        this.title = title;
        assert this.title != null;
        this.titleView.setText(this.index + 1 + ". " + this.title);
    }

    /**
     * The URL line is hidden for null or empty URLs and for those matched by Utilities.isExtUrl,
     * Utilities.isAppDataFileUrl or URLUtil.isAssetUrl; any other URL is shown as given.
     */
    public final void setUrl(String url) {
        this.url = url;
        if(this.url != null && this.url.length() != 0 && !Utilities.isExtUrl(this.url) && !Utilities.isAppDataFileUrl(this.url) && !URLUtil.isAssetUrl(this.url)) {
            this.urlView.setVisibility(View.VISIBLE);
            this.urlView.setText(this.url);
        } else {
            this.urlView.setVisibility(View.GONE);
        }

    }

    public final boolean isLoading() {
        return this.loading;
    }

    /**
     * Stopping clears the rotation and restores the favicon or default icon from the icon field,
     * which showing loading.png left untouched.
     */
    public final void setLoading(boolean loading) {
        this.loading = loading;
        if(this.loading) {
            this.iconName = "loading.png";
            this.updateIcon();
            if(this.rotateAnimation != null) {
                this.iconView.startAnimation(this.rotateAnimation);
            }
        } else {
            this.iconView.clearAnimation();
            this.applyDrawable(this.icon);
            this.updateIcon();
        }

    }

    /**
     * The whole theme is reapplied because backgrounds, colours and the default favicon all depend
     * on current.
     */
    public final void setCurrent(boolean current) {
        this.current = current;
        this.applyTheme();
    }

    public final void setListener(WindowItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the close button has this view as its click listener, so every call means close was
     * tapped.
     */
    @Override
    public void onClick(View v) {
        if(this.listener != null) {
            this.listener.onItemClick(this);
        }

    }
}
