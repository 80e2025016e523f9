/*
 * Listener for the restart banner that CountryBannerListener shows. The main button restarts the
 * app through AppRestarter with false as the second argument. Every action then dismisses the
 * banner.
 */
package com.uc.browser.settings;

import com.MelvaLor.context.AppContext;
import com.uc.browser.AppRestarter;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

final class RestartBannerListener
    implements BannerListener
{

    final FindBar findBar;

    RestartBannerListener(FindBar findbar)
    {
        findBar = findbar;
    }

    @Override
    public final void onAction(BannerManager bannermanager, int i, int j)
    {
        if(Banner.BUTTON_ID == j)
            AppRestarter.restart(AppContext.getContext(), false);
        bannermanager.dismiss(i, false);
    }

    @Override
    public final void onDismissed(boolean flag)
    {
    }
}
