package com.uc.addon.sdk.remote.protocol;

import java.io.Serializable;

public final class TabProperties implements Serializable {
    public int id;
    public String url;
    public String title;
    public boolean active;
}
