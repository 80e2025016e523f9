/*
 * Keeps the engine's list of loaded add-on proxies and tells registered AddonStateListener objects
 * about changes. canLoad and canUnload add and drop proxies, keyed by add-on id in receiverKeys so
 * an id is loaded at most once. findAddons filters the list by intent. Listener callbacks never
 * run inline: each load, unload, enable or disable posts one task per listener to EngineContext's
 * handler. isAllowed adds listeners, and createProxy picks the proxy class by add-on type.
 */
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

final class ReceiverRegistry
    implements AddonRegistry, AddonFactory
{
    /**
     * Created by the first isAllowed call; while it is null no listener exists, and each notifying
     * method checks for that.
     */
    protected ArrayList callbacks;
    protected ArrayList receivers = new ArrayList();
    /**
     * Holds the ids of the proxies in receivers, so a second proxy with an id already loaded is
     * kept out of the list.
     */
    private HashSet receiverKeys;

    ReceiverRegistry()
    {
        this.receiverKeys = new HashSet();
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
    public final ArrayList findAddons(Intent intent)
    {
        ArrayList matches;
        if (intent == null)
            matches = null;
        else
        {
            matches = new ArrayList();
            for (int i = 0; i < this.receivers.size(); i++)
            {
                AddonProxy proxy = (AddonProxy)this.receivers.get(i);
                IntentFilter filter = proxy.getFilter();
                // IntentFilter.match returns a negative code on a mismatch, so any non-negative
                // result counts as a match. A null intent returns null rather than an empty list.
                if (filter.match(null, intent, false, null) >= 0)
                    matches.add(proxy);
            }
        }
        return matches;
    }

    @Override
    public final boolean canLoad(AddonProxy proxy)
    {
        boolean loaded = false;
        // A repeated id returns false and adds nothing, even when the proxy is a different object.
        if (!this.receiverKeys.contains(proxy.getAddonId()))
        {
            this.receivers.add(proxy);
            this.receiverKeys.add(proxy.getAddonId());
            if (this.callbacks != null)
                for (int j = 0; j < this.callbacks.size(); j++)
                {
                    AddonStateListener listener = (AddonStateListener)this.callbacks.get(j);
                    if (listener != null)
                        EngineContext.getHandler().post(new NotifyTask(this, listener, proxy));
                }
            loaded = true;
        }
        return loaded;
    }

    @Override
    public final boolean canUnload(AddonProxy proxy)
    {
        // The id is removed from receiverKeys whether or not the proxy was in the list. Listeners
        // are notified and the proxy released only when the removal succeeded.
        boolean removed = this.receivers.remove(proxy);
        this.receiverKeys.remove(proxy.getAddonId());
        if (removed)
        {
            if (this.callbacks != null)
                for (int i = 0; i < this.callbacks.size(); i++)
                {
                    AddonStateListener listener = (AddonStateListener)this.callbacks.get(i);
                    if (listener != null)
                        EngineContext.getHandler().post(new UnloadNotifyTask(this, listener, proxy));
                }
            // Runs right after the unload tasks are posted, so those tasks may run after the proxy
            // has been released.
            proxy.release();
        }
        return removed;
    }

    @Override
    public final void onAddonAdded(AddonProxy proxy)
    {
        // Enabling leaves receivers unchanged: it only sets the proxy's flag and posts one enable
        // task per listener.
        proxy.setEnabled(true);
        if (this.callbacks != null)
            for (int i = 0; i < this.callbacks.size(); i++)
            {
                AddonStateListener listener = (AddonStateListener)this.callbacks.get(i);
                if (listener != null)
                    EngineContext.getHandler().post(new EnableNotifyTask(this, listener, proxy));
            }
    }

    @Override
    public final void onAddonRemoved(AddonProxy proxy)
    {
        // Mirrors onAddonAdded: the proxy stays loaded and only its flag and the posted disable
        // tasks differ.
        proxy.setEnabled(false);
        if (this.callbacks != null)
            for (int i = 0; i < this.callbacks.size(); i++)
            {
                AddonStateListener listener = (AddonStateListener)this.callbacks.get(i);
                if (listener != null)
                    EngineContext.getHandler().post(new DisableNotifyTask(this, listener, proxy));
            }
    }

    @Override
    public final boolean isAllowed(AddonStateListener listener, String id)
    {
        // Accepts any listener, duplicates and null included; null entries are skipped when
        // notifying. The result is ArrayList.add's, which is always true.
        if (this.callbacks == null)
            this.callbacks = new ArrayList();
        return this.callbacks.add(listener);
    }
}
