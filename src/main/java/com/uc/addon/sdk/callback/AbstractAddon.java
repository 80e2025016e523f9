package com.uc.addon.sdk.callback;

import com.uc.addon.sdk.ValueListener;

/**
 * Base of the add-ons that run inside the browser.
 */
public abstract class AbstractAddon implements ValueListener {
    @Override
    public void onValue(Object value) {
    }
}
