/*
 * Collects banner settings through chained setters, and build turns them into a concrete banner
 * chosen by type and by whether the app is the international version. The custom banner wires the
 * click listener into its own views, while common and closeable banners take it through
 * setButtonsClickListener. Both kinds copy the id and listener, set the icon, message and texts,
 * then apply the theme. A type outside 0 to 2 makes build return null.
 */
package com.uc.widget.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.cache.CacheFlusher;

public final class BannerBuilder {
	private BannerListener listener;

	private CharSequence message;

	private String buttonText;

	private String infoText;

	private String linkText;

	private Drawable icon;

	private Context context;

	private View.OnClickListener clickListener;

	private int bannerId = -1;

	private int type = 0;

	private TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;

	public BannerBuilder(int bannerId, Context context, View.OnClickListener listener) {
		// A zero or negative id throws a RuntimeException; BannerManager.createBuilder returns
		// null for such ids before reaching here.
		if (bannerId <= 0) {
			throw new RuntimeException("banner id must be a positive number!");
		}
		this.bannerId = bannerId;
		this.context = context;
		this.clickListener = listener;
	}

	public final BannerBuilder setType(int type) {
		this.type = type;
		return this;
	}

	public final BannerBuilder setMessage(CharSequence message) {
		this.message = message;
		return this;
	}

	public final BannerBuilder setEllipsize(TextUtils.TruncateAt ellipsize) {
		this.ellipsize = ellipsize;
		return this;
	}

	public final BannerBuilder setButtonText(String buttonText) {
		this.buttonText = buttonText;
		return this;
	}

	public final BannerBuilder setInfoText(String textId) {
		this.infoText = textId;
		return this;
	}

	public final BannerBuilder setIcon(Drawable iconId) {
		this.icon = iconId;
		return this;
	}

	public final BannerBuilder setLinkText(String linkId) {
		this.linkText = linkId;
		return this;
	}

	public final BannerBuilder setListener(BannerListener listener) {
		this.listener = listener;
		return this;
	}

	public final Banner build() {
		Banner banner = null;
		CacheFlusher.flush();
		ThemeManager.getInstance().getResourceProvider();
		boolean isInternationalVersion = SettingModel.isInternationalVersion();
		// type 0 always gives the common banner; types 1 and 2 depend on the version
		boolean isCommonBanner = (type == 0 || (type == 1 && isInternationalVersion));
		boolean isCustomBanner = (!isInternationalVersion && (type == 1 || type == 2));
		boolean isCloseableBanner = (isInternationalVersion && type == 2);

		// Non-international: type 0 is common, and types 1 and 2 are custom. International: types
		// 0 and 1 are common, and type 2 is closeable.
		if (isCustomBanner) {
			CustomBanner customBanner = new CustomBanner(context);
			customBanner.bannerId = this.bannerId;
			customBanner.listener = this.listener;
			customBanner.setOnClickListener(this.clickListener);
			if (icon != null) {
				customBanner.setIcon(icon);
			}
			customBanner.setMessage(message);
			customBanner.setButtonText(buttonText);
			if (!TextUtils.isEmpty(infoText)) {
				customBanner.setLinkText(infoText);
			}
			if (!TextUtils.isEmpty(linkText)) {
				customBanner.setInfoText(linkText);
			}
			customBanner.refreshTheme();
			banner = customBanner;
		} else if (isCommonBanner || isCloseableBanner) {
			CommonBanner commonBanner = null;
			if (isCommonBanner) {
				// The else branch is reached only for the closeable case, so CloseableBanner is
				// built only for international type 2.
				commonBanner = new CommonBanner(context);
			} else {
				commonBanner = new CloseableBanner(context);
			}
			commonBanner.bannerId = this.bannerId;
			commonBanner.listener = this.listener;
			commonBanner.setButtonsClickListener(this.clickListener);
			if (icon != null) {
				commonBanner.setIcon(icon);
			}
			commonBanner.setMessage(message);
			commonBanner.setMessageEllipsize(this.ellipsize);
			commonBanner.setPositiveText(buttonText);
			// With no info text, the negative button falls back to a string resource. That value
			// is also stored in the builder, so a later build reuses it.
			if (TextUtils.isEmpty(infoText)) {
				infoText = ResourceProvider.getString(1635);
			}
			commonBanner.setNegativeText(infoText);
			if (!TextUtils.isEmpty(linkText)) {
				commonBanner.setInfoText(linkText);
			}
			commonBanner.refreshTheme();
			banner = commonBanner;
		}
		return banner;
	}
}
