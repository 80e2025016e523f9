package com.uc.addon.adapter;

import android.content.Intent;
import android.content.IntentFilter;

import com.uc.addon.engine.AddonProxy;
import com.uc.addon.engine.AddonFactory;
import com.uc.addon.engine.AddonRegistry;
import com.uc.addon.engine.AddonType;
import com.uc.addon.engine.EngineContext;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Keeps loaded receiver proxies, plus a set of their addon ids to reject duplicates. Listeners are
 * notified by posting to the engine handler, not inline.
 */
final class ReceiverRegistry
    implements AddonRegistry, AddonFactory
{
    /**
     * Stays null until the first isAllowed call, so every loop checks it for null first.
     */
    protected ArrayList callbacks;
    protected ArrayList receivers = new ArrayList();
    private HashSet receiverKeys;

    ReceiverRegistry()
    {
        HashSet localHashSet = new HashSet();
        this.receiverKeys = localHashSet;
    }

    /**
     * A visual extension gets a UiExtensionListener, a JavaScript one a JsExtensionCall, any other
     * a plain AddonProxy.
     */
    @Override
    public final AddonProxy createProxy(String addonId, IntentFilter filter, AddonType type)
    {
        if (type == AddonType.VISUAL)
            return new UiExtensionListener(addonId, filter);
        if (type == AddonType.JAVASCRIPT)
            return new JsExtensionCall(addonId, filter);
        return new AddonProxy(addonId, filter);
    }

    @Override
    public final ArrayList findAddons(Intent paramIntent)
    {
        ArrayList localArrayList1;
        // A null intent yields null rather than an empty list.
        if (paramIntent == null)
            localArrayList1 = null;
        else
        {
            localArrayList1 = new ArrayList();
            for (int i = 0; i < this.receivers.size(); i++)
            {
                AddonProxy localAddonProxy = (AddonProxy)this.receivers.get(i);
                IntentFilter localIntentFilter = localAddonProxy.getFilter();
                // IntentFilter.match returns a negative code when the intent does not match.
                if (localIntentFilter.match(null, paramIntent, false, null) >= 0)
                    localArrayList1.add(localAddonProxy);
            }
        }
        return localArrayList1;
    }

    @Override
    public final boolean canLoad(AddonProxy paramAddonProxy)
    {
        boolean bool = false;
        // A proxy whose id is already loaded is rejected with false, and listeners are not
        // notified.
        if (!this.receiverKeys.contains(paramAddonProxy.getAddonId()))
        {
            this.receivers.add(paramAddonProxy);
            this.receiverKeys.add(paramAddonProxy.getAddonId());
            if (this.callbacks != null)
                for (int j = 0; j < this.callbacks.size(); j++)
                {
                    AddonStateListener localAddonStateListener2 = (AddonStateListener)this.callbacks.get(j);
                    if (localAddonStateListener2 != null)
                        EngineContext.getHandler().post(new NotifyTask(this, localAddonStateListener2, paramAddonProxy));
                }
            bool = true;
        }
        return bool;
    }

    @Override
    public final boolean canUnload(AddonProxy paramAddonProxy)
    {
        // The id is removed from the key set even when the proxy itself was not in the list.
        boolean bool1 = this.receivers.remove(paramAddonProxy);
        this.receiverKeys.remove(paramAddonProxy.getAddonId());
        if (bool1)
        {
            if (this.callbacks != null)
                for (int i = 0; i < this.callbacks.size(); i++)
                {
                    AddonStateListener localAddonStateListener = (AddonStateListener)this.callbacks.get(i);
                    if (localAddonStateListener != null)
                        EngineContext.getHandler().post(new UnloadNotifyTask(this, localAddonStateListener, paramAddonProxy));
                }
            // Release happens right after posting, so the posted listener tasks run after the
            // proxy has been released.
            paramAddonProxy.release();
        }
        return bool1;
    }

    @Override
    public final void onAddonAdded(AddonProxy paramAddonProxy)
    {
        // The proxy is enabled before any listener notification is posted.
        paramAddonProxy.setEnabled(true);
        if (this.callbacks != null)
            for (int i = 0; i < this.callbacks.size(); i++)
            {
                AddonStateListener localAddonStateListener = (AddonStateListener)this.callbacks.get(i);
                if (localAddonStateListener != null)
                    EngineContext.getHandler().post(new EnableNotifyTask(this, localAddonStateListener, paramAddonProxy));
            }
    }

    @Override
    public final void onAddonRemoved(AddonProxy paramAddonProxy)
    {
        paramAddonProxy.setEnabled(false);
        if (this.callbacks != null)
            for (int i = 0; i < this.callbacks.size(); i++)
            {
                AddonStateListener localAddonStateListener = (AddonStateListener)this.callbacks.get(i);
                if (localAddonStateListener != null)
                    EngineContext.getHandler().post(new DisableNotifyTask(this, localAddonStateListener, paramAddonProxy));
            }
    }

    /**
     * Every call registers the listener and returns true, because ArrayList.add always does. The
     * string is ignored. A listener added twice is notified twice.
     */
    @Override
    public final boolean isAllowed(AddonStateListener paramAddonStateListener, String paramString)
    {
        if (this.callbacks == null)
            this.callbacks = new ArrayList();
        return this.callbacks.add(paramAddonStateListener);
    }
}
