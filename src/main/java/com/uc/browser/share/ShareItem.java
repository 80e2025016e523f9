/*
 * Holds a plain data record for one share target, plus static tests that classify receiver name
 * strings. A new item starts with type 0 and shareable true, and every other field null.
 * ShareStats and ShareUtils both rely on these tests to map a receiver to a counter key or a
 * platform index.
 */
package com.uc.browser.share;

import android.content.Intent;
import android.graphics.Bitmap;

public class ShareItem {
    public int type;
    public String title;
    public boolean shareable;
    public Intent intent;
    public String id;
    public Bitmap thumbnail;

    public ShareItem() {
        type = 0;
        shareable = true;
    }

    /**
     * The literal is compared against the argument rather than the reverse, so a null platform
     * gives false and does not throw; the six tests below follow the same pattern.
     */
    public static boolean isSinaWeibo(String platform) {
        return "ShareSinaWeiboReceiver".equals(platform);
    }

    public static boolean isRenren(String platform) {
        return "ShareRenrenReceiver".equals(platform);
    }

    public static boolean isQQWeibo(String platform) {
        return "ShareQQWeiboReceiver".equals(platform);
    }

    public static boolean isQzone(String platform) {
        return "ShareQzoneReceiver".equals(platform);
    }

    public static boolean isWechatFriends(String platform) {
        return "ShareWechatFriendsReceiver".equals(platform);
    }
    
    public static boolean isWechatTimeline(String platform) {
        return "ShareWechatTimelineReceiver".equals(platform);
    }
    
    public static boolean isEvernote(String platform) {
        return "ShareEvernoteReceiver".equals(platform);
    }
    
    /**
     * Groups four of the exact-name receivers; the two chat receivers and the note receiver are
     * not part of this group.
     */
    public static boolean isSnsPlatform(String platform) {
        return isSinaWeibo(platform) || isQQWeibo(platform) || isQzone(platform) || isRenren(platform);
    }
    
    public static boolean isMobileQQ(String platform) {
        // Unlike the exact-name tests, this one matches any string containing the package name,
        // and it guards null explicitly.
        return platform != null && platform.contains("com.tencent.mobileqq");
    }
    
    @Override
    public String toString() {
        // The intent, thumbnail and flags are left out of the text.
        return "title = " + title + " type = " + type + " id = " + id;
    }
}
