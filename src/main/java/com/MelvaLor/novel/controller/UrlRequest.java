/*
 * Message asking the host to open a URL; BookshelfController sends type 2 notices and
 * SearchController sends type 3 searches, both posted as message type 3. Defaults are no
 * auto-play, display mode 0 and empty extra text.
 */
package com.MelvaLor.novel.controller;

public final class UrlRequest extends ControllerMessage {
    private boolean autoPlay = false;
    public int displayMode = 0;
    public String extraText = "";
    private String keyword;
    private boolean loading = false;
    private String url;

    public UrlRequest(int type) {
        super(type);
    }

    public final void setUrl(String targetUrl) {
        this.url = targetUrl;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getKeyword() {
        return this.keyword;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public final boolean isAutoPlay() {
        return this.autoPlay;
    }

    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
