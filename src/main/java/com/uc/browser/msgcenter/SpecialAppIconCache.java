/*
 * Caches icons for special apps, read from data stored by the background process. getInstance
 * creates the single instance and loads it once, and reload loads it again. loadEntries splits the
 * stored string into items, splits each item into an app id and an encoded icon, and decodes the
 * icon to bytes. getIcon finds an entry by numeric id and turns its bytes into a bitmap scaled for
 * screen density.
 */
package com.uc.browser.msgcenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.uc.browser.msgpush.DataType;
import com.uc.browser.msgpush.RemoteBackgroundProcessDataBridge;
import com.uc.util.BitmapUtils;
import com.uc.util.ByteDecoder;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 单例
public final class SpecialAppIconCache {
    private final int maxSize = 2;
    private static SpecialAppIconCache instance = null;
    private List entries = new ArrayList();

    public SpecialAppIconCache() {
    }

    public static SpecialAppIconCache getInstance() {
        if (instance == null) {
            instance = new SpecialAppIconCache();
            instance.loadEntries();
        }
        return instance;
    }

    public static void reload() {
        if (instance == null) {
            getInstance();
        } else {
            instance.loadEntries();
        }
    }

    public final boolean isEmpty() {
        return entries.isEmpty();
    }

    /**
     * 从后台进程数据中读取到列表中
     */
    private void loadEntries() {
        Bundle data = RemoteBackgroundProcessDataBridge.getInstance().loadData(DataType.SPECIAL_APP_DATA);
        if (data != null) {
            String str = data.getString("special_app_map");
            if (str != null) {
                // The list is cleared only once a stored string exists; a missing bundle or key
                // leaves the earlier entries in place.
                entries.clear();
                // tmp是每一项, item之间用<~item~:!1!>分割
                for (String tmp : str.split("<~item~:!1!>")) {
                    if (StringUtils.isEmpty(tmp)) continue;
                    // 分割后, tmpStr = { appid, icon }, 中间已<~data~:!1!>分割
                    String tmpStr[] = tmp.split("<~data~:!1!>");
                    // Items with fewer than two parts are dropped, and parts after the second are
                    // ignored.
                    if (tmpStr != null && tmpStr.length >= 2) {
                        SpecialAppEntry entry = new SpecialAppEntry(this);
                        entry.appId = tmpStr[0];
                        entry.iconData = ByteDecoder.decode(tmpStr[1].getBytes());
                        entries.add(entry);
                    }
                }
            }
        }
    }

    public final Bitmap getIcon(int appId) {
        for (Iterator i = entries.iterator(); i.hasNext();) {
            SpecialAppEntry entry = (SpecialAppEntry) i.next();
            // Stored ids are parsed and compared as integers; the first matching entry with icon
            // bytes decides the result, even if decoding it fails.
            if (Integer.parseInt(entry.appId) != appId || entry.iconData == null) continue;
            Bitmap icon = BitmapFactory.decodeByteArray(entry.iconData, 0, entry.iconData.length);
            if (icon == null) return null;
            if (icon.getWidth() <= 0) return null;
            // Scales the width to 70 times density over 240; for example, density 320 and a
            // 100x100 icon give a scale of 0.933 and a 93x93 bitmap.
            float scale = Utilities.cachedDensityBucket / 240.0f * (70f / icon.getWidth());
            return BitmapUtils.scale(icon, (int) (icon.getWidth() * scale), (int) (icon.getHeight() * scale));
        }
        return null;
    }
}
