package com.uc.browser.dialog;

import android.content.Context;

import com.uc.browser.webwindow.PageLoadListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

/**
 * Asks whether the page's host may know the device's location (the engine's geolocation
 * prompt). The answer goes to the listener once: yes allows, no refuses; neither is remembered.
 */
public final class ConfirmDialog extends BaseDialog implements ClickInterceptor {
    private final String host;
    private PageLoadListener listener;

    public ConfirmDialog(Context context, String host, PageLoadListener listener) {
        super(context);
        this.host = host;
        this.listener = listener;
        setContentText((CharSequence) host);
        ThemeManager.getInstance().getResourceProvider();
        String positiveLabel = ResourceProvider.getString(263);
        ThemeManager.getInstance().getResourceProvider();
        setButtonLabels(positiveLabel, ResourceProvider.getString(264));
        getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        setButtonListener(this);
    }

    @Override
    public final boolean handleClick(CustomDialog customDialog, int i) {
        if (this.listener != null && (CustomDialog.yesButtonId == i || CustomDialog.noButtonId == i)) {
            PageLoadListener pageLoadListener = this.listener;
            this.listener = null;
            pageLoadListener.onPageLoad(this.host, CustomDialog.yesButtonId == i, false);
        }
        return false;
    }
}
