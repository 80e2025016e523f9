/*
 * Puts an UpgradeWindow into its downloading look. It hides the action button and shows the
 * progress area with a rotating loading view and a label. It shows the saved-size row, with the
 * original size struck through, only when the window's current request has status INCREMENT.
 * release stops the rotation that applyState started.
 */
package com.uc.browser.upgrade;

import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

final class DownloadingButtonState extends UpgradeState
{
    final UpgradeWindow window;

    DownloadingButtonState(UpgradeWindow window)
    {
        super(window);
        this.window = window;
    }

    @Override
    public final void applyState()
    {
        ThemeManager.getInstance().getResourceProvider();

        window.actionButton.setVisibility(View.INVISIBLE);

        window.progressContainer.setVisibility(View.VISIBLE);
        window.loadingView.setVisibility(View.VISIBLE);
        window.preparingView.setText(ResourceProvider.getString(1032));

        Animation animation = AnimationUtils.loadAnimation(window.getContext(), R.anim.rotate_progress);
        window.loadingView.startAnimation(animation);

        // UpgradeWindow.currentInfo is read through the class, so this uses shared static state
        // rather than a request held by this object.
        if (UpgradeWindow.currentInfo.status == UpgradeStatus.INCREMENT) {
            window.saveSizeView.setVisibility(View.VISIBLE);

            // Paint.setFlags replaces every flag, so ANTI_ALIAS_FLAG is repeated here to keep text
            // smoothing along with the strike-through.
            window.originalSizeView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        else {
            window.saveSizeView.setVisibility(View.GONE);
            window.originalSizeView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        }
    }

    @Override
    public final void release()
    {
        window.loadingView.clearAnimation();
    }
}
