package com.uc.addon.sdk.remote.protocol;

import java.io.Serializable;

public final class JSParam implements Serializable {
    public String script;
}
