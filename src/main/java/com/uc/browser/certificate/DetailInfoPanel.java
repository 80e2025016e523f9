package com.uc.browser.certificate;

import android.content.Context;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * Titled panel whose whole content area is one DetailInfoView. The same delegate gets the panel's
 * events and the property items' copy events.
 */
final class DetailInfoPanel extends TitlePanel {
    /**
     * Constructor for DetailInfoPanel.
     *
     * @param context        The context of the application.
     * @param delegate       The delegate for handling property panel actions.
     * @param propertyArray  A SparseArray containing the properties to be displayed.
     */
    public DetailInfoPanel(Context context, PropertyPanelDelegate delegate, SparseArray propertyArray) {
        super(context, delegate);

        // Create a DetailInfoView to display the properties.
        DetailInfoView detailInfoView = new DetailInfoView(this.mContext, propertyArray, delegate);

        // Add the DetailInfoView to the content view of the panel.
        this.contentView.addView(detailInfoView, new FrameLayout.LayoutParams(-1, -1));

        ThemeManager.getInstance().getTheme();

        // Set the title of the panel.
        this.setTitle(ResourceProvider.getString(555));
    }
}
