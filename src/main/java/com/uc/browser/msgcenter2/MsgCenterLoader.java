/*
 * Walks the data_msgcenter table in DataStore three levels deep and turns qualifying leaf rows
 * into MsgCenterItem objects. Top-level rows are kept only when their msgcenter_itemtype is 7, and
 * their children only when msgcenter_type is 1. Each grandchild becomes an item whose own
 * msgcenter_type chooses a number or an icon display. The returned raw List holds only
 * MsgCenterItem instances, in store order.
 */
package com.uc.browser.msgcenter2;

import com.config.store.DataStore;
import com.uc.browser.homepage.MsgDisplayType;

import java.util.ArrayList;
import java.util.List;

public final class MsgCenterLoader
{
    public static List loadItems()
    {
        List itemList = new ArrayList();
        DataStore store = DataStore.getInstance();
        int groupCount = store.getCount("data_msgcenter");
        for (int g = 0; g < groupCount; g++)
        {
            // getRowAt turns the position g into the row id that every later lookup for this group
            // uses.
            int groupId = store.getRowAt("data_msgcenter", g);
            int groupType = store.getInt("data_msgcenter", "msgcenter_itemtype", groupId, -1);
            if (7 != groupType)
            {
                continue;
            }

            int typeCount = store.getChildCount("data_msgcenter", groupId);
            for (int t = 0; t < typeCount; t++)
            {
                int typeId = store.getChildId("data_msgcenter", t, groupId);
                int type = store.getInt("data_msgcenter", "msgcenter_type", typeId, -1);
                if (1 != type)
                {
                    continue;
                }

                int itemCount = store.getChildCount("data_msgcenter", typeId);
                for (int i = 0; i < itemCount; i++)
                {
                    int internalId = store.getChildId("data_msgcenter", i, typeId);
                    MsgCenterItem item = new MsgCenterItem();
                    item.setId(store.getInt("data_msgcenter", "msgcenter_id", internalId, -1));
                    // Defaults to 0 here rather than -1, and both values fall to the skip branch
                    // below.
                    int itemType = store.getInt("data_msgcenter", "msgcenter_type", internalId, 0);
                    if (1 == itemType)
                    {
                        item.setType(MsgDisplayType.NUMBER);
                        String str = store.getString("data_msgcenter", "msgcenter_words", internalId, "0");
                        // A words value of "3" gives count 3, while "0" or a negative number drops
                        // the item. Non-numeric text makes parseInt throw NumberFormatException,
                        // which is not caught in loadItems.
                        int num = Integer.parseInt(str);
                        if (num <= 0)
                        {
                            continue;
                        }
                        item.setCount(num);
                    }
                    else if (2 == itemType)
                    {
                        item.setType(MsgDisplayType.ICON);
                        // Icon entries carry no number, so the count is fixed at 1.
                        item.setCount(1);
                    }
                    else
                    {
                        continue;
                    }
                    // A missing url or icon id is stored as an empty string, not null.
                    item.setTempUrl(store.getString("data_msgcenter", "msgcenter_tempurl", internalId, ""));
                    item.setIconId(store.getString("data_msgcenter", "msgcenter_iconid", internalId, ""));
                    itemList.add(item);
                }
            }
        }
        return itemList;
    }
}
