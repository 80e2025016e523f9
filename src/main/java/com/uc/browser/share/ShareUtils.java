/*
 * Holds static helpers for the share editor and the links it shares. getCharLength counts text
 * length in double-byte units using GBK encoding. getPlatformIndex maps a receiver name to a small
 * platform number, and getReceiverName maps four of those numbers back. transcodeUrl uses that
 * index when it wraps a link in the transcoding service URL, under conditions set by a remote
 * parameter.
 */
package com.uc.browser.share;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.UcParamManager;

import java.net.URLEncoder;

public final class ShareUtils {

    private static int getGbkByteLength(String str) {
        int length = 0;
        try {
            // Any failure gives 0, including a null string, since the resulting
            // NullPointerException is caught here too.
            length = str.getBytes("GBK").length;
        } catch (Exception e) {
        }
        return length;
    }
    
    public static int getCharLength(String str) {
        // Half the GBK byte count, rounded up: "abc" is 3 bytes and gives ceil(1.5) = 2, and
        // "abcd" gives 2.
        return (int) Math.ceil(getGbkByteLength(str) / 2.f);
    }
    
    public static int getPlatformIndex(String recevier) {
        // Stays -1 for a null or unrecognised receiver, and both chat receivers share index 4.
        int platform = -1;
        if (recevier != null) {
            if (ShareItem.isSinaWeibo(recevier)) {
                platform = 0;
            } else if (ShareItem.isQQWeibo(recevier)) {
                platform = 1;
            } else if (ShareItem.isQzone(recevier)) {
                platform = 2;
            } else if (ShareItem.isRenren(recevier)) {
                platform = 3;
            } else if (ShareItem.isWechatFriends(recevier) || ShareItem.isWechatTimeline(recevier)) {
                platform = 4;
            } else if (ShareItem.isEvernote(recevier)) {
                platform = 5;
            }
        }
        return platform;
    }
    
    public static String getReceiverName(int platform) {
        // Only indices 0 to 3 map back to a name; 4, 5, -1 and any other value give null.
        String receiver = null;
        if (platform == 0) {
            receiver = "ShareSinaWeiboReceiver";
        } else if (platform == 1) {
            receiver = "ShareQQWeiboReceiver";
        } else if (platform == 2) {
            receiver = "ShareQzoneReceiver";
        } else if (platform == 3) {
            receiver = "ShareRenrenReceiver";
        }
        return receiver;
    }

    public static String transcodeUrl(String url, String receiver) {
        String transcode = UcParamManager.getParam("share_url_transcode");
        // Wrapping is skipped for the international version, for a null URL, and for a URL that
        // already carries the service prefix, so links are never wrapped twice. Otherwise an
        // absent or blank parameter, "1", or "true" in any case turns it on, e.g. "0" leaves the
        // URL unchanged.
        boolean enable = SettingModel.isInternationalVersion() ? false :
            !(url == null || url.startsWith("http://tc.share.example/")) &&
            (transcode == null || transcode.trim().length() <= 0 || "1".equals(transcode) || "true".equalsIgnoreCase(transcode));

        if (enable) {
            // The single-argument encode uses the platform default charset.
            String urlEnc = URLEncoder.encode(url);
            int platform = getPlatformIndex(receiver);
            String country = SettingModel.isInternationalVersion() ? "en" : "cn";
            // An unknown receiver puts -1 into the platform field.
            url = "http://tc.share.example/?src=" + urlEnc + "&restype=1&ucshare=1&ucshareplatform=" + platform + "&country=" + country;
        }
        return url;
    }
}
