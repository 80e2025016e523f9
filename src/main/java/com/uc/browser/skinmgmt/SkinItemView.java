/*
 * Theme tab for the skin page. buildViews inflates the layout, hides the overlays and, from the
 * ThemeItem's flags, picks resource names and a state; bindData then resolves those names into
 * drawables and a text color. A pending entry becomes ready, and a recommended one shows a badge
 * and becomes pending. An unavailable one shows the unusable overlay and is marked animating,
 * which the page checks to offer loading. setLoading later shows or hides the spinning loading
 * icon.
 */
package com.uc.browser.skinmgmt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeItem;
import com.uc.framework.resources.ThemeManager;

/**
 * Type 0 tab for a ThemeItem. Null data makes it the add placeholder.
 */
public final class SkinItemView extends AbstractSkinItemView {

	private boolean animating;
	private boolean loading;

	private ImageView unusableView;
	private String unusableIconName;
	private String loadingIconName;
	private ImageView loadingView;
	private Animation loadingAnimation;

	public SkinItemView(Context context, ThemeItem skinentry) {
		super(context, 0, skinentry);
	}

	@Override
	protected final void buildViews() {
		LayoutInflater.from(mContext).inflate(R.layout.skin_item, this, true);
		imageView = (ImageView)findViewById(R.id.iconView);
		badgeView = (ImageView)findViewById(R.id.recommendView);
		selectedView = (ImageView)findViewById(R.id.selectedView);
		titleView = (TextView)findViewById(R.id.titleView);
		unusableView = (ImageView)findViewById(R.id.unusableView);
		loadingView = (ImageView)findViewById(R.id.loadingView);
		selectedView.setVisibility(View.GONE);
		badgeView.setVisibility(View.GONE);
		unusableView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		hint = "skin_item_title_color";
		// Only real entries get the selection overlay and background selector. The flag checks are
		// exclusive, so pending wins over recommended, which wins over unavailable.
		if (data != null) {
			ThemeItem skinentry = (ThemeItem)data;
			path = "be_selected.png";
			summary = "skin_item_bg_selector.xml";
			if (skinentry.pending) {
				setReady();
			} else
			if (skinentry.recommended) {
				url = "recommend.png";
				badgeView.setVisibility(View.VISIBLE);
				setPending();
			} else
			if (!skinentry.available) {
				unusableIconName = "unusable.png";
				loadingIconName = "loading.png";
				unusableView.setVisibility(View.VISIBLE);
				loadingAnimation = AnimationUtils.loadAnimation(mContext, R.anim.multiwindowlist_icon_rotate);
				loadingAnimation.setInterpolator(new LinearInterpolator());
				animating = true;
			}
			setTitle(skinentry.name);
		} else {
			subtitle = "skin_add_item_theme_selector.xml";
			summary = null;
			setDone();
			setTitle((String)null);
		}
	}

	@Override
	protected final void bindData() {
		// Reads the names buildViews stored, so it sets drawables only for the cases buildViews
		// chose; a height of -2 is the wrap-content layout value.
		ResourceProvider resourceprovider = ThemeManager.getInstance().getResourceProvider();
		ThemeItem skinentry = (ThemeItem)data;
		width = (int)ResourceProvider.getDimension(R.dimen.skin_item_width);
		height = -2;
		if (summary != null) {
			applyBackground(resourceprovider.getDrawable(summary));
		}
		if (subtitle != null) {
			imageView.setImageDrawable(resourceprovider.getDrawable(subtitle));
		} else {
			setTitle(skinentry.title);
		}
		if (hint != null) {
			titleView.setTextColor(ResourceProvider.getColor(hint));
		}
		if (path != null) {
			selectedView.setImageDrawable(resourceprovider.getDrawable(path));
		}
		if (url != null) {
			badgeView.setImageDrawable(resourceprovider.getDrawable(url));
		}
		if (unusableIconName != null) {
			unusableView.setImageDrawable(resourceprovider.getDrawable(unusableIconName));
		}
		if (loadingIconName != null) {
			loadingView.setImageDrawable(resourceprovider.getDrawable(loadingIconName));
		}
		int i = (int)ResourceProvider.getDimension(R.dimen.wallpaper_item_iconview_x_padding);
		int j = (int)ResourceProvider.getDimension(R.dimen.wallpaper_item_iconview_y_padding);
		imageView.setPadding(i, j, i, j);
		badgeView.setPadding(i, j, 0, 0);
	}

	public final boolean isAnimating() {
		return animating;
	}

	/**
	 * true shows the loading icon and starts the rotation loaded in buildViews, which happens only
	 * for unavailable entries; false hides the icon and stops the animation.
	 */
	public final void setLoading(boolean flag) {
		loading = flag;
		if (!loading) {
			loadingView.setVisibility(View.GONE);
			loadingView.clearAnimation();
			return;
		} else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.startAnimation(loadingAnimation);
			return;
		}
	}

	@Override
	public final void setTitle(String s) {
		title = s;
		// A null or empty title falls back to string resource 962.
		if (title == null || title.length() <= 0) {
			TextView textview = titleView;
			ThemeManager.getInstance().getResourceProvider();
			textview.setText(ResourceProvider.getString(962));
			return;
		} else {
			titleView.setText(title);
			return;
		}
	}

	@Override
	protected final void resetFields() {
		super.resetFields();
		animating = false;
		loading = false;
		unusableIconName = null;
		loadingIconName = null;
		// loadingView is assigned only in buildViews, hence the null check.
		if (loadingView != null) {
			loadingView.clearAnimation();
		}
	}
}
