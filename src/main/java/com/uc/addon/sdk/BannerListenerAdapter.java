/*
 * Relays banner events from the browser's banner widget to the addon's remote listener.
 * onDismissed notifies the addon whatever the flag is. onAction reports a click only for
 * Banner.BUTTON_ID, passing the addon's bannerId, and then dismisses banner i for every action id.
 */
package com.uc.addon.sdk;

import android.os.RemoteException;

import com.uc.addon.sdk.remote.protocol.BannerBuilderRemote;
import com.uc.widget.banner.Banner;
import com.uc.widget.banner.BannerListener;
import com.uc.widget.banner.BannerManager;

final class BannerListenerAdapter
    implements BannerListener
{
    final BannerBuilderRemote bannerRemote;
    final AddonRemoteServer owner;

    BannerListenerAdapter(AddonRemoteServer addonremoteserver, BannerBuilderRemote bannerbuilderremote)
    {
        owner = addonremoteserver;
        bannerRemote = bannerbuilderremote;
    }

    @Override
    public final void onDismissed(boolean flag)
    {
        try
        {
            bannerRemote.listener.onBannerDismissRemote();
        }
        catch (RemoteException remoteexception) { }
    }

    @Override
    public final void onAction(BannerManager bannermanager, int i, int j)
    {
        try
        {
            if (j == Banner.BUTTON_ID)
                bannerRemote.listener.onBannerClickRemote(bannerRemote.bannerId);
            // The dismissal sits after the click report inside the try, so a RemoteException from
            // the report skips it.
            bannermanager.dismiss(i, false);
        }
        catch (RemoteException remoteexception) { }
    }
}
