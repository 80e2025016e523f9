/*
 * An Android Handler that drives one load for native code and reports its progress back through
 * the native methods, using requestId as the native handle. requestURL, called from native code,
 * pulls control headers out of the request, tries the HTTP cache through tryCache, and otherwise
 * passes the request to NetworkManager. Network and cache callbacks turn each event into a
 * numbered Message, and handleMessage processes them in arrival order: status line, headers, body
 * data, finish, error, redirect and upload progress. In async mode messages wait in
 * pendingMessages until pumpMessages runs; otherwise they are posted to the handler's looper. Body
 * bytes gather in dataBuffer on the callback thread and are drained on the handler side to native
 * code and, when set, to cacheWriter. The static liveCount and pause flag are shared by all
 * listeners.
 */
package com.MelvaLor.Network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.business.headers.HeaderRewriter;
import com.MelvaLor.business.jni.CoreBusinessBridge;
import com.MelvaLor.business.stat.BackForwardStat;
import com.MelvaLor.Network.footprint.FootprintHandler;
import com.MelvaLor.Network.footprint.TimeoutListener;
import com.MelvaLor.ucflags.WebPreference;
import com.MelvaLor.utils.QQProxyParamConfig;
import com.uc.util.Base64Codec;
import com.MelvaLor.webkit.ListenerCenter;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.http.HttpHost;

public class LoadListener extends Handler implements LoadCallback {
    public static Context sContext;// may be null, always check

    private static int liveCount;// number of live listeners
    private String url;
    /**
     * Set from the url argument of requestURL; getRequestUrl returns it unless useRealUrl is set
     * and realMethod is non-null.
     */
    private String requestUrl;
    private String realUrl; // real request url
    private String realMethod;
    /**
     * decLiveCount zeroes this, so failLoad and cleanupCache skip their native call and their
     * second decrement once the request is released.
     */
    private int requestId;// native handle, 0 once released
    private String contentType;
    private String charset;
    private String contentDisposition;
    private String errorMessage;
    private String transferEncoding;
    private HttpHost host;
    /**
     * An unknown length of -1 is stored as 0 in message 100, so native code never receives a
     * negative length.
     */
    public long contentLength;// collected while parsing the header
    private HeaderSink response;
    private String statusReason;
    private RequestHandler requestHandler;
    private ResponseInfo responseInfo;
    /**
     * Copied from proxyFlags in requestURL; selects the branch tryCache takes: 1, 2, 3 or any
     * other value.
     */
    int loadFlags;
    /**
     * Cleared when the header message is handled.
     */
    private boolean headerPending;
    /**
     * Set by ReleaseLoadListener and by a rejected redirect; most message handlers stop early once
     * it is true.
     */
    private boolean aborted;
    private boolean redirected;
    private boolean useProxyCache;
    /**
     * Copied from forceRevalidation in requestURL; makes getUrl and getRequestUrl prefer realUrl
     * and realMethod when those are non-null.
     */
    private boolean useRealUrl;
    /**
     * Compared with 8 in message 140; at 8 or more the load fails with -9.
     */
    private int redirectCount;
    private Vector pendingMessages;// messages held until pumpMessages() runs
    private StreamReadTask loadTask;// read from the cache directly
    /**
     * requestURL removes the control headers RealRequestUrl, RealHttpMethod, BFAccessNetworkCause
     * and ProxySecondConnect from this map before any request is made.
     */
    private Map<String, String> requestHeaders;// header collection
    private byte[] postBody;
    /**
     * Set when a form part is added through setUploadMap; the start is reported in requestURL, and
     * the result is reported once on the first header or on failure, then the flag is cleared.
     */
    private boolean isUpload;

    private Map uploadFormData = null;
    private Map uploadFiles = null;
    /**
     * A non-zero total makes requestURL drop postData, so the upload maps carry the body instead.
     */
    private long uploadFileTotalLen = 0;

    /**
     * Read without the lock in onData; only setPaused(false) notifies waiters.
     */
    private static boolean paused;
    private static final Object pauseLock;

    /**
     * Written by onData under its own monitor, polled by drainData, and emptied by onStatusLine so
     * body bytes of an earlier response are discarded.
     */
    private final ChunkedBuffer dataBuffer;

    /**
     * Set from the constructor's userForceDownload; returned by isForceRefreshFlag and
     * isIgnoreCache, and in tryCache it stops loadFlags 2 and the default branch from serving a
     * cache hit.
     */
    private boolean forceRefresh;
    /**
     * shouldCache(cacheFlags) and not forceRevalidation; gates both storing a response and loading
     * a 304 body or a redirect target from the cache.
     */
    private boolean cacheEligible;
    private boolean async;
    /**
     * Set by startLoad; passed to nativeCreateResponse and selects the ResourceLocation header
     * value HttpCache or Network.
     */
    boolean fromCache;

    private int statusCode;// set when parsing the header, also used to determine whether cacheable

    private int errorCode;
    private HttpAuthChallenge authChallenge;
    /**
     * Incremented for every message 140, including hops that then fail; sent to native code as the
     * redirectCount header.
     */
    private int redirectTotal;
    private int failCount;
    /**
     * Value of the ProxySecondConnect request header; only the exact string "1" makes
     * isProxySecondConnect true.
     */
    private String proxySecondConnect;

    /**
     * Starts at 16 and is replaced by cacheFlags in requestURL; also picks the statistics
     * histogram bucket, clamped to 0..16.
     */
    private int cacheMode;

    private CacheEntry cacheHit;// set on a cache hit, otherwise null
    private CacheEntry cacheWriter;// points to a valid CacheEntry once the response header is stored
    private PerfStats perfStats;
    private boolean fromPrefetch;
    public int preConnect;

    private Context appContext;
    private RequestTiming timing;// timings of the request

    @Override
    protected void finalize() {
    }

    /**
     * Each listener copies sContext into appContext in its constructor, so listeners created
     * before this call keep a null context.
     */
    public static void setContext(final Context context) {
        sContext = context;
    }

    /**
     * Pausing only sets the flag: onData waits up to 500 ms on pauseLock after each chunk while it
     * is set, and unpausing wakes every waiter at once.
     */
    public static void setPaused(final boolean paused) {
        LoadListener.paused = paused;
        if (!paused) {
            synchronized (pauseLock) {
                pauseLock.notifyAll();
            }
        }
    }

