/*
 * Titled window whose content area is filled by a CertificateListView built from the issuer-name
 * map. The host acts as both close listener and info provider, so the list's buttons fetch their
 * text from it.
 */
package com.uc.browser.certificate;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ResourceProvider;

import java.util.Map;

final class CertificatePanel extends TitlePanel {
    public CertificatePanel(Context context, CertificateHost c, Map issuerNameMap) {
        super(context, c);
        CertificateListView listView = new CertificateListView(
                mContext, issuerNameMap, c);
        contentView.addView(listView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        ThemeManager.getInstance().getResourceProvider();
        titleView.setText(ResourceProvider.getString(932));
    }
}
