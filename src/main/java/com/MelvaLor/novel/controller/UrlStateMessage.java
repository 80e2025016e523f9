/*
 * Type 0 message whose URL defaults to "0" and state to 257; SearchController reads the URL as its
 * search type.
 */
package com.MelvaLor.novel.controller;

public final class UrlStateMessage extends ControllerMessage {
    private String title = null;
    private String url = "0";
    public int state = 257;

    public UrlStateMessage() {
        super(0);
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }
}