    /*
     * Called from native code.
     */
    @Jni
    LoadListener(final String url, final int nativeResponse, final boolean isAsyncRequest,
        boolean userForceDownload) {
        // Balanced by decLiveCount, which runs once per listener as long as requestId is non-zero
        // when it is called.
        LoadListener.liveCount++;
        this.dataBuffer = new ChunkedBuffer();
        this.cacheEligible = false;
        this.fromCache = false;
        this.errorCode = 0;
        this.redirectTotal = 0;
        this.failCount = 0;
        this.proxySecondConnect = null;
        this.cacheMode = 16;
        this.fromPrefetch = false;
        this.timing = null;
        this.cacheHit = null;
        this.cacheWriter = null;
        this.perfStats = null;
        this.preConnect = 0;
        this.appContext = LoadListener.sContext;
        // Must run before requestURL, which fails the load with -70 when setUrl left host null or
        // gave it an empty host name.
        this.setUrl(url);
        this.requestHeaders = new HashMap();
        this.requestId = nativeResponse;
        this.contentType = "";
        this.charset = "";
        this.contentDisposition = "";
        this.async = isAsyncRequest;
        // Only async listeners get a queue; queueMessage uses it only when async is true.
        if (this.async) {// messages are queued and pumped later
            this.pendingMessages = new Vector();
        }
        this.forceRefresh = userForceDownload;
        this.useRealUrl = false;
        this.isUpload = false;
        // PerfStats keeps this listener, and onStats posts its bundle messages through it.
        this.perfStats = new PerfStats(this);
        DnsStat.getInstance().setHandler(this);
    }

    /**
     * Goes through queueMessage, so bundle messages follow the same async or posted path as every
     * other event and keep their order.
     */
    private static void postBundleMessage(final LoadListener listener, final int what, final Bundle bundle) {
        final Message message = listener.obtainMessage(what);
        message.setData(bundle);
        listener.queueMessage(message);
    }

    /**
     * Returns the referer.
     */
    @Override
    public final String getReferer() {
        // Returns null when the request carries no Referer header.
        return (this.requestHeaders != null) ? (String) this.requestHeaders.get("Referer") : null;
    }

    @Override
    public final boolean isProxySecondConnect() {
        return (this.proxySecondConnect != null) && this.proxySecondConnect.equals("1");
    }

    @Override
    public final String getUrl() {
        return (this.useRealUrl && this.realUrl != null) ? this.realUrl : this.url;
    }

    @Override
    public final String getRequestUrl() {
        return (this.useRealUrl && this.realMethod != null) ? this.realMethod : this.requestUrl;
    }

    /**
     * Target type 0 is the main frame.
     */
    @Override
    public final boolean isMainFrame() {
        return this.cacheMode == 0;
    }

    @Override
    public final void markFromPrefetch() {
        this.fromPrefetch = true;
    }

    /**
     * Decrements the number of live requests and drops the native handle.
     */
    private void decLiveCount() {
        // Callers that may already have released the request check requestId first; zeroing it
        // makes those later checks skip the decrement.
        liveCount--;
        requestId = 0;
    }

