/*
 * Supplies message-center corner badge bitmaps by id, kept separately for day and night themes.
 * getCornerBitmap checks the in-memory cache for the mode. On a miss, getCornerBitmapInner scans
 * the "data_msgcenter" DataStore group, Base64-decodes the matching icon and decodes it into a
 * Bitmap. Every lookup result, including null, is stored in the cache for its mode. The store is
 * therefore read at most once per id and mode until clearCache empties both maps.
 */
package com.uc.browser.launcher.item;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.uc.util.Base64Codec;
import com.config.store.DataStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 快捷方式角标获取管理类
 */
public final class CornerBitmapManager
{
    /** 包括各角标的多皮肤数据分组 */
    private static final String DATASTORE_MSGCENTER = "data_msgcenter";
    
    /**
     * Keyed by corner id and holding the decoded Bitmap, or null for an id that produced no image.
     * The two maps keep day and night variants apart.
     */
    private static final Map dayCache = new HashMap();
    private static final Map nightCache = new HashMap();
    
    public static Bitmap getCornerBitmap(String cornerId, boolean isNightMode)
    {
        StringBuilder builder;
        Bitmap result = null;
        if (isNightMode)
        {
            // Uses containsKey rather than a null check, so an id cached as null returns null
            // without a new scan of the store.
            result = nightCache.containsKey(cornerId) ? (Bitmap) nightCache.get(cornerId)
                    : getCornerBitmapInner(cornerId, isNightMode);
        }
        else
        {
            result = dayCache.containsKey(cornerId) ? (Bitmap) dayCache.get(cornerId)
                    : getCornerBitmapInner(cornerId, isNightMode);
        }
        
        if (result == null)
        {
            builder = new StringBuilder();
            builder.append("CornerBitmapManager.getCornerBitmap() bitmap is null for iconId:").append(cornerId);
            builder.append(", themeInNightMode:").append(isNightMode);
        }
        
        return result;
    }
    private static Bitmap getCornerBitmapInner(String cornerIdString, boolean isNightMode)
    {
        StringBuilder builder;
        Bitmap result = null;
        byte[] cornerBitmapByte = null;
        // A null id skips the scan. Its null result is still cached under the null key, which
        // HashMap allows.
        if (cornerIdString != null)
        {
            DataStore store = DataStore.getInstance();
            // In the store, msgcenter_type 0 marks the day group and 1 marks the night group.
            int messageType = isNightMode ? 1 : 0;
            int groupIDListLen = store.getCount(DATASTORE_MSGCENTER);
            // Three-level walk: top rows whose msgcenter_itemtype is 6, then their child groups
            // whose msgcenter_type matches the mode, then icon groups whose msgcenter_iconid
            // equals the requested id. The labeled break stops at the first match, so a later
            // entry with the same id is never used.
            title: 
            for (int i = 0; i < groupIDListLen; i++)
            {
                int item = store.getRowAt(DATASTORE_MSGCENTER, i);
                int itemType = store.getInt(DATASTORE_MSGCENTER, "msgcenter_itemtype", item, -1);
                if (itemType == 6)// 角标的itemType为6
                {
                    int typeLen = store.getChildCount(DATASTORE_MSGCENTER, item);
                    for (int j = 0; j < typeLen; j++)
                    {
                        int typeGroup = store.getChildId(DATASTORE_MSGCENTER, j, item);
                        int groupType = store.getInt(DATASTORE_MSGCENTER, "msgcenter_type", typeGroup, -1);
                        if (groupType == messageType)
                        {
                            int iconIDListLen = store.getChildCount(DATASTORE_MSGCENTER, typeGroup);
                            int k = 0;
                            while (k < iconIDListLen)
                            {
                                int iconIDGroup = store.getChildId(DATASTORE_MSGCENTER, k, typeGroup);
                                String iconIDList = store.getString(DATASTORE_MSGCENTER, "msgcenter_iconid",
                                        iconIDGroup, "");
                                if (cornerIdString.equals(iconIDList))
                                {
                                    // msgcenter_icon holds Base64 text, which is decoded here into
                                    // encoded image bytes.
                                    cornerBitmapByte = Base64Codec.decode(store.getString(DATASTORE_MSGCENTER,
                                            "msgcenter_icon", iconIDGroup, "").getBytes());
                                    break title;
                                }
                                k++;
                            }
                        }
                    }
                }
            }
        }
        
        if (cornerBitmapByte != null)
        {
            // BitmapFactory returns null for bytes it cannot decode, and that null is cached the
            // same way as an id that was not found.
            result = BitmapFactory.decodeByteArray(cornerBitmapByte, 0, cornerBitmapByte.length);
        }
        
        if (result == null)
        {
            builder = new StringBuilder();
            builder.append("CornerBitmapManager.getCornerBitmapInner() bitmap is null for iconId:").append(
                    cornerIdString);
            builder.append(", themeInNightMode:").append(isNightMode);
        }
        
        // Runs on every path, so a lookup that found nothing is remembered as well.
        if (isNightMode)
        {
            nightCache.put(cornerIdString, result);
        }
        else
        {
            dayCache.put(cornerIdString, result);
        }
        
        return result;
    }
    
    /**
     * Empties both caches, so the next request for any id scans the store again.
     */
    public static void clearCache()
    {
        if (dayCache != null)
        {
            dayCache.clear();
        }
        
        if (nightCache != null)
        {
            nightCache.clear();
        }
    }
}
