package com.uc.addon.sdk;

/**
 * The entry object of an add-on's code: started with the host payload, asked for the handler of
 * each of its extensions, and stopped.
 */
public interface ValueListener {
    void init(Object payload);

    void destroy();

    AddonHandler open(String name, AddonIconView iconView);

    void onValue(Object value);
}