    @Override
    public void handleMessage(final Message msg) {
        // Producers in this class: 160 from onStatusLine, 100 from setResponse, 110 from onData,
        // 120 from onFinished, 130 from onError, 99 from onUploadProgress, 190 and 191 from
        // onStats, and 140 queued by message 120 for a redirect.
        switch (msg.what) {
        case 100: {
            final HeaderSink response = (HeaderSink) msg.obj;
            if (this.aborted) {
                return;
            }
            // A received header counts as a successful upload, reported once because the flag is
            // cleared here.
            if (this.isUpload) {
                ListenerCenter.onStateChanged(3, "UploadResult", "1");
                this.isUpload = false;
            }
            this.response = response;
            this.contentLength = response.getContentLength();

            if (this.contentLength == -1) {
                this.contentLength = 0;
            }
            // parse content-type
            final ContentTypeInfo contentTypeInfo = MimeTypes.getInstance().parseContentType(response.getContentType(),
                this.url, response.getContentDisposition());
            // The encoding found here drives the base64 decoding in onData, and the mime type is
            // passed on to native code and the cache store.
            this.contentType = contentTypeInfo.mimeType;
            this.charset = contentTypeInfo.charset;
            this.transferEncoding = contentTypeInfo.encoding;
            // handle authentication headers
            boolean isAuthReq = false;
            // statusCode was set by message 160, which onStatusLine queues before setResponse
            // queues this header message.
            if (this.statusCode == 401) {
                isAuthReq = true;
            }
            this.headerPending = false;
            // Reset for every header, so a challenge from an earlier 401 does not hold back
            // sendResponseIfNeeded for this response.
            this.authChallenge = null;
            if (isAuthReq && this.statusCode == 401) {
                final String authContent = response.getWwwAuthenticate();
                if (authContent != null) {
                    final int MAX_CHALLENGES = 256;
                    final int len = authContent.length();
                    int nchallenges = 0;

                    final int[] startPositions = new int[MAX_CHALLENGES];
                    {
                        boolean inQuote = false;
                        // Every case-insensitive "Basic" or "Digest" outside double quotes starts
                        // a challenge; for Digest realm="Basic area", Basic realm="x" the starts
                        // are offset 0 and the second Basic, because the first Basic lies inside
                        // quotes.
                        for (int i = 0; i < len && nchallenges < MAX_CHALLENGES; i++) {
                            final char c = authContent.charAt(i);
                            if (c == '"') {
                                inQuote = !inQuote;
                            } else if (!inQuote) {
                                if (authContent.regionMatches(true, i, "Basic", 0, "Basic".length())) {
                                    startPositions[nchallenges++] = i;
                                } else if (authContent.regionMatches(true, i, "Digest", 0, "Digest".length())) {
                                    startPositions[nchallenges++] = i;
                                }
                            }
                        }
                    }
                    // Each challenge string runs from its start offset to the next start or to the
                    // end of the header; any usable Digest challenge is picked before any Basic
                    // one, and the first usable one of its kind wins.
                    if (nchallenges > 0) {
                        /* parse all digest challenges */
                        {
                            for (int i = 0; i < nchallenges; i++) {
                                if (authContent.regionMatches(true, startPositions[i], "Digest", 0, "Digest".length())) {
                                    final int challengeEnd = (i + 1 < nchallenges) ? startPositions[i + 1] : len;
                                    final String challengeStr = authContent.substring(startPositions[i], challengeEnd);
                                    final HttpAuthChallenge challenge = new HttpAuthChallenge(challengeStr);
                                    if (challenge.isUsable()) {
                                        authChallenge = challenge;
                                        break;
                                    }
                                }
                            }
                        }
                        // Basic challenges are tried only when no Digest challenge was usable; if
                        // none is usable, authChallenge stays null and the 401 is sent on as an
                        // ordinary response.
                        if (authChallenge == null) {
                            /* parse all basic challenges */
                            for (int i = 0; i < nchallenges; i++) {
                                if (authContent.regionMatches(true, startPositions[i], "Basic", 0, "Basic".length())) {
                                    final int challengeEnd = (i + 1 < nchallenges) ? startPositions[i + 1] : len;
                                    final String challengeStr = authContent.substring(startPositions[i], challengeEnd);
                                    final HttpAuthChallenge challenge = new HttpAuthChallenge(challengeStr);
                                    if (challenge.isUsable()) {
                                        authChallenge = challenge;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Copies the Authorization value the request handler used into the response headers
            // before they are stored and forwarded.
            if (this.statusCode == 200 && this.requestHandler != null) {
                final String auth_header = this.requestHandler.getAuthorization();
                if (auth_header != null && auth_header.length() > 0) {
                    this.response.addExtraHeader("Authorization", auth_header);
                }
            }

            // A response is stored only for GET with status 200, 301, 302 or 307, while the
            // request is live, not read back from the cache (loadTask null) and backed by a
            // request handler; cacheHit tells storeEntry whether an entry already existed.
            if (CacheManager.isInitialized() && this.cacheEligible &&
                (this.statusCode == 200 || this.statusCode == 302 || this.statusCode == 301 || this.statusCode == 307) &&
                this.requestId != 0 && this.loadTask == null && this.requestHandler != null &&
                this.requestHandler.getMethod().equals("GET")) {
                this.cacheWriter = CacheManager.storeEntry(this.url, this.statusCode, response, this.contentType,
                    this.cacheHit != null, this.cacheMode);
            }
            if (this.timing != null) {
                this.timing.markRecvEnd();
            }
            // Checked again after the cache store and timing update, before anything is sent to
            // native code.
            if (this.aborted) {
                break;
            }
            // Redirect responses are not sent now: message 120 queues 140, which follows Location
            // or, when none is present, sends this response.
            if ((this.statusCode >= 301 && this.statusCode <= 303) || this.statusCode == 307) {
                // redirects are handled once loading finishes
                break;
            }
            // A network 304 for a known entry extends that entry's expiry; a 304 produced from the
            // cache leaves it as is.
            if (this.statusCode == 304 && this.cacheHit != null) {
                if (!this.fromCache) {
                    this.cacheHit.refreshExpiry();
                }
            }
            // Skipped while an auth challenge is pending, since AuthHandler decides what happens
            // to the 401.
            this.sendResponseIfNeeded();
            break;
        }
        case 110: {
            // A released listener ignores arriving data.
            if (this.requestId == 0) {
                break;
            }
            // Body bytes stay in dataBuffer while aborted, while a challenge is pending or for any
            // 3xx; they are drained later by addAuthHeader with null credentials or by message 140
            // when no Location is present, or discarded by the next status line.
            final boolean waitingForData = this.aborted || (this.authChallenge != null) ||
                ((this.statusCode > 300) && (this.statusCode < 400));
            if (!waitingForData) {
                this.drainData();
            }
            break;
        }
        case 120: {
            if (this.aborted) {
                break;
            }
            // AuthHandler queues this listener, and the outcome comes back through addAuthHeader.
            if (this.statusCode == 401 && this.authChallenge != null) {
                AuthHandler.getInstance().enqueue(this);
                break;
            }
            switch (this.statusCode) {
            // Leaves the inner switch and falls through to queueing message 140.
            case 301: {
                this.redirected = true;
                break;
            }
            case 302:
            case 303:
            case 307: {
                break;
            }
            // Loads the cached body for a 304. startLoad sets fromCache, so when that cache read
            // finishes, this guard fails and the next 120 falls into default and completes the
            // request.
            case 304: {
                if (CacheManager.isInitialized() && this.cacheEligible && !this.fromCache &&
                    this.cacheHit != null) {
                    this.startLoad(this.cacheHit);
                    this.cacheHit.refreshExpiry();
                    if (this.cacheMode == 0 || this.cacheMode == 1) {
                        // loadCount counts only cacheMode 0 or 1.
                        CacheManager.getStats().loadCount++;
                    }
                    return;
                }
                // nothing cached to load: finish like any other status
            }
            // Also reached by a 304 without a usable entry. Finishing the cache write before
            // nativeHttpCompleted commits the stored entry, and body data was already drained by
            // message 110.
            default: {
                if (this.cacheWriter != null) {
                    this.cacheWriter.finishLoading();
                    this.cacheWriter = null;
                }
                this.requestHandler = null;

                this.nativeHttpCompleted(this.requestId);
                this.decLiveCount();
                return;
            }
            }
            // A 307 on a POST queues 150; other redirect statuses queue 140.
            if (this.statusCode == 307) {
                if (this.requestHandler != null && this.requestHandler.getMethod().equals("POST")) {
                    this.queueMessage(this.obtainMessage(150));
                    break;
                }
                this.queueMessage(this.obtainMessage(140));
                break;
            }
            this.queueMessage(this.obtainMessage(140));
            break;
        }
        case 130: {
            // arg1 carries the error code and obj the message, as queued by onError.
            this.failLoad(msg.arg1, (String) msg.obj);
            break;
        }
        case 140: {
            // Every timing field except queueTime is zeroed, so the next hop records its own
            // timings.
            ++this.redirectTotal;
            if (this.timing != null) {
                final RequestTiming curTiming = this.timing;
                curTiming.requestTime = 0L;
                curTiming.dnsStartTime = 0L;
                curTiming.dnsEndTime = 0L;
                curTiming.connectStartTime = 0L;
                curTiming.sslStartTime = 0L;
                curTiming.sslEndTime = 0L;
                curTiming.connectEndTime = 0L;
                curTiming.sendStartTime = 0L;
                curTiming.recvEndTime = 0L;
                curTiming.recvStartTime = 0L;
                curTiming.firstByteTime = 0L;
                curTiming.lastByteTime = 0L;
                curTiming.bodyStart = 0L;
                curTiming.bodyEnd = 0L;
                curTiming.finish = 0L;
            }
            if (this.aborted) {
                break;
            }
            if (this.redirectCount >= 8) {
                this.failLoad(-9, "Redirect Too Many");
                break;
            }
            // With a Location the redirect is followed; without one, the else branch treats this
            // response as final.
            final String location = this.response.getLocation();
            if (location != null) {
                final int nativeResponse = this.buildNativeResponse();
                // Native code gets the current response and picks the target URL; null rejects the
                // redirect.
                final String new_url = this.nativeRedirectedToUrl(this.requestId, this.url, location, nativeResponse);
                // The native call may have released this listener, so aborted is checked again.
                if (this.aborted) {
                    break;
                }
                if (new_url != null) {
                    // A target that is not a wrapped URL leaves HTTP loading: the load fails with
                    // -71 when NetRuleManager.isAllowed returns true, otherwise the URL is
                    // reported as onUrlScheme and the request completes.
                    if (!UrlUtils.isWrappedUrl(new_url)) {
                        if (NetRuleManager.getInstance().isAllowed(new_url,
                            this.requestHeaders.get("Referer")) == true) {
                            onError(-71, "");
                            return;
                        }
                        ListenerCenter.onStateChanged(1, "onUrlScheme", new_url);
                        this.nativeHttpCompleted(this.requestId);
                        this.decLiveCount();
                        return;
                    } else {
                        ReferrerTracker.getInstance().addReferrer(this.url, new_url);
                    }
                    // The cache entry of the redirect response is finished before url and host
                    // switch to the new target.
                    if (this.cacheWriter != null) {
                        this.cacheWriter.finishLoading();
                        this.cacheWriter = null;
                    }
                    final HttpHost old_host = this.host;
                    this.setUrl(new_url);
                    // Credentials are not carried to a different host.
                    if (!this.host.equals(old_host)) {
                        this.requestHeaders.remove("Authorization");
                    }
                    boolean allowCacheCheck = true;
                    if (this.loadTask != null) {// the previous response came from the cache
                        this.loadTask = null;
                        ++this.redirectCount;
                        allowCacheCheck = false;
                    }
                    // The redirect target is looked up in the cache only when the cache is
                    // initialised and the load is eligible; if tryCache serves it, nothing more is
                    // sent over the network.
                    if (!(!CacheManager.isInitialized() || !this.cacheEligible || !this.tryCache(this.requestHeaders))) {
                        if (allowCacheCheck) {
                            this.redirectCount = this.requestHandler.getRedirectCount() + 1;
                        }
                        return;
                    }
                    // A live request handler follows the redirect itself and may refuse when its
                    // limit is hit; without one, a new GET-like request is made with rewritten
                    // headers, no upload data and flags 0, failing with -12 if NetworkManager
                    // refuses it.
                    if (this.requestHandler != null) {
                        if (!this.requestHandler.checkRedirect(this.url, this.statusCode, this.requestHeaders)) {
                            this.failLoad(-9, "Redirect Too Many");
                            return;
                        }
                    } else {
                        HeaderRewriter.getInstance().rewriteHeaders(this.host.getHostName(), this.cacheMode,
                            this.requestHeaders);
                        if (!NetworkManager.getInstance().doRequest(this.url, this.requestUrl, this.useRealUrl,
                            this.requestHeaders, null, null, 0L, this.postBody, this, 0, 0)) {
                            this.failLoad(-12, "Bad Url Error!");
                            return;
                        }
                    }
                    // When the previous hop came from the cache, the local count is pushed to the
                    // handler; otherwise the handler's count is taken as the current one.
                    if (!allowCacheCheck) {
                        this.requestHandler.setRedirectCount(this.redirectCount);
                    } else {
                        this.redirectCount = this.requestHandler.getRedirectCount();
                    }
                    break;
                }
                // A rejected redirect cancels the handler and marks the listener aborted, so later
                // messages are ignored.
                final String error = "Redirection failed for " + this.response.getLocation();
                if (this.requestHandler != null) {
                    this.requestHandler.cancel();
                    this.requestHandler = null;
                }
                this.aborted = true;
                this.decLiveCount();
                break;
            } else {
                // A redirect status without Location is delivered as the final response, with its
                // held body, and the request completes.
                this.sendResponseIfNeeded();
                this.drainData();
                this.nativeHttpCompleted(this.requestId);
                this.decLiveCount();
                break;
            }
        }
        case 160: {
            final HashMap infoMap = (HashMap) msg.obj;
            final int httpMajor = (Integer) infoMap.get("major");
            final int httpMinor = (Integer) infoMap.get("minor");
            final int code = (Integer) infoMap.get("code");
            final String reason = (String) infoMap.get("reason");

            // Status lines that arrive after release are dropped and leave statusCode unchanged.
            if (this.aborted) {
                return;
            }

            this.statusCode = code;
            this.statusReason = reason;
            // Reset on each new status line; message 120 sets it again only for 301.
            this.redirected = false;
            break;
        }
        case 170: {
            final Object obj = msg.obj;
            break;
        }
        case 180: {
            // The response info is kept only while the load is live.
            final ResponseInfo certinfo = (ResponseInfo) msg.obj;
            if (this.aborted) {
                break;
            }
            this.responseInfo = certinfo;
            break;
        }
        // Posted by onStats for the onHttpAuth key.
        case 190: {
            final Bundle data = msg.getData();
            ListenerCenter.onStateChanged(1, data.getString("key"));
            break;
        }
        // Posted by onStats for onReceiveDNSInformation, carrying domain, ip and type.
        case 191: {
            final Bundle data = msg.getData();
            final String domain = data.getString("domain");
            final String ip = data.getString("ip");
            final int type = data.getInt("type");
            ListenerCenter.onStateChanged(1, data.getString("key"), domain, ip, type);
            break;
        }
        case 192: {
            // obj is a string, logged and then reported under dnscache.
            LevelLogWriter.logMessage("DNS statistics LoadListener str=" + (String) msg.obj);
            ListenerCenter.onStateChanged(2, "dnscache", (String) msg.obj);
            break;
        }
        case 99: {
            // Posted by onUploadProgress; the progress is handed to native code on the handler
            // side.
            final UploadProgress progress = (UploadProgress) msg.obj;
            nativeHttpUploadDataLen(this.requestId, progress.fileIndex, progress.fileCount, progress.sent,
                progress.total);
            break;
        }
        default:
            break;
        }
    }

    @Override
    public final Context getContext() {
        return this.appContext;
    }

    @Override
    public final boolean isAsync() {
        return this.async;
    }

    @Override
    public final boolean isAborted() {
        return this.aborted;
    }

    @Override
    public final void setResponse(final HeaderSink response) {
        // Headers that arrive after release are not queued.
        if (this.aborted) {
            return;
        }
        this.queueMessage(this.obtainMessage(100, response));
    }

    @Override
    public final void onStatusLine(final int httpMajor, final int httpMinor, final int code, final String reason) {
        final HashMap infoMap = new HashMap();
        infoMap.put("major", httpMajor);
        infoMap.put("minor", httpMinor);
        infoMap.put("code", code);
        infoMap.put("reason", reason);
        // Body bytes still buffered from an earlier response, such as a 401 or redirect body, are
        // discarded before the new response starts.
        this.dataBuffer.releaseAll();
        this.queueMessage(this.obtainMessage(160, infoMap));
    }

    @Override
    public final void onError(final int errorCode, final String message) {
        // Queued rather than handled at once, so an error is processed after the events already
        // queued.
        this.queueMessage(this.obtainMessage(130, errorCode, 0, message));
    }

    /**
     * Ends the load with nativeHttpFailed only while requestId is live; cleanupCache then cancels
     * any partial cache write, and its decrement is skipped because requestId is already 0.
     */
    private void failLoad(final int errorCode, final String message) {
        if (this.isUpload) {
            ListenerCenter.onStateChanged(3, "UploadResult", "0");
            this.isUpload = false;
        }
        this.errorCode = errorCode;
        this.errorMessage = message;
        this.requestHandler = null;
        if (this.requestId != 0) {
            this.nativeHttpFailed(this.requestId, this.errorCode, this.errorMessage);
            this.decLiveCount();
        }
        this.cleanupCache();
    }

    /**
     * Runs on the callback thread, so only dataBuffer and the stats object are touched under
     * locks.
     */
    @Override
    public final void onData(byte[] data, int len) {
        // The buffer may be larger than len, so it is trimmed first; for example 8 valid bytes
        // "aGVsbG8=" in a 16-byte array decode to the 5 bytes of "hello", and len becomes 5.
        if ("base64".equalsIgnoreCase(this.transferEncoding)) {// base64 transfer encoding
            if (len < data.length) {
                final byte[] temData = new byte[len];
                System.arraycopy(data, 0, temData, 0, len);
                data = temData;
            }
            data = Base64Codec.decode(data);
            len = data.length;
        }
        // Only the switch from empty to non-empty posts message 110, so one message drains all
        // chunks written before it runs.
        final boolean wasEmpty;
        synchronized (this.dataBuffer) {
            wasEmpty = this.dataBuffer.isEmpty();
            this.dataBuffer.write(data, 0, len);
        }
        if (wasEmpty) {
            this.queueMessage(this.obtainMessage(110));
        }
        // update read flow stats
        final CacheStats stats = CacheManager.getStats();
        // The byte count is added to the deleteTime counter.
        final long transfered = len;
        synchronized (stats) {
            stats.deleteTime += transfered;
        }
        // A pause slows the callback thread but never stops it: after 500 ms, or on
        // setPaused(false), the method returns.
        if (LoadListener.paused) {
            synchronized (LoadListener.pauseLock) {
                try {
                    LoadListener.pauseLock.wait(500L);
                } catch (final InterruptedException e) {
                }
            }
        }
    }

    @Override
    public final void onFinished() {
        this.queueMessage(this.obtainMessage(120));
    }

    /**
     * An async cache read is finished by StreamLoadTask.execute itself; a read run on the cache
     * thread ends here. loadTask stays set, as a redirect read from the cache checks it.
     */
    @Override
    public final void onStreamClosed() {
        // With async set, the cache task ends the load itself.
        if (!this.async) {
            this.onFinished();
        }
    }

    @Override
    public final boolean isForceRefreshFlag() {
        return this.forceRefresh;
    }

    /**
     * Type 1 events are routed to messages 190 and 191; type 2 events sum values per counter key,
     * for example key 5 with values 3 then 4 gives 7, and ReleaseLoadListener reports the totals.
     */
    @Override
    public final synchronized void onStats(final int type, final Bundle data) {
        if (this.perfStats != null) {
            final PerfStats stats = this.perfStats;
            switch (type) {
            case 1: {
                final String key = data.getString("key");
                if (key.equals("onHttpAuth")) {
                    postBundleMessage(stats.listener, 190, data);
                    break;
                }
                if (key.equals("onReceiveDNSInformation")) {
                    postBundleMessage(stats.listener, 191, data);
                }
                break;
            }
            case 2: {
                final int key = data.getInt("key");
                final int value = data.getInt("value");
                // Locked because ReleaseLoadListener reads the same counters.
                synchronized (stats) {
                    // accumulate the value per counter key
                    if (stats.counters.containsKey(key)) {
                        final int total = (Integer) stats.counters.get(key);
                        stats.counters.put(key, total + value);
                    } else {
                        stats.counters.put(key, value);
                    }
                    break;
                }
            }
            default:
                break;
            }
        }
    }

    /**
     * Applies the given credentials to the pending authentication challenge.
     */
    final void addAuthHeader(final String username, final String password) {
        if (username == null || password == null) {
            this.authChallenge = null;
            this.sendResponseIfNeeded();
            this.drainData();
            this.nativeHttpCompleted(this.requestId);
            this.cleanupCache();
            return;
        }
        if (this.authChallenge != null && this.requestHandler != null) {
            this.authChallenge.setUsername(username);
            this.authChallenge.setPassword(password);
            // Scheme 1 passes the credentials to applyAuth; scheme 2 also passes the challenge's
            // realm, nonce, qop, algorithm and opaque values to applyDigestAuth.
            final int scheme = this.authChallenge.getScheme();
            if (scheme == 1) {
                this.requestHandler.applyAuth(this.authChallenge.isValid(), username, password);
            } else if (scheme == 2) {
                final boolean ok = this.authChallenge.isValid();
                final String realm = this.authChallenge.getRealm();
                final String nonce = this.authChallenge.getNonce();
                final String qop = this.authChallenge.getQop();
                final String algorithm = this.authChallenge.getAlgorithm();
                final String opaque = this.authChallenge.getOpaque();
                this.requestHandler.applyDigestAuth(ok, username, password, realm, nonce, qop, algorithm, opaque);
            }
        }
    }

    @Override
    public final void setRequestHandler(final RequestHandler handler) {
        this.requestHandler = handler;
    }

    /**
     * Creates the native response and delivers it unless a challenge is waiting for credentials.
     */
    private void sendResponseIfNeeded() {
        if (this.authChallenge == null) {
            final int nativeResponse = this.buildNativeResponse();
            this.nativeReceivedResponse(this.requestId, nativeResponse);
        }
    }

    @Override
    public final RequestTiming getTiming() {
        return this.timing;
    }

    /**
     * Slot 0 holds the current elapsed time, slot 1 requestTime, and slots 2 to 7 the DNS,
     * connect, send and receive stages. A missing stage copies the one before it: dnsStart 100,
     * dnsEnd 0, connectStart 0 and connectEnd 180 give slots 2 to 5 as 100, 100, 100 and 180.
     */
    private int buildNativeResponse() {
        final int code = this.statusCode;
        long[] timingInt = null;
        if (this.timing != null) {
            final RequestTiming curTiming = this.timing;
            timingInt = new long[16];
            for (int i = 0; i < timingInt.length; ++i) {
                timingInt[i] = 0L;
            }
            timingInt[1] = curTiming.requestTime;
            if (curTiming.dnsStartTime != 0) {
                timingInt[2] = curTiming.dnsStartTime;
            } else {
                timingInt[2] = 0;
            }

            // a missing timestamp takes the value of the previous stage
            if (curTiming.dnsEndTime != 0) {
                timingInt[3] = curTiming.dnsEndTime;
            } else {
                timingInt[3] = timingInt[2];
            }

            if (curTiming.connectStartTime != 0) {
                timingInt[4] = curTiming.connectStartTime;
            } else {
                timingInt[4] = timingInt[3];
            }

            if (curTiming.connectEndTime != 0) {
                timingInt[5] = curTiming.connectEndTime;
            } else {
                timingInt[5] = timingInt[4];
            }

            if (curTiming.sendStartTime != 0) {
                timingInt[6] = curTiming.sendStartTime;
            } else {
                timingInt[6] = timingInt[5];
            }

            if (curTiming.recvEndTime != 0) {
                timingInt[7] = curTiming.recvEndTime;
            } else {
                timingInt[7] = timingInt[6];
            }
            if (curTiming.queueTime != 0) {
                timingInt[8] = curTiming.queueTime;
            } else {
                timingInt[8] = 0;
            }

            // Slots 9 and 10 both take recvStartTime; slots 11 to 15 stay 0 unless their time is
            // set.
            if (curTiming.recvStartTime != 0) {
                timingInt[9] = curTiming.recvStartTime;
                timingInt[10] = curTiming.recvStartTime;
            } else {
                timingInt[9] = 0;
                timingInt[10] = 0;
            }

            if (curTiming.firstByteTime != 0) {
                timingInt[11] = curTiming.firstByteTime;
            }
            if (curTiming.lastByteTime != 0) {
                timingInt[12] = curTiming.lastByteTime;
            }
            if (curTiming.bodyStart != 0) {
                timingInt[13] = curTiming.bodyStart;
            }
            if (curTiming.bodyEnd != 0) {
                timingInt[14] = curTiming.bodyEnd;
            }
            if (curTiming.finish != 0) {
                timingInt[15] = curTiming.finish;
            }
            // negative values are clamped to 0
            for (int i = 2; i < timingInt.length; ++i) {
                if (timingInt[i] < 0) {
                    timingInt[i] = 0;
                }
            }
            // Written after clamping, so slot 0 is never reset by the loop.
            timingInt[0] = SystemClock.elapsedRealtime();
        }
        // The returned int is the native response handle that the following
        // nativeSetResponseHeader calls and HeaderSetter write into.
        final int nativeReponse = nativeCreateResponse(this.url, code, this.statusReason, this.contentType,
            this.contentLength, this.charset, this.contentDisposition,
            timingInt, this.fromCache);
        this.nativeSetResponseHeader(nativeReponse, "preConnect", String.valueOf(this.preConnect));
        this.nativeSetResponseHeader(nativeReponse, "redirectCount", "" + this.redirectTotal);
        this.nativeSetResponseHeader(nativeReponse, "failCount", "" + this.failCount);
        this.nativeSetResponseHeader(nativeReponse, "NetMI", String.valueOf(TimeoutListener.getInstance().getValue()));
        this.nativeSetResponseHeader(nativeReponse, "ResourceLocation", this.fromCache ? "HttpCache" : "Network");
        if (this.fromPrefetch) {
            this.nativeSetResponseHeader(nativeReponse, "FromPrefetch", "true");
        }
        // The timing log header is added only when the response timing preference is enabled, and
        // is empty without timing.
        if (WebPreference.getInstance() != null) {
            if (WebPreference.getInstance().isEnabled(WebPreference.KEY_RESPONSE_TIMING))
                this.nativeSetResponseHeader(nativeReponse, "uc-wtx",
                    (this.timing != null) ? ("" + this.timing.getLog()) : "");
        }
        if (this.response != null) {
            // Copies the received headers into the native response through HeaderSetter.
            this.response.writeTo(new HeaderSetter(this, nativeReponse));
        }
        return nativeReponse;
    }

    /**
     * Polls chunks until the buffer is empty, copying each chunk's used bytes into a new array for
     * native code and the cache writer, and recycles every chunk, including empty ones.
     */
    private void drainData() {
        if (this.aborted) {
            return;
        }
        while (true) {
            final BufferChunk chunk = this.dataBuffer.poll();
            if (chunk == null) {
                return;
            }
            final int used = chunk.used;
            if (used != 0) {
                final byte[] data = new byte[used];
                System.arraycopy(chunk.data, 0, data, 0, used);
                nativeHttpRecvBodyReceiving(this.requestId, data);
                if (this.cacheWriter != null) {
                    this.cacheWriter.appendData(data, used, false);
                }
            }
            chunk.recycle();
        }
    }

    /**
     * Cancels a cache write that did not finish and releases the request if that has not happened
     * yet.
     */
    private void cleanupCache() {
        if (this.cacheWriter != null) {
            this.cacheWriter.cancelLoading();
            this.cacheWriter = null;
        }
        if (this.requestId != 0) {
            this.decLiveCount();
        }
    }

    /**
     * url is stored unwrapped, while host is parsed from the argument as given; a null argument
     * leaves both fields unchanged.
     */
    private void setUrl(final String url) {
        if (url != null) {
            this.url = UrlUtils.unwrapUrl(url);
            final String hostName = UrlUtils.parseHttpHost(url);
            this.host = hostName != null ? new HttpHost(hostName) : null;
        }
    }

    /**
     * Async listeners keep messages for pumpMessages; others post to this handler's looper.
     */
    private void queueMessage(final Message msg) {
        if (this.async) {
            this.pendingMessages.add(msg);
        } else {
            this.sendMessage(msg);
        }
    }

    /**
     * Starts the request handler with the remaining budget and runs every queued message,
     * returning while the handler is not done. The budget starts at 10000 ms and each pass
     * subtracts the time since the first pass: after 3000 ms it is 7000, and at 5000 ms it is
     * 2000.
     */
    @Override
    public final void pumpMessages() {
        final long time = SystemClock.elapsedRealtime();
        int timeout = 10000;
        while (this.requestHandler != null || this.loadTask != null) {
            if (this.requestHandler != null) {
                this.requestHandler.setTimeout(timeout);
                this.requestHandler.start();
            }
            while (!this.pendingMessages.isEmpty()) {
                this.handleMessage((Message) this.pendingMessages.remove(0));
            }
            if (this.requestHandler != null && !this.requestHandler.isDone()) {
                return;
            }
            final long now = SystemClock.elapsedRealtime();
            final int elapsedMillis = (int) (now - time);
            if (elapsedMillis > timeout) {
                break;
            }
            timeout -= elapsedMillis;
        }
    }

    @Override
    public final boolean isIgnoreCache() {
        return this.forceRefresh;
    }

    /* Starts the request; called from native code. */
    @Jni
    public boolean requestURL(final String url, final String[] keys, final String[] values, byte[] postData,
        final int cacheFlags, final boolean forceRevalidation, final int proxyFlags,
        final boolean useRealUrl, final boolean isProxySecondConnect) {
        if (this.host == null || TextUtils.isEmpty(this.host.getHostName())) {
            this.onError(-70, "");
            return true;
        }
        if (this.uploadFileTotalLen != 0) {
            postData = null;
        }
        if (this.isUpload) {
            ListenerCenter.onStateChanged(3, "UploadStart", "1");
        }
        if (WebSettings.getInstance().isOffnetEnable() && WebSettings.getInstance().isOffnetOn()) { // network cut off in background
            LevelLogWriter.logMessage("background cutnet requestURL return");
            this.onError(-50, "background forbidden");
            return true;
        }

        final CacheStats stats = CacheManager.getStats();
        int bucket;
        // Out-of-range flags are counted in bucket 16: cacheFlags 20 uses bucket 16, while
        // cacheFlags 3 uses bucket 3.
        if (cacheFlags >= 0 && cacheFlags <= 16) {
            bucket = cacheFlags;
        } else {
            bucket = 16;
        }
        ++stats.sizeHistogram[bucket];
        stats.openCount++;
        this.cacheMode = cacheFlags;
        this.postBody = postData;
        this.requestUrl = url;
        this.useRealUrl = forceRevalidation;
        this.useProxyCache = isProxySecondConnect;
        this.loadFlags = proxyFlags;
        // Storing a response needs shouldCache, while reading from the cache needs
        // isCacheableStatus; forceRevalidation turns off both.
        this.cacheEligible = (CacheManager.shouldCache(cacheFlags) && !forceRevalidation);
        final boolean shouldQueryCache = CacheManager.isCacheableStatus(cacheFlags) && !forceRevalidation;

        // A fresh timing per request, starting when the request is queued.
        this.timing = new RequestTiming();
        this.timing.markQueued();
        // keys and values are parallel arrays; a pair whose key or value is null or empty is
        // skipped.
        if (keys.length > 0) {
            for (int i = 0; i < keys.length; ++i) {
                if (keys[i] != null && keys[i].length() > 0 && values[i] != null && values[i].length() > 0) {
                    this.requestHeaders.put(keys[i], values[i]);
                }
            }
        }
        if (true == NetRuleManager.getInstance().isAllowed(this.url,
            this.requestHeaders.get("Referer"))) {
            this.onError(-71, "");
            return true;
        }
        FootprintHandler.getInstance();
        FootprintHandler.recordFootprint(cacheFlags, this.requestHeaders.get("Referer"), this.url);
        final String realUrlString = this.requestHeaders.get("RealRequestUrl");
        // The real URL is kept unwrapped, like url itself.
        if (UrlUtils.isWrappedUrl(realUrlString))
            this.realUrl = UrlUtils.unwrapUrl(realUrlString);
        else
            this.realUrl = realUrlString;
        this.requestHeaders.remove("RealRequestUrl");

        this.realMethod = this.requestHeaders.get("RealHttpMethod");
        this.requestHeaders.remove("RealHttpMethod");
        final String bfCause = this.requestHeaders.get("BFAccessNetworkCause");
        this.requestHeaders.remove("BFAccessNetworkCause");
        // Integer.parseInt throws NumberFormatException for a non-numeric value of this header.
        if (bfCause != null) {
            BackForwardStat.getInstance().recordCode(Integer.parseInt(bfCause));
        }
        this.proxySecondConnect = this.requestHeaders.get("ProxySecondConnect");
        this.requestHeaders.remove("ProxySecondConnect");
        QQProxyParamConfig.refresh();
        // A request served from the cache never reaches NetworkManager.
        if (CacheManager.isInitialized() && shouldQueryCache && this.requestHeaders != null &&
            this.tryCache(this.requestHeaders)) {// served from the cache
            return true;
        }
        // Records that a back/forward load went to the network instead of the cache.
        if (bfCause != null) {
            BackForwardStat.getInstance().record("h_18"); // cache was not used
        }
        // The plain url argument is sent as the request URL next to the unwrapped url, and
        // useRealUrl becomes the final 1 or 0 flag.
        final boolean ret = NetworkManager.getInstance().doRequest(this.url, url, forceRevalidation, this.requestHeaders,
            this.uploadFormData, this.uploadFiles, this.uploadFileTotalLen, postData, this, cacheFlags,
            useRealUrl ? 1 : 0);
        if (!ret) {
            this.onError(-72, "");
        }
        return true;
    }

    /**
     * An async listener runs the cache read directly; otherwise the read is posted as message 101
     * to CacheEventHandler and finishes through onStreamClosed.
     */
    private void startLoad(final CacheEntry cacheEntry) {
        this.loadTask = new StreamReadTask(this, cacheEntry);
        this.fromCache = true;
        if (this.async) {
            this.loadTask.execute();
        } else {
            CacheEventHandler.getInstance().obtainMessage(101, this.loadTask).sendToTarget();
        }
    }

    /**
     * Existing conditional headers are never overwritten, and null values are skipped.
     */
    private static void addConditionalHeaders(final Map headers, final String lastModified, final String eTag) {
        if (lastModified != null && !headers.containsKey("If-Modified-Since")) {
            headers.put("If-Modified-Since", lastModified);
        }
        if (eTag != null && !headers.containsKey("If-None-Match")) {
            headers.put("If-None-Match", eTag);
        }
    }

    /*
     * Serves the response from the cache entry.
     */
    private void serveFromCache(final boolean addExtraCondition, final Map postData, final CacheEntry cacheEntry,
        final boolean hasConditionalHeaders) {
        // When set, a CacheRecord with the request's URLs, headers, upload data, body and current
        // time is persisted through CacheManager, and errorCount is incremented.
        if (addExtraCondition) {
            final CacheRecord record = new CacheRecord();
            record.entry = cacheEntry;
            record.url = url;
            record.requestUrl = requestUrl;
            record.headers = postData;
            record.formData = uploadFormData;
            record.files = uploadFiles;
            record.fileTotalLen = uploadFileTotalLen;
            record.postBody = postBody;
            record.time = System.currentTimeMillis();
            CacheManager.getStats().errorCount++;
            CacheManager.persistRecord(record);
        }
        final CacheStats stats = CacheManager.getStats();
        final int mode = this.cacheMode;
        final long bytesWritten = cacheEntry.getBytesWritten();
        // Hit statistics use the same 0..16 bucket clamp as requestURL, adding the entry's written
        // byte count.
        final int bucket = (mode >= 0 && mode <= 16) ? mode : 16;
        ++stats.sizeHistogramHits[bucket];
        stats.timeHistogram[bucket] += bytesWritten;
        stats.totalReadTime += bytesWritten;
        stats.evictCount++;
        // A synthetic 304 queues status, headers and finish in that order; message 120 then loads
        // the cached body through its 304 branch when the load is cache-eligible.
        if (hasConditionalHeaders && cacheEntry.statusCode == 200) { // request carries conditional headers
            // simulate 304 response from server
            this.onStatusLine(1, 1, 304, "");
            final HeaderSink response = new HeaderSink();
            cacheEntry.writeHeaders(response);
            this.setResponse(response);
            this.onFinished();
            CacheManager.getStats().missCount++;
            return;
        }
        this.startLoad(cacheEntry);
    }

    /**
     * Returns true when the request is answered from the cache; loadFlags 3 also returns true on a
     * miss, after reporting error -14.
     */
    private boolean tryCache(final Map headerMap) {
        boolean supportCache = false;
        if (this.requestUrl == null || this.requestUrl.equals("GET")) {
            boolean firstTry = false;
            CacheEntry mCacheHit = null;
            // With the proxy cache enabled, a proxy-specific key is looked up first; firstTry is
            // true only when the plain URL key was used.
            if (this.useProxyCache) {
                mCacheHit = CacheManager.loadEntry(this.url + "__UCPROXY__");
            }
            if (mCacheHit == null) {
                mCacheHit = CacheManager.loadEntry(this.url);
                firstTry = true;
            }
            if (WebPreference.getInstance() != null) {
                if (WebPreference.getInstance().isEnabled(WebPreference.KEY_CACHE_HIT_LOG) && (mCacheHit != null)) {
                    CoreBusinessBridge.log("BF_REASON", "",
                        "BF_REASON: can use HttpCache, mUrl:" + this.url);
                }
            }
            // Kept for the 304 handling in messages 100 and 120, even when the hit is not served
            // here.
            this.cacheHit = mCacheHit;
            final boolean hasConditionalHeaders = headerMap.get("If-Modified-Since") != null ||
                headerMap.get("If-None-Match") != null;
            // loadFlags 1 serves any hit. Flag 2 serves a hit whose cacheTime or lastUpdateTime
            // lies in the future, or that is fresh after validators were added. Flag 3 serves from
            // the cache only. Any other value serves unexpired hits and revalidates expired ones.
            switch (this.loadFlags) {
            case 1: {
                if (mCacheHit != null) {
                    supportCache = true;
                    this.serveFromCache(false, headerMap, mCacheHit, hasConditionalHeaders);
                    break;
                }
                break;
            }
            case 2: {
                if (mCacheHit != null) {
                    if (!this.forceRefresh && mCacheHit.cacheTime > System.currentTimeMillis()) {
                        supportCache = true;
                        this.serveFromCache(false, headerMap, mCacheHit, hasConditionalHeaders);
                        break;
                    }
                    if (!this.forceRefresh && mCacheHit.lastUpdateTime >= System.currentTimeMillis()) {
                        supportCache = true;
                        this.serveFromCache(false, headerMap, mCacheHit, hasConditionalHeaders);
                        break;
                    }
                    addConditionalHeaders(headerMap, mCacheHit.contentType, mCacheHit.contentEncodingHeader);
                    if (!this.forceRefresh && mCacheHit.isFresh()) {
                        supportCache = true;
                        this.serveFromCache(firstTry, headerMap, mCacheHit, hasConditionalHeaders);
                        break;
                    }
                    break; // go to network
                }
                break;
            }
            case 3: {
                supportCache = true;
                if (mCacheHit != null) {
                    this.serveFromCache(false, headerMap, mCacheHit, hasConditionalHeaders);
                    break;
                }
                this.onError(-14, "");
                break;
            }
            default: {
                if (mCacheHit != null) {
                    // An entry is expired when the later of its two times has passed: cacheTime
                    // now-1000 and lastUpdateTime now-500 give now-500, which is not after now, so
                    // it is revalidated.
                    if (Math.max(mCacheHit.cacheTime, mCacheHit.lastUpdateTime) <= System.currentTimeMillis()) {
                        // expired: revalidate with conditional headers
                        if (mCacheHit.contentEncodingHeader != null || mCacheHit.contentType != null) {
                            addConditionalHeaders(headerMap, mCacheHit.contentType, mCacheHit.contentEncodingHeader);
                            if (!this.forceRefresh) {
                                supportCache = true;
                                this.serveFromCache(firstTry, headerMap, mCacheHit, hasConditionalHeaders);
                            }
                        }
                    } else {
                        supportCache = true;
                        this.serveFromCache(false, headerMap, mCacheHit, hasConditionalHeaders);
                    }
                }
                break;
            }
            }
        }
        return supportCache;
    }

    /**
     * type 0 stores file bytes and type 1 stores a form value and marks the load as an upload,
     * both keyed by the index as a string; a repeated index replaces the earlier part, and any
     * other type is ignored, yet true is returned.
     */
    @Jni
    public boolean setUploadMap(final String uploadData, final byte[] fileData, final int type, final int index) {
        if (this.uploadFiles == null) {
            this.uploadFiles = new HashMap();
        }
        if (this.uploadFormData == null) {
            this.uploadFormData = new HashMap();
        }
        if (type == 0) {// file
            this.uploadFiles.put(String.valueOf(index), fileData);
        } else if (type == 1) {// form
            this.isUpload = true;
            this.uploadFormData.put(String.valueOf(index), uploadData);
        }
        return true;
    }

    @Jni
    public void setUploadFileTotalLen(final long len) {
        // A non-zero total makes requestURL drop postData.
        this.uploadFileTotalLen = len;
    }

    @Override
    public final void onUploadProgress(final int fileIndex, final int fileCount, final long sent, final long total) {
        // Progress is sent to native code by message 99 on the handler side, not from this
        // callback's thread.
        final UploadProgress uploadProgress = new UploadProgress(this);
        uploadProgress.fileIndex = fileIndex;
        uploadProgress.fileCount = fileCount;
        uploadProgress.sent = sent;
        uploadProgress.total = total;
        this.queueMessage(this.obtainMessage(99, 0, 0, uploadProgress));
    }

    /**
     * Reports the summed performance counters, then cancels any live request, marks the listener
     * aborted so later messages are ignored, and releases the request and upload data.
     */
    @Jni
    public void ReleaseLoadListener() {
        final PerfStats stats = this.perfStats;
        synchronized (stats) {
            for (Map.Entry entry : (Set<Map.Entry>) stats.counters.entrySet()) {
                ListenerCenter.onStateChanged(2, "performance", ((Integer) entry.getKey()).intValue(),
                    ((Integer) entry.getValue()).intValue());
            }
        }
        if (this.requestHandler != null) {
            this.requestHandler.cancel();
            this.requestHandler = null;
        }
        this.aborted = true;
        this.cleanupCache();
        if (this.uploadFormData != null) {
            this.uploadFormData.clear();
            this.uploadFormData = null;
        }
        if (this.uploadFiles != null) {
            this.uploadFiles.clear();
            this.uploadFiles = null;
        }
        this.uploadFileTotalLen = 0;
    }

    @Override
    public final void setPreConnect(final int value) {
        this.preConnect = value;
    }

    @Override
    public final void setFailCount(final int count) {
        this.failCount = count;
    }

    private native void nativeAddData(final byte[] p0, final int p1);

    private native void nativeError(final int p0, final String p1, final String p2);

    private native void nativeFinished();

    /**
     * Returns the native response handle used by nativeSetResponseHeader, nativeReceivedResponse
     * and nativeRedirectedToUrl.
     */
    private native int nativeCreateResponse(final String p0, final int p1, final String p2, final String p3,
        final long p4, final String p5, final String p6, final long[] p7, final boolean p8);

    private native void nativeReceivedResponse(final int p0, final int p1);

    final native void nativeSetResponseHeader(final int p0, final String p1, final String p2);

    private native String nativeRedirectedToUrl(final int p0, final String p1, final String p2, final int p3);

    /**
     * Takes requestId; callers then call decLiveCount so the handle is used only once.
     */
    public native void nativeHttpCompleted(final int p0);

    public native void nativeHttpFailed(final int p0, final int p1, final String p2);

    public native void nativeHttpUploadDataLen(final int p0, final int p1, final int p2, final long p3, final long p4);

    public native void nativeHttpRecvBodyReceiving(final int p0, final byte[] p1);
    static {
        LoadListener.paused = false;
        pauseLock = new Object();
    }
}
