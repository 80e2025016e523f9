/*
 * Holds the data of an app-center list: the list itself, a flag that is false until set otherwise,
 * and a '`'-separated string of deleted item ids that getDeletedItemIds turns into numbers.
 */
package com.uc.browser.homepage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AppCenterData {
    public AppCenterData() {
    }

    public static AppCenterData getAppCenterDataObject() {
        return new AppCenterData();
    }

    public boolean isDataFromHardcode() {
        return this.mDataFromHardcode;
    }

    public List getList() {
        return this.mList;
    }

    /**
     * Splits mDeletedItemId on '`' and parses each piece, so "3`7" gives {3, 7}. An empty or null
     * string gives null. A non-numeric piece ends parsing, and the array is returned with the
     * later slots still 0.
     */
    public int[] getDeletedItemIds() {
        int[] iArr = null;
        if (!TextUtils.isEmpty(this.mDeletedItemId)) {
            String[] split = this.mDeletedItemId.split("`");
            if (!(split == null || split.length <= 0)) {
                int i = 0;
                try {
                    iArr = new int[split.length];
                    for (String str : split) {
                        if (str != null) {
                            iArr[i] = Integer.parseInt(str);
                        }
                        i++;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        return iArr;
    }

    private ArrayList mList;
    private boolean mDataFromHardcode = false;
    private String mDeletedItemId;
}
