package com.uc.addon.adapter;

import android.content.Intent;
import android.os.Handler;

import com.uc.framework.AddonManager;

import java.util.ArrayList;

public abstract class CameraEventBase extends AddonDispatcher
{
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object.
     * Camera results are delivered on that thread.
     */
    Handler handler = new Handler();

    public final void sendCameraEvent(StringCallback paramStringCallback)
    {
        CameraValueCallback localCameraValueCallback = new CameraValueCallback(this, paramStringCallback);
        Intent localIntent = new Intent("addon.action.CAMERA_EVENT");
        ArrayList localArrayList = AddonManager.getInstance().queryEnabledAddons(localIntent);
        // A null list counts as zero. Zero calls onIntentHandled(null), while one or more addons,
        // including exactly one, shows the chooser.
        int i = localArrayList != null ? localArrayList.size() : 0;
        switch (i)
        {
        default:
            showAddonChooser(localArrayList, new CameraEventDispatcher(this, localArrayList, localCameraValueCallback));
            break;
        case 0: onIntentHandled(null);
        }
    }
}
