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

    CameraEventDispatcher(CameraEventBase paramCameraEventBase, ArrayList paramArrayList, IValueCallback paramIValueCallback)
    {
        this.owner = paramCameraEventBase;
        this.list = paramArrayList;
        this.callback = paramIValueCallback;
    }

    @Override
    public final void onSelect(int paramInt)
    {
        // A negative index means nothing was chosen, so the event is not dispatched and the
        // callback is never called. A non-negative index must be less than the list size.
        if (paramInt >= 0)
        {
            AddonProxy localAddonProxy = (AddonProxy)this.list.get(paramInt);
            if (localAddonProxy != null)
                localAddonProxy.dispatch("event_camera_invoke", null, this.callback);
        }
    }

    /**
     * Intentionally empty, because only the plain selection is handled.
     */
    @Override
    public final void onSelectAction(int paramInt1, int paramInt2)
    {
    }
}
