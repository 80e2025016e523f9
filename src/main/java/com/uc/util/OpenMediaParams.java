package com.uc.util;

import java.util.Map;

/**
 * A media file to open (message 1252): its content type and named values such as "url".
 */
public final class OpenMediaParams
{
    private final String mimeType;
    private final Map params;

    public OpenMediaParams(String mimeType, Map params)
    {
        this.mimeType = mimeType;
        this.params = params;
    }

    public final String getMimeType()
    {
        return mimeType;
    }

    public final Object getParam(String key)
    {
        return params == null ? null : params.get(key);
    }
}
