/*
 * Shows the UpgradeWindow's action button with the normal selector and a resource-string label,
 * and hides the progress area and saved-size row. A click starts the download of the stored
 * UpgradeRequest and moves the window to DOWNLOADING. If no request was given, it moves to
 * DOWNLOAD_FAILED instead.
 */
package com.uc.browser.upgrade;

import android.graphics.Paint;
import android.view.View;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class InstallButtonState extends UpgradeState
{
    final UpgradeWindow window;

    public InstallButtonState(UpgradeWindow window, UpgradeRequest info)
    {
        super(window);
        this.window = window;
        // info is not declared in this class, so it is a field inherited from UpgradeState.
        // onClick handles a null value.
        this.info = info;
    }

    @Override
    public final void applyState()
    {
        ResourceProvider rs = ThemeManager.getInstance().getResourceProvider();

        window.actionButton.setVisibility(View.VISIBLE);
        window.actionButton.setBackgroundDrawable(rs.getDrawable("upgrade_windown_normal_button_selector.xml"));
        window.actionButton.setText(ResourceProvider.getString(1030));

        window.progressContainer.setVisibility(View.INVISIBLE);

        window.originalSizeView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        window.saveSizeView.setVisibility(View.GONE);
    }

    @Override
    public final void onClick()
    {
        if (info == null) {
            window.switchState(UpgradeStatus.DOWNLOAD_FAILED);

            return;
        }

        // The download is requested before the window switches to its downloading look.
        window.startDownload(info);
        window.switchState(UpgradeStatus.DOWNLOADING);
    }
}
