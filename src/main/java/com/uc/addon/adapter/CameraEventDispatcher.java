/*
 * Acts on the user's pick from the camera-event chooser: the AddonProxy at that position is sent
 * event_camera_invoke with no arguments, and its reply goes to the stored callback.
 */
package com.uc.addon.adapter;

import com.uc.addon.engine.AddonProxy;
import com.uc.addon.sdk.remote.protocol.IValueCallback;

import java.util.ArrayList;

final class CameraEventDispatcher
    implements SelectionCallback
{
    final IValueCallback callback;
    final ArrayList list;
    final CameraEventBase owner;

    CameraEventDispatcher(CameraEventBase owner, ArrayList list, IValueCallback callback)
    {
        this.owner = owner;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public final void onSelect(int position)
    {
        // A negative position sends nothing, and a null entry at the chosen position is skipped
        // too.
        if (position >= 0)
        {
            AddonProxy proxy = (AddonProxy)this.list.get(position);
            if (proxy != null)
                proxy.dispatch("event_camera_invoke", null, this.callback);
        }
    }

    /**
     * Per-item actions are ignored; only the plain selection triggers a dispatch.
     */
    @Override
    public final void onSelectAction(int action, int position)
    {
    }
}
