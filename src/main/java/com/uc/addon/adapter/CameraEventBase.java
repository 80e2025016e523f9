/*
 * Sends a camera event to one add-on that the user picks from those enabled for the camera-event
 * action. Replies go through CameraValueCallback, which posts them to the handler field.
 */
package com.uc.addon.adapter;

import android.content.Intent;
import android.os.Handler;

import com.uc.framework.AddonManager;

import java.util.ArrayList;

public abstract class CameraEventBase extends AddonDispatcher
{
    Handler handler = new Handler();

    public final void sendCameraEvent(StringCallback listener)
    {
        CameraValueCallback callback = new CameraValueCallback(this, listener);
        ArrayList addons = AddonManager.getInstance().queryEnabledAddons(new Intent("addon.action.CAMERA_EVENT"));
        // A null query result counts as zero add-ons. With zero, onIntentHandled(null) runs at
        // once and no chooser is shown. Otherwise the chooser's CameraEventDispatcher sends the
        // event to the add-on the user picks.
        int addonCount = addons != null ? addons.size() : 0;
        switch (addonCount)
        {
        default:
            showAddonChooser(addons, new CameraEventDispatcher(this, addons, callback));
            break;
        case 0: onIntentHandled(null);
        }
    }
}
