package com.uc.addon.adapter;

import com.uc.addon.engine.ResourceProvider;
import com.uc.addon.sdk.ValueListener;

final class CachingProvider
    implements ResourceProvider
{
    final AddonRegistry registry;

    CachingProvider(AddonRegistry paramAddonRegistry)
    {
        this.registry = paramAddonRegistry;
    }

    @Override
    public final ValueListener findResource(String paramString)
    {
        // A cached null looks the same as a missing entry. An unknown id is therefore looked up
        // again and re-stored as null on every call.
        ValueListener localValueListener = (ValueListener)this.registry.cache.get(paramString);
        if (localValueListener == null)
        {
            localValueListener = AddonRegistry.createAddon(this.registry, paramString);
            this.registry.cache.put(paramString, localValueListener);
        }
        return localValueListener;
    }

    @Override
    public final void releaseResource(String paramString)
    {
        // Dropping the entry means the next findResource for this id creates a new instance.
        this.registry.cache.remove(paramString);
    }
}
