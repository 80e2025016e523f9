package com.uc.addon.sdk.remote.protocol;

import java.io.Serializable;

public final class TabUpdateProperties implements Serializable {
    public String url;
    public Boolean active;
}
