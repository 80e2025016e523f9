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
     * These are the same ids that createAddon handles. Keep both in step when adding a built-in
     * addon.
     */
    private static final String[] BUILTIN_ADDON_IDS = {"qrcd", "clpb", "thdm", "rdm", "scsht", "vce", "adb", "rfsh",
            "fetion_share", "uaswitcher", "ucdesktopwidget", "shr_inter"};
    /**
     * Addon instances keyed by id, filled lazily by CachingProvider. An unknown id is stored with
     * a null value.
     */
    HashMap cache = new HashMap();
    Context context;
    /**
     * The provider holds this registry, and context is read only when an addon is created, so
     * setting context in the constructor is early enough.
     */
    private ResourceProvider provider = new CachingProvider(this);

    // Creates the built-in addon for the given id, or null if the id is unknown.
    static ValueListener createAddon(AddonRegistry paramAddonRegistry, String paramString)
    {
        // A null id throws NullPointerException at the first equals() call, before the "adb" check
        // is reached.
        AbstractAddon localAddon = null;
        if (paramString.equals("qrcd"))
        {
            localAddon = new BarcodeScanAddon();
        }
        else if (paramString.equals("clpb"))
        {
            localAddon = new ClipboardAddon();
        }
        else if (paramString.equals("thdm"))
        {
            localAddon = new QuickModeAddon();
        }
        else if (paramString.equals("rdm"))
        {
            localAddon = new SmartReadAddon();
        }
        else if (paramString.equals("scsht"))
        {
            localAddon = new SilentAddon();
        }
        else if (paramString.equals("vce"))
        {
            localAddon = new VoiceAddon();
        }
        else if ("adb".equals(paramString))
        {
            localAddon = new HostMessageAddon();
        }
        else if (paramString.equals("rfsh"))
        {
            localAddon = new ProxyMessageAddon();
        }
        else if (paramString.equals("fetion_share"))
        {
            // The fetion_share and shr_inter addons are the only ones that receive the registry's
            // context.
            localAddon = new FetionShareAddon(paramAddonRegistry.context);
        }
        else if (paramString.equals("uaswitcher"))
        {
            localAddon = new UaSwitcherAddon();
        }
        else if (paramString.equals("ucdesktopwidget"))
        {
            localAddon = new MessageStatsAddon();
        }
        else if (paramString.equals("shr_inter"))
        {
            localAddon = new ShareInterAddon(paramAddonRegistry.context);
        }
        return localAddon;
    }

    public AddonRegistry(Context paramContext)
    {
        this.context = paramContext;
    }

    public final ResourceProvider getProvider()
    {
        return this.provider;
    }
}
