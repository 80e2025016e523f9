/*
 * Maps dialog button clicks to the addon's three IButtonClickListener callbacks: yes to primary,
 * cancel to secondary and no to tertiary. Other button ids, or a button whose listener is null,
 * trigger no remote call. A RemoteException from the addon is dropped.
 */
package com.uc.addon.sdk;

import android.os.RemoteException;

import com.uc.addon.sdk.remote.protocol.IButtonClickListener;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;

final class DialogButtonListener
    implements ClickInterceptor
{
    final IButtonClickListener primaryListener;
    final IButtonClickListener secondaryListener;
    final IButtonClickListener tertiaryListener;
    final AddonRemoteServer owner;

    DialogButtonListener(AddonRemoteServer addonremoteserver, IButtonClickListener ibuttonclicklistener, IButtonClickListener ibuttonclicklistener1, IButtonClickListener ibuttonclicklistener2)
    {
        owner = addonremoteserver;
        primaryListener = ibuttonclicklistener;
        secondaryListener = ibuttonclicklistener1;
        tertiaryListener = ibuttonclicklistener2;
    }

    @Override
    public final boolean handleClick(CustomDialog customdialog, int i)
    {
        IButtonClickListener ibuttonclicklistener = null;
        if (i == CustomDialog.yesButtonId)
            ibuttonclicklistener = primaryListener;
        else if (i == CustomDialog.cancelButtonId)
            ibuttonclicklistener = secondaryListener;
        else if (i == CustomDialog.noButtonId)
            ibuttonclicklistener = tertiaryListener;
        if (ibuttonclicklistener != null)
        {
            try
            {
                ibuttonclicklistener.onClickRemote();
            }
            catch (RemoteException remoteexception) { }
        }
        // The result is false for every button, including ids that matched no listener.
        return false;
    }
}
