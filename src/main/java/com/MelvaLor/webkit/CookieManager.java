package com.MelvaLor.webkit;

import java.net.HttpCookie;
import java.net.URI;
import java.util.Iterator;
import java.util.List;

/**
 * The engine's cookie jar: cookies set for a URL are kept in a java.net cookie store and handed
 * back as one "name=value; name2=value2" Cookie header for the URLs they match.
 */
public final class CookieManager
{
    private static CookieManager sInstance;

    private final java.net.CookieManager store = new java.net.CookieManager();

    private CookieManager()
    {
    }

    public static synchronized CookieManager getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new CookieManager();
        }
        return sInstance;
    }

    public final void setCookie(String url, String value)
    {
        URI uri = toUri(url);
        if (uri == null || value == null)
        {
            return;
        }
        try
        {
            List cookies = HttpCookie.parse(value);
            for (Iterator it = cookies.iterator(); it.hasNext();)
            {
                store.getCookieStore().add(uri, (HttpCookie) it.next());
            }
        }
        catch (IllegalArgumentException e)
        {
        }
    }

    /**
     * Returns null when the URL is unusable or no cookie matches it.
     */
    public final String getCookie(String url)
    {
        URI uri = toUri(url);
        if (uri == null)
        {
            return null;
        }
        StringBuilder header = new StringBuilder();
        for (Iterator it = store.getCookieStore().get(uri).iterator(); it.hasNext();)
        {
            HttpCookie cookie = (HttpCookie) it.next();
            if (header.length() > 0)
            {
                header.append("; ");
            }
            header.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        return header.length() > 0 ? header.toString() : null;
    }

    private static URI toUri(String url)
    {
        if (url == null)
        {
            return null;
        }
        try
        {
            URI uri = new URI(url);
            return uri.getHost() != null ? uri : null;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
