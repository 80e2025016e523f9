package com.uc.addon.sdk.internal;

import com.uc.addon.sdk.AddonHandler;
import com.uc.addon.sdk.AddonIconView;
import com.uc.addon.sdk.callback.AbstractAddon;
import com.uc.addon.sdk.callback.Payload;

/**
 * An add-on whose code ships inside the browser: enabled with the host payload, it makes the
 * handler of each extension by name.
 */
public abstract class BuiltinAddon extends AbstractAddon {
    public abstract AddonHandler createHandler(String name, AddonIconView iconView);

    public abstract void onEnabled(Payload payload);

    public abstract void onDisabled();

    @Override
    public final void init(Object payload) {
        onEnabled((Payload) payload);
    }

    @Override
    public final void destroy() {
        onDisabled();
    }

    @Override
    public final AddonHandler open(String name, AddonIconView iconView) {
        return createHandler(name, iconView);
    }
}
