/*
 * Holds one media request: the original and resolved URI, the cookie from the webkit
 * CookieManager, the user agent chosen for the referrer host, and a resolution state. It also
 * holds diagnostic text for content type and HTTP status. Resolver tasks work on copies and mark
 * them VALID when a non-empty resolved URI is set. The status text accumulates codes and exception
 * names joined by dots until takeHttpStatus reads and clears it.
 */
package com.MelvaLor.media;

import android.content.Context;
import android.net.Uri;

import com.MelvaLor.business.useragent.UserAgentManager;
import com.MelvaLor.webkit.CookieManager;

public final class MediaSource
{

    private Context context;
    private Uri uri;
    private Uri resolvedUri;
    /**
     * Holds the User-Agent string, not a host name; every sender in these files puts it in the
     * User-Agent header.
     */
    private String host;
    /**
     * Only UNKNOWN and VALID are ever set in this class.
     */
    private UriState state;
    private String cookie;
    private String videoType;
    private String httpStatus;

    @Override
    public final Object clone()
    {
        return copy();
    }

    private MediaSource()
    {
        state = UriState.UNKNOWN;
        videoType = null;
        httpStatus = null;
    }

    public MediaSource(Context context, Uri uri, Uri referrer)
    {
        this.state = UriState.UNKNOWN;
        this.videoType = null;
        this.httpStatus = null;
        // The application context is stored instead of the one passed in.
        this.context = context.getApplicationContext();
        reset(uri, referrer);
    }

    private void reset(Uri uri, Uri referrer)
    {
        this.uri = uri;
        // resolvedUri starts equal to uri, and state returns to UNKNOWN, so a reset source has to
        // be resolved again.
        resolvedUri = uri;
        state = UriState.UNKNOWN;
        if (this.uri != null)
        {
            CookieManager cm = CookieManager.getInstance();
            cookie = cm.getCookie(uri.toString());
            // An empty cookie becomes null, so later checks treat it as absent.
            if (cookie != null && cookie.length() <= 0)
            {
                cookie = null;
            }
        } else
        {
            cookie = null;
        }
        // A null referrer looks up an empty host; if the manager returns null or empty,
        // UserAgent.USER_AGENT is used.
        host = UserAgentManager.getInstance().getUserAgent(referrer != null ? referrer.getHost() : "");
        if (host == null || host.length() == 0)
        {
            host = UserAgent.USER_AGENT;
        }
    }

    public final boolean isValid()
    {
        return state == UriState.VALID;
    }

    public final String getHost()
    {
        return host;
    }

    public final Uri getUri()
    {
        return uri;
    }

    public final Uri getResolvedUri()
    {
        return resolvedUri;
    }

    public final String getCookie()
    {
        return cookie;
    }

    public final Context getContext()
    {
        return context;
    }

    public final void update(Uri uri, Uri referrer)
    {
        // Nothing changes for the same URI, so its resolved state, cookie and user agent are kept
        // even if the referrer differs.
        if (this.uri == null || !this.uri.equals(uri))
        {
            reset(uri, referrer);
        }
    }

    public final void setResolvedUri(Uri uri)
    {
        // An empty URI is ignored, leaving both resolvedUri and state unchanged.
        if (uri.toString().length() > 0)
        {
            resolvedUri = uri;
            state = UriState.VALID;
        }
    }

    public final void setResolvedUriText(String uriText)
    {
        if (uriText.length() > 0)
        {
            resolvedUri = Uri.parse(uriText);
            state = UriState.VALID;
        }
    }

    public final MediaSource copyFrom(MediaSource src)
    {
        context = src.context;
        uri = src.uri;
        resolvedUri = src.resolvedUri;
        host = src.host;
        cookie = src.cookie;
        state = src.state;
        videoType = src.videoType;
        httpStatus = src.httpStatus;
        return this;
    }

    public final MediaSource copy()
    {
        // Copies every field into a fresh instance, so changes to the copy's fields do not reach
        // this source.
        return (new MediaSource()).copyFrom(this);
    }

    @Override
    public final String toString()
    {
        StringBuilder builder = new StringBuilder();
        String uriText = uri == null ? "" : uri.toString();
        if (uriText.length() > 0 && resolvedUri != null)
        {
            // When resolution changed the URI, the output reads resolved, then " <- ", then
            // original, e.g. "b.ts <- a.m3u8".
            if (uri.equals(resolvedUri))
            {
                builder.append(uriText);
            } else
            {
                builder.append(resolvedUri.toString()).append(" <- ").append(uriText);
            }
        } else
        {
            builder.append(uriText);
        }
        if (cookie != null && cookie.length() > 0)
        {
            builder.append(", Cookie: ").append(cookie);
        }
        return builder.toString();
    }

    public final void setVideoType(String type)
    {
        String s = "setVideoType type=" + type + ", " + videoType;
        videoType = type;
    }

    public final String getVideoType()
    {
        String s = "getVideoType " + videoType;
        return videoType;
    }

    public final void setHttpStatusCode(int code)
    {
        String s = "setHttpStatusCode code=" + code + ", " + httpStatus;
        String codeStr = String.valueOf(code);
        if (httpStatus == null)
        {
            httpStatus = codeStr;
        } else
        {
            // For example, 302 after "200" gives "200.302".
            httpStatus = httpStatus + "." + codeStr;
        }
    }

    public final String takeHttpStatus()
    {
        String s = "getHttpStatus " + httpStatus;
        String result = httpStatus;
        // Cleared on read, so a later request starts a fresh status chain.
        httpStatus = null;
        return result;
    }

    public final void setHttpException(String log)
    {
        String s = "setHttpException " + log;
        int lastDot = -1;
        int exceptionIdx = log.indexOf("Exception");
        // For "java.net.SocketTimeoutException: timed out", the last dot before "Exception" gives
        // the name "SocketTimeout". Without "Exception" or a preceding dot, name stays null.
        if (exceptionIdx != -1)
        {
            lastDot = log.lastIndexOf(".", exceptionIdx);
        }
        String name = null;
        if (lastDot != -1)
        {
            name = log.substring(lastDot + 1, exceptionIdx);
        }
        if (httpStatus == null)
        {
            httpStatus = name;
        } else {
            httpStatus = httpStatus + "." + name;
        }
    }
}
