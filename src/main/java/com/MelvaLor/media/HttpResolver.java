/*
 * Checks a media URI with an HTTP GET before playback. pause reports ready at once when the source
 * copy is already valid; otherwise it submits this task to ExecutorHolder.executor. run sends the
 * request with cookie and user agent and records the status code, content subtype and any redirect
 * target on the copy. It then schedules ready or error on the weakly held AssistEvents. cancel
 * drops that reference and aborts the request, so later results find no listener.
 */
package com.MelvaLor.media;

import java.lang.ref.WeakReference;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

final class HttpResolver
    implements MediaTask
{
    private boolean resolving;
    /**
     * A weak reference, so this task does not keep the events owner alive; once it is cleared or
     * collected, results are dropped.
     */
    private WeakReference listenerRef;
    private HttpGet request;
    protected MediaSource source;

    private HttpResolver(AssistEvents events, MediaSource source)
    {
        resolving = false;
        listenerRef = new WeakReference(events);
        // Status, type and resolved URI are written to this copy, not to the caller's MediaSource;
        // getSource returns the copy.
        this.source = source.copy();
        request = new HttpGet(UriUtils.toJavaUri(this.source.getUri()));
    }

    public static HttpResolver create(AssistEvents events, MediaSource source)
    {
        return new HttpResolver(events, source);
    }

    @Override
    public final void pause()
    {
        // A source that is already valid needs no request, so readiness is scheduled directly.
        if (source.isValid())
        {
            AssistEvents events = (AssistEvents) listenerRef.get();
            if (events != null)
            {
                events.scheduleReady();
                return;
            }
        } else if (!resolving)
        {
            // Blocks a second submission while a run is in flight; run and onRejected reset it at
            // their end.
            resolving = true;
            ExecutorHolder.executor.execute(this);
            return;
        }
    }

    @Override
    public final MediaSource getSource()
    {
        return source;
    }

    @Override
    public final void cancel()
    {
        listenerRef.clear();
        if (!request.isAborted())
        {
            request.abort();
        }
    }

    @Override
    public final void run()
    {
        // ready is never set to 0 in this method, so every run that is not aborted ends in
        // scheduleReady, and a failure falls back to the original URI.
        int ready = 1;
        if (source.getCookie() != null && source.getCookie().length() > 0)
        {
            String pollLog = "try to resolve " + request.getURI().toString() + ", cookie: " + source.getCookie();
        } else
        {
            String pollLog = "try to resolve " + request.getURI().toString();
        }
        String errorMessage = null;
        // The tracker is installed as the client's redirect handler; when its redirectedUri is
        // set, it becomes the resolved URI.
        RedirectTracker redirectTracker = new RedirectTracker(this, (byte) 0);
        int success = 0;
        boolean aborted = false;
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            client.setRedirectHandler(redirectTracker);
            if (source.getCookie() != null && source.getCookie().length() > 0)
            {
                request.setHeader("Cookie", source.getCookie());
            }
            request.setHeader("User-Agent", source.getHost());
            // 10000 ms bounds the connect step and each wait for response data.
            HttpConnectionParams.setConnectionTimeout(request.getParams(), 10000);
            HttpConnectionParams.setSoTimeout(request.getParams(), 10000);
            HttpResponse response = client.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            // Appended to any status already held, for example 200 after "404" gives "404.200",
            // until takeHttpStatus clears it.
            source.setHttpStatusCode(statusCode);
            String responseLog = "http response status code: " + statusCode;
            if (statusCode == 200)
            {
                Header[] headers = response.getHeaders("Content-Type");
                String videoType = "";
                if (headers != null)
                {
                    for (int type = 0; type < headers.length; type++)
                    {
                        String mimeType = headers[type].getValue();
                        // Each Content-Type value adds its part after the first slash, and several
                        // headers are joined with no separator. For example, "video/mp4" gives
                        // "mp4"; a value with no slash is kept whole, since indexOf returns -1.
                        videoType = videoType + mimeType.substring(mimeType.indexOf('/') + 1);
                    }

                }
                if (source != null)
                {
                    videoType.equals("");
                }
                source.setVideoType(videoType);
                success = 1;
                if (redirectTracker.redirectedUri != null)
                {
                    // The last redirect target wins over the requested URI.
                    source.setResolvedUriText(redirectTracker.redirectedUri.toString());
                } else {
                    source.setResolvedUri(source.getUri());
                }
            } else
            {
                errorMessage = "connect error, http response status code: " + response.getStatusLine().getStatusCode();
                success = 0;
            }
        } catch (Exception ex)
        {
            // An abort from cancel surfaces here as an exception; aborted suppresses the error
            // text and every callback.
            aborted = request.isAborted();
            if (!aborted)
            {
                errorMessage = "http request failure: " + ex;
            }
            // setHttpException reduces this text to the simple exception name before "Exception".
            source.setHttpException(ex.toString());
        } finally
        {
            // Aborting in finally releases the connection whether or not the request succeeded.
            request.abort();
        }
        if (!aborted)
        {
            if (success != 0)
            {
                String resolveDoneLog = "Uri resolve done: " + source.toString();
                ready = success;
            } else
            {
                // A failed request falls back to the original URI.
                source.setResolvedUri(source.getUri());
            }
            AssistEvents listener = (AssistEvents) listenerRef.get();
            if (listener != null)
            {
                if (ready != 0)
                {
                    listener.scheduleReady();
                } else
                {
                    listener.scheduleError(errorMessage);
                }
            }
        }
        resolving = false;
    }

    @Override
    public final void onRejected()
    {
        String message = source.toString() + " resolve was rejected";
        AssistEvents listener = (AssistEvents) listenerRef.get();
        if (listener != null)
        {
            // A rejected submission is handled like a failed request: the original URI is used and
            // ready is scheduled, but only while a listener is still held.
            source.setResolvedUri(source.getUri());
            listener.scheduleReady();
        }
        resolving = false;
    }

}
