/*
 * Titled window whose content area holds a PropertyInfoView built from the data array. The host
 * serves as both close listener and copy listener. contentView and titleView are used right after
 * super(), so they must be set by then.
 */
package com.uc.browser.certificate;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ResourceProvider;

final class PropertyPanel extends TitlePanel {

    public PropertyPanel(Context context, PropertyHost c, SparseArray data) {
        super(context, c);
        PropertyInfoView infoView = new PropertyInfoView(mContext,
                data, c);
        contentView.addView(infoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        ThemeManager.getInstance().getResourceProvider();
        titleView.setText(ResourceProvider.getString(931));
    }
}
