/*
 * Pairs a video URL with the web view it was found in, copying the settings and page URL at
 * construction while reading the page title live from the web view each time it is needed.
 */
package com.MelvaLor.MediaPlayer;

import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.WebView;

public final class PageInfo {
    public String pageUrl;
    public WebSettings settings;
    public String videoUrl;
    private WebView webView;

    public PageInfo(WebView webView, String videoUrl) {
        this.settings = webView.getSettings();
        this.pageUrl = webView.getUrl();
        this.videoUrl = videoUrl;
        this.webView = webView;
    }

    public final String getDisplayTitle() {
        String title = this.webView.getTitle();
        // A null or empty title falls back to the video URL.
        if (title == null || title.length() <= 0) {
            return this.videoUrl;
        }
        return title;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        String title = this.webView.getTitle();
        if (title != null && title.length() > 0) {
            // Example: video "v.mp4" with title "Clip" on page "p" gives "v.mp4^v^Clip(p)"; with
            // no title it gives "v.mp4(p)".
            title = new StringBuilder().append(this.videoUrl).append("^v^").append(title).toString();
        } else {
            title = this.videoUrl;
        }
        return stringBuilder.append(title).append("(").append(this.pageUrl).append(")").toString();
    }
}
