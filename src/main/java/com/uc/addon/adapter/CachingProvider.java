/*
 * Serves add-ons from the registry's cache. On the first request for an id it builds the add-on
 * through AddonRegistry.createAddon, and on release it drops the id from the cache.
 */
package com.uc.addon.adapter;

import com.uc.addon.engine.ResourceProvider;
import com.uc.addon.sdk.ValueListener;

final class CachingProvider
    implements ResourceProvider
{
    final AddonRegistry registry;

    CachingProvider(AddonRegistry registry)
    {
        this.registry = registry;
    }

    @Override
    public final ValueListener findResource(String id)
    {
        ValueListener addon = (ValueListener)this.registry.cache.get(id);
        // An unknown id yields null, which is stored as well. A stored null looks like a miss, so
        // every later lookup for that id calls createAddon again.
        if (addon == null)
        {
            addon = AddonRegistry.createAddon(this.registry, id);
            this.registry.cache.put(id, addon);
        }
        return addon;
    }

    @Override
    public final void releaseResource(String id)
    {
        // Release only drops the cache entry, so the next findResource for that id builds a new
        // add-on.
        this.registry.cache.remove(id);
    }
}
