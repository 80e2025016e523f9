package com.uc.addon.sdk.internal;

import com.uc.addon.sdk.AddonHandler;

/**
 * A handler run when the user clicks the extension's icon.
 */
public abstract class AddonAction implements AddonHandler {
    public abstract void onClick();
}
