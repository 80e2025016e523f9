package com.uc.browser.launcher.item;

import android.graphics.drawable.BitmapDrawable;

import com.uc.framework.resources.ThemeManager;

/**
 * Runs 30 s after startLoading. It shows the themed default icon and stops the spinner only if no
 * bitmap arrived meanwhile.
 */
final class DefaultIconLoader implements Runnable
{
    private final LauncherIconView owner;


    DefaultIconLoader(LauncherIconView owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        if (owner.appRecord.getBitmap() == null)
        {
            BitmapDrawable drawable = (BitmapDrawable) ThemeManager.getInstance().getResourceProvider().getDrawable("widget_default_icon.png");
            if (drawable != null)
            {
                ThemeManager.getInstance().getResourceProvider().transformDrawable(drawable);
                owner.iconDrawable = drawable;
                owner.setIconBounds(owner.iconDrawable);
                owner.stopLoading();
            }
        }
    }
}
