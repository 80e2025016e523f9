/*
 * Turns dialog events into state codes 1 to 3 for the addon and keeps AddonRemoteServer.dialogs in
 * step with them.
 */
package com.uc.addon.sdk;

import android.os.RemoteException;

import com.uc.addon.sdk.remote.protocol.IDialogStateListener;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;

final class DialogStateListenerAdapter
    implements DialogDismissListener
{
    final IDialogStateListener stateListener;
    final AddonRemoteServer owner;

    DialogStateListenerAdapter(AddonRemoteServer addonremoteserver, IDialogStateListener idialogstatelistener)
    {
        owner = addonremoteserver;
        stateListener = idialogstatelistener;
    }

    @Override
    public final void onDialogEvent(CustomDialog customdialog, int i)
    {
    	AddonRemoteServer addonremoteserver = owner;
        int j = 0;
        // map the dialog's event codes to the addon's state codes
        switch (i) {
        case 9507092:
        	j = 1;
        	break;
        case 9507093:	
        	j = 2;
        	break;
        case 9507094:
        	j = 3;
        	break;
        default:
        	break;
        }
        // Unmapped events and a null dialog are ignored. The mode is the id that showDialog
        // assigned, so the addon can tell its dialogs apart.
        if (j != 0 && customdialog != null)
        {
            if (stateListener != null)
            {
                try
                {
                    stateListener.onDialogStateChangedRemote(j, customdialog.getMode());
                }
                catch (RemoteException remoteexception) { }
            }
            // The entry is removed after state 3 even when no listener is set, so a later
            // controlDialog call with that id does nothing.
            if (j == 3) {
            	owner.dialogs.remove(customdialog.getMode());
            }
        }
    }
}
