/*
 * Shows the UpgradeWindow's action button with the normal selector and its own resource-string
 * label, and hides the progress area and saved-size row. A click hands the stored path to
 * window.openUpgradeUrl, or switches to DOWNLOAD_FAILED when the path is null. Unlike the install
 * and save states, it does not start a download.
 */
package com.uc.browser.upgrade;

import android.graphics.Paint;
import android.view.View;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class NormalButtonState extends UpgradeState
{
    final UpgradeWindow window;
    /**
     * Set once by the constructor. It may be null, which onClick treats as failure.
     */
    private String apkPath;

    public NormalButtonState(UpgradeWindow window, String path)
    {
        super(window);
        this.window = window;
        apkPath = path;
    }

    @Override
    public final void applyState()
    {
        ResourceProvider rs = ThemeManager.getInstance().getResourceProvider();

        window.actionButton.setVisibility(View.VISIBLE);
        window.actionButton.setBackgroundDrawable(rs.getDrawable("upgrade_windown_normal_button_selector.xml"));
        window.actionButton.setText(ResourceProvider.getString(1029));

        window.progressContainer.setVisibility(View.INVISIBLE);

        window.originalSizeView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        window.saveSizeView.setVisibility(View.GONE);
    }

    @Override
    public final void onClick()
    {
        if (apkPath == null) {
            window.switchState(UpgradeStatus.DOWNLOAD_FAILED);

            return;
        }

        window.openUpgradeUrl(apkPath);
    }
}
