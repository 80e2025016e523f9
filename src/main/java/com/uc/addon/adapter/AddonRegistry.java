/*
 * Builds the browser's built-in add-ons on demand by short id and exposes them through a
 * ResourceProvider. The provider is a CachingProvider over this registry. It reads and writes the
 * shared cache map and calls createAddon on a miss, so an id keeps one add-on object until it is
 * released. The context passed to the constructor is read by createAddon and given to the two
 * add-ons that take a Context.
 */
package com.uc.addon.adapter;

import android.content.Context;

import com.uc.addon.engine.ResourceProvider;
import com.uc.addon.sdk.ValueListener;
import com.uc.addon.sdk.callback.AbstractAddon;
import com.uc.browser.addon.builtin.BarcodeScanAddon;
import com.uc.browser.addon.builtin.ClipboardAddon;
import com.uc.browser.addon.builtin.FetionShareAddon;
import com.uc.browser.addon.builtin.HostMessageAddon;
import com.uc.browser.addon.builtin.MessageStatsAddon;
import com.uc.browser.addon.builtin.ProxyMessageAddon;
import com.uc.browser.addon.builtin.QuickModeAddon;
import com.uc.browser.addon.builtin.ShareInterAddon;
import com.uc.browser.addon.builtin.SilentAddon;
import com.uc.browser.addon.builtin.SmartReadAddon;
import com.uc.browser.addon.builtin.UaSwitcherAddon;
import com.uc.browser.addon.builtin.VoiceAddon;

import java.util.HashMap;

public final class AddonRegistry
{
    /**
     * Lists the same twelve ids that createAddon recognizes.
     */
    private static final String[] BUILTIN_ADDON_IDS = {"qrcd", "clpb", "thdm", "rdm", "scsht", "vce", "adb", "rfsh",
            "fetion_share", "uaswitcher", "ucdesktopwidget", "shr_inter"};
    /**
     * Maps each id to the add-on built for it; CachingProvider fills it and removes entries from
     * it.
     */
    HashMap cache = new HashMap();
    Context context;
    /**
     * Created during field initialization, before the constructor body sets context.
     * CachingProvider only stores the registry reference, so context is read later, when
     * createAddon runs.
     */
    private ResourceProvider provider = new CachingProvider(this);

    // Creates the built-in addon for the given id, or null if the id is unknown.
    static ValueListener createAddon(AddonRegistry registry, String id)
    {
        // Stays null when no branch matches, so an unknown id such as "xyz" returns null. A null
        // id throws NullPointerException at the first comparison, because id.equals is called on
        // it.
        AbstractAddon addon = null;
        if (id.equals("qrcd"))
        {
            addon = new BarcodeScanAddon();
        }
        else if (id.equals("clpb"))
        {
            addon = new ClipboardAddon();
        }
        else if (id.equals("thdm"))
        {
            addon = new QuickModeAddon();
        }
        else if (id.equals("rdm"))
        {
            addon = new SmartReadAddon();
        }
        else if (id.equals("scsht"))
        {
            addon = new SilentAddon();
        }
        else if (id.equals("vce"))
        {
            addon = new VoiceAddon();
        }
        else if ("adb".equals(id))
        {
            addon = new HostMessageAddon();
        }
        else if (id.equals("rfsh"))
        {
            addon = new ProxyMessageAddon();
        }
        else if (id.equals("fetion_share"))
        {
            // FetionShareAddon and ShareInterAddon are the only ones built with the registry's
            // context.
            addon = new FetionShareAddon(registry.context);
        }
        else if (id.equals("uaswitcher"))
        {
            addon = new UaSwitcherAddon();
        }
        else if (id.equals("ucdesktopwidget"))
        {
            addon = new MessageStatsAddon();
        }
        else if (id.equals("shr_inter"))
        {
            addon = new ShareInterAddon(registry.context);
        }
        return addon;
    }

    public AddonRegistry(Context context)
    {
        this.context = context;
    }

    public final ResourceProvider getProvider()
    {
        return this.provider;
    }
}
