package com.uc.browser.share;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.uc.browser.UcParamManager;

/**
 * Collects what is shared (text, title, page url, image file, types) and builds the share intent
 * that SharePanelHandler and the share receivers read.
 */
public final class ShareContentUtil {
    private String title;
    private String content;
    private String url;
    private String pageUrl;
    private String summary;
    private String mimeType;
    private String imagePath;
    private String targetId;
    private int shareType = -1;
    private int sourceType = -1;

    public static ShareContentUtil obtain() {
        return new ShareContentUtil();
    }

    /**
     * The page where the browser itself can be downloaded, from the server params.
     */
    public static String getDownloadUrl() {
        String url = UcParamManager.getParam("v6download");
        return url == null ? "" : url;
    }

    public final ShareContentUtil setTitle(String title) {
        this.title = title;
        return this;
    }

    public final ShareContentUtil setContent(String content) {
        this.content = content;
        return this;
    }

    public final ShareContentUtil setUrl(String url) {
        this.url = url;
        return this;
    }

    public final ShareContentUtil setSourceUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    public final ShareContentUtil setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public final ShareContentUtil setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public final String getMimeType() {
        return mimeType;
    }

    public final ShareContentUtil setImagePath(String path) {
        this.imagePath = path;
        return this;
    }

    public final String getImagePath() {
        return imagePath;
    }

    public final ShareContentUtil setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public final ShareContentUtil setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    /**
     * The receiver id (for example "ShareSinaWeiboReceiver") that message 1422 shares to.
     */
    public final ShareContentUtil setTargetReceiver(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public final String getTargetId() {
        return targetId;
    }

    /**
     * Something to share: a text, a page url or an image.
     */
    public final boolean getShareable() {
        return !TextUtils.isEmpty(content) || !TextUtils.isEmpty(url) || !TextUtils.isEmpty(imagePath);
    }

    public final Intent buildIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String type = mimeType == null ? "text/plain" : mimeType;
        shareIntent.setType(type);
        shareIntent.putExtra("mine_type", type);
        shareIntent.putExtra("title", title);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra("content", content);
        // the app picked reads the text, or else the page's url
        shareIntent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(content) ? url : content);
        shareIntent.putExtra("url", url);
        shareIntent.putExtra("page_url", pageUrl);
        shareIntent.putExtra("summary", summary);
        shareIntent.putExtra("source_type", sourceType);
        shareIntent.putExtra("share_type", shareType);
        if (!TextUtils.isEmpty(imagePath)) {
            Uri stream = imagePath.startsWith("file://") || imagePath.startsWith("content://")
                    ? Uri.parse(imagePath) : Uri.fromFile(new java.io.File(imagePath));
            shareIntent.putExtra(Intent.EXTRA_STREAM, stream);
        }
        if (targetId != null) {
            shareIntent.putExtra("receiver", targetId);
        }
        return shareIntent;
    }

    public static Intent copyIntent(Intent intent) {
        return intent == null ? null : new Intent(intent);
    }

    public static String getUrl(Intent intent) {
        return intent == null ? null : intent.getStringExtra("url");
    }

    /**
     * Where the share comes from: 0 a page, 1 a video, 2 an image; -1 when not given.
     */
    public static int getDisplayType(Intent intent) {
        return intent == null ? -1 : intent.getIntExtra("source_type", -1);
    }

    /**
     * 2 when the intent carries an image file, 1 when it carries text only, 0 when empty.
     */
    public static int getContentType(Intent intent) {
        if (intent == null) {
            return 0;
        }
        String type = intent.getType();
        if (intent.getExtra(Intent.EXTRA_STREAM) != null && type != null && type.startsWith("image/")) {
            return 2;
        }
        return intent.getStringExtra(Intent.EXTRA_TEXT) != null || intent.getStringExtra("content") != null ? 1 : 0;
    }

    /**
     * The local path of the shared image, or null.
     */
    public static String getThumbnailUrl(Intent intent) {
        if (intent == null || intent.getExtra(Intent.EXTRA_STREAM) == null) {
            return null;
        }
        String path = intent.getExtra(Intent.EXTRA_STREAM).toString();
        return path.startsWith("file://") ? path.substring("file://".length()) : path;
    }
}
