/*
 * Builds a titled panel whose content area is filled by a SiteInfoView; the single listener object
 * is passed both as the panel's delegate and as the view's callback.
 */
package com.uc.browser.certificate;

import android.content.Context;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class SiteInfoPanel extends TitlePanel {
    public SiteInfoPanel(Context context, CertificateListener listeners, SparseArray properties) {
        super(context, listeners);

        final SiteInfoView siteInfoView = new SiteInfoView(this.mContext, properties, listeners);

        // The -1, -1 parameters are MATCH_PARENT, so the view fills the content area.
        this.contentView.addView(siteInfoView, new FrameLayout.LayoutParams(-1, -1));

        final TextView titleView = this.titleView;
        final ThemeManager themeManager = ThemeManager.getInstance();

        themeManager.getTheme();

        titleView.setText(ResourceProvider.getString(930));
    }
}
