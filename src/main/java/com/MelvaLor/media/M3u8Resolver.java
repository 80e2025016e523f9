/*
 * Downloads and parses an M3U8 playlist before playback, following a variant playlist to its sub
 * playlist. pause reports ready at once when the source copy is already valid; otherwise it
 * submits this task to ExecutorHolder.executor. run loops over HTTP GETs and parses each body with
 * the M3U8 parser from ParserRegistry. A complete result is kept for getPlaylist, its subUri
 * becomes the resolved URI, and the weakly held AssistEvents gets scheduleReady or scheduleError.
 * cancel clears that reference and aborts the current request.
 */
package com.MelvaLor.media;

import com.MelvaLor.media.parser.M3u8Playlist;
import com.MelvaLor.media.parser.ParserRegistry;
import com.MelvaLor.media.parser.ParserType;
import com.MelvaLor.utils.NetMediaUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public final class M3u8Resolver
    implements MediaTask
{
    private boolean resolving;
    /**
     * A weak reference; once it is cleared by cancel or collected, run and onRejected report
     * nothing.
     */
    private WeakReference listenerRef;
    private M3u8Playlist playlist;
    private MediaSource source;
    private HttpGet httpRequest;

    private M3u8Resolver(AssistEvents assistEvents, MediaSource m)
    {
        super();
        resolving = false;
        listenerRef = new WeakReference(assistEvents);
        // Status, type and resolved URI are written to this copy, not to the caller's MediaSource.
        source = m.copy();
    }

    @Override
    public final void pause()
    {
        // A source that is already valid returns here with or without a listener, so no request is
        // made.
        if (source.isValid())
        {
            AssistEvents listener = (AssistEvents) listenerRef.get();
            if (listener != null)
            {
                listener.scheduleReady();
            }
            return;
        }
        if (!resolving)
        {
            // Blocks a second submission while a run is in flight; run and onRejected reset it.
            resolving = true;
            ExecutorHolder.executor.execute(this);
            return;
        }
    }

    public static M3u8Resolver create(AssistEvents assistEvents, MediaSource m)
    {
        return new M3u8Resolver(assistEvents, m);
    }

    public final M3u8Playlist getPlaylist()
    {
        return playlist;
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
        if ((httpRequest != null) && (!httpRequest.isAborted()))
        {
            httpRequest.abort();
        }
    }

    @Override
    public final void run()
    {
        {
            String resolveLog = "try to resolve " + source.getUri();
        }
        // The address fetched on each pass; it becomes the sub playlist URI once a variant is
        // found.
        String uriText = source.getUri().toString();
        // Null until the first parse; a non-null value on a later pass means the body is the sub
        // playlist.
        M3u8Playlist parsed = null;
        String errorMessage = null;
        boolean aborted = false;
        // A variant stream is followed to its sub playlist, which is then parsed into the same playlist.
        while (true)
        {
            try
            {
                // Without this reset, the previous pass's request, already aborted in finally,
                // would make a failure to build the new request look like a cancel.
                httpRequest = null;
                httpRequest = new HttpGet(UriUtils.parseJavaUri(uriText));
                DefaultHttpClient client = new DefaultHttpClient();
                if (this.source.getCookie() != null && this.source.getCookie().length() > 0)
                {
                    httpRequest.setHeader("Cookie", this.source.getCookie());
                }
                httpRequest.setHeader("User-Agent", this.source.getHost());
                // 10000 ms bounds the connect step and each wait for response data.
                HttpConnectionParams.setConnectionTimeout(httpRequest.getParams(), 10000);
                HttpConnectionParams.setSoTimeout(httpRequest.getParams(), 10000);
                HttpResponse response = client.execute(httpRequest);
                int statusCode = response.getStatusLine().getStatusCode();
                source.setHttpStatusCode(statusCode);
                String resolveLog = "HttpResponse status code: " + response.getStatusLine().getStatusCode();
                if (statusCode == 200)
                {
                    Header[] headers = response.getHeaders("Content-Type");
                    String videoType = "";
                    if (headers != null)
                    {
                        for (int e = 0; e < headers.length; e++)
                        {
                            String mimeType = headers[e].getValue();
                            // Each Content-Type value adds its part after the first slash, for
                            // example "application/x-mpegURL" gives "x-mpegURL".
                            videoType = videoType + mimeType.substring(mimeType.indexOf('/') + 1);
                        }

                    }
                    if (source != null)
                    {
                        videoType.equals("");
                    }
                    source.setVideoType(videoType);
                    InputStream input = response.getEntity().getContent();
                    if (input == null)
                    {
                        errorMessage = "m3u8 parse failure, http input stream is null [" + uriText + "].";
                    } else {
                        if (parsed != null)
                        {
                            // The sub playlist is parsed into the first result's info object, and
                            // the loop ends here; the abort in finally still runs.
                            ParserRegistry.parserFor(ParserType.M3U8).parseInto(new InputStreamReader(input), uriText, parsed.info);
                            parsed.close();
                            break;
                        }
                        BufferedInputStream bufferStream = new BufferedInputStream(input);
                        InputStreamReader reader = new InputStreamReader(bufferStream);
                        parsed = ParserRegistry.parserFor(ParserType.M3U8).parse(reader, uriText);
                        // The outcomes are: null is an error, missing info is an error, complete
                        // info ends the loop, and anything else is a variant whose subUri is
                        // fetched next.
                        if (parsed == null)
                        {
                            errorMessage = "m3u8 parse " + uriText + " failure, user cancelled or content is empty!";
                        } else if (parsed.info == null) {
                            errorMessage = "m3u8 parse " + uriText + " succes, but it is empty.";
                        } else if (parsed.info.complete) {
                            String parseLog = uriText + " is parsed.";
                            break;
                        } else {
                            String parseLog = uriText + " is parsed, it is a variant stream, load sub m3u8 list";
                            uriText = parsed.info.subUri;
                        }
                    }
                    input.close();
                } else {
                    errorMessage = "connect error, http response code: " + response.getStatusLine().getStatusCode();
                }
            }
            catch (Exception ex)
            {
                // An abort from cancel surfaces as an exception; aborted keeps errorMessage null
                // and skips every callback.
                aborted = httpRequest != null && httpRequest.isAborted();
                if (!aborted)
                {
                    errorMessage = "m3u8 parse failure, " + ex + "[" + uriText + "].";
                }
                source.setHttpException(ex.toString());
                // Dropping the partial result keeps a failed pass from being taken as complete
                // below.
                parsed = null;
            }
            finally
            {
                if (httpRequest != null)
                {
                    httpRequest.abort();
                }
            }
            // Any error ends the loop; a pass that set neither an error nor a break repeats with
            // the current uriText.
            if (errorMessage != null)
            {
                break;
            }
        }

        if (!aborted) {
            if (parsed != null && parsed.info != null && parsed.info.complete)
            {
                this.playlist = parsed;
                // The resolved URI is the parsed subUri, not the last fetched address.
                // setResolvedUriText ignores an empty string, and in that case isValid stays false
                // and the error branch below is taken.
                this.source.setResolvedUriText(parsed.info.subUri);
            } else {
                errorMessage = errorMessage == null ? "try to get m3u8 content failure" : errorMessage;
            }
            if (source.isValid() && !playlist.isLiveStream())
            {
                String stream = "get m3u8 content success, duration " + NetMediaUtils.formatDuration(playlist.info.duration);
            }
            AssistEvents listener = (AssistEvents) listenerRef.get();
            if (listener != null)
            {
                // The choice between ready and error rests on isValid, which only a non-empty
                // resolved URI sets here.
                if (source.isValid())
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
            // Unlike HttpResolver, a rejected submission is reported as an error, with no fallback
            // URI.
            listener.scheduleError(message);
        }
        resolving = false;
    }

}
