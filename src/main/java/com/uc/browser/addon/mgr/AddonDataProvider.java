/*
 * Fetches addon data from the native model through ModelAgent.getDataSyn with model id 35. The
 * first array element is a numeric command code sent as a string, and any further elements are
 * arguments. getAddonsJson passes the AddonInfo of every installed addon, and
 * findRecommendByLocation searches the list that getRecommendList returns.
 */
package com.uc.browser.addon.mgr;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.addon.engine.AddonWrapper;
import com.uc.framework.AddonManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class AddonDataProvider {

    public static String getAddonSummary() {
        Object aobj[] = new Object[1];
        aobj[0] = String.valueOf(1);
        return (String)ModelAgent.getInstance().getDataSyn(35, aobj);
    }

    public static String getAddonsJson() {
        AddonManager addonmanager = AddonManager.getInstance();
        // The empty string is returned unchanged when no AddonManager instance exists.
        String s = "";
        if (addonmanager != null) {
            ArrayList arraylist = addonmanager.getAllAddons();
            Object aobj[] = new Object[arraylist.size()];
            for (int i = 0; i < arraylist.size(); i++)
                aobj[i] = ((AddonWrapper)arraylist.get(i)).getAddonInfo();

            Object aobj1[] = new Object[2];
            aobj1[0] = String.valueOf(3);
            aobj1[1] = aobj;
            s = (String)ModelAgent.getInstance().getDataSyn(35, aobj1);
        }
        return s;
    }

    /**
     * Each call goes back to the model, because the list is not cached here.
     */
    public static ArrayList getRecommendList() {
        Object aobj[] = new Object[1];
        aobj[0] = String.valueOf(4);
        return (ArrayList)ModelAgent.getInstance().getDataSyn(35, aobj);
    }

    public static int getRecommendVersion() {
        Object aobj[] = new Object[1];
        aobj[0] = String.valueOf(5);
        return ((Integer)ModelAgent.getInstance().getDataSyn(35, aobj)).intValue();
    }

    /**
     * Returns the first recommendation, in list order, that has any location whose name contains s
     * as a substring, so a short s can match many names. It returns null when the list or s is
     * null or nothing matches, and skips entries and locations with null fields.
     */
    public static AddonRecommendInfo findRecommendByLocation(String s) {
        ArrayList list = getRecommendList();
        if (list != null && s != null) {
            for (AddonRecommendInfo addonrecommendinfo : (ArrayList<AddonRecommendInfo>) list) {
                if (addonrecommendinfo.locations != null) {
                    Iterator iterator = addonrecommendinfo.locations.iterator();
                    while (iterator.hasNext()) {
                        Location location = (Location)iterator.next();
                        if (location.name != null && location.name.contains(s))
                            return addonrecommendinfo;
                    }
                }
            }
        }
        return null;
    }
}
