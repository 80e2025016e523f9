package com.uc.addon.sdk.remote;

/**
 * A new download an add-on asks for by url.
 */
public final class DownloadTaskRequest {
    public String url;
    public String mimeType;
    public String referrer;
    public boolean showNotice;
}
