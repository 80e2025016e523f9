/*
 * Records one StatsModel custom counter per share event, picking the key from the receiver name
 * string. A null receiver records nothing in either method. recordShareSource always records
 * exactly one key for a non-null receiver, falling back to a generic key when nothing matches.
 * recordShareResult only records for the seven exact-name receivers in ShareItem and silently
 * skips any other receiver.
 */
package com.uc.browser.share;

import com.MelvaLor.model.StatsModel;

public final class ShareStats {
    
    public static void recordShareSource(String shareReceiver) {
        if (shareReceiver != null) {
            // The tests run in a fixed order and the first match wins; the exact-name receivers
            // are checked first, then package names by substring.
            if (ShareItem.isEvernote(shareReceiver)) {
                StatsModel.addCustomStats("lfz_107");
            } else if (ShareItem.isSinaWeibo(shareReceiver)) {
                StatsModel.addCustomStats("lfz_101");
            } else if (ShareItem.isQzone(shareReceiver)) {
                StatsModel.addCustomStats("lfz_104");
            } else if (ShareItem.isRenren(shareReceiver)) {
                StatsModel.addCustomStats("lfz_105");
            } else if (ShareItem.isQQWeibo(shareReceiver)) {
                StatsModel.addCustomStats("lfz_106");
            } else if (ShareItem.isWechatFriends(shareReceiver)) {
                StatsModel.addCustomStats("lfz_103");
            } else if (ShareItem.isWechatTimeline(shareReceiver)) {
                StatsModel.addCustomStats("lfz_102");
            } else if (shareReceiver != null && (shareReceiver.contains("com.android.bluetooth") || shareReceiver.equals("com.mediatek.bluetooth"))) {
                StatsModel.addCustomStats("lfz_203");
            } else if (shareReceiver != null && shareReceiver.contains("com.google.android.gm")) {
                StatsModel.addCustomStats("lfz_202");
            } else if (shareReceiver != null && shareReceiver.contains("com.immomo.momo")) {
                StatsModel.addCustomStats("lfz_204");
            } else if (ShareItem.isMobileQQ(shareReceiver)) {
                StatsModel.addCustomStats("lfz_201");
            } else if (shareReceiver != null && shareReceiver.contains("com.ideashower.readitlater.pro")) {
                StatsModel.addCustomStats("lfz_205");
            } else {
                // Any other non-null receiver, including an empty string, lands here.
                StatsModel.addCustomStats("lfz_108");
            }
        }
    }
    
    public static void recordShareResult(String shareReceiver) {
        // There is no fallback branch here, so package-name receivers and unknown names record
        // nothing.
        if (shareReceiver != null) {
            if (ShareItem.isEvernote(shareReceiver)) {
                StatsModel.addCustomStats("lfz_307");
            } else if (ShareItem.isSinaWeibo(shareReceiver)) {
                StatsModel.addCustomStats("lfz_301");
            } else if (ShareItem.isQzone(shareReceiver)) {
                StatsModel.addCustomStats("lfz_304");
            } else if (ShareItem.isRenren(shareReceiver)) {
                StatsModel.addCustomStats("lfz_305");
            } else if (ShareItem.isQQWeibo(shareReceiver)) {
                StatsModel.addCustomStats("lfz_306");
            } else if (ShareItem.isWechatFriends(shareReceiver)) {
                StatsModel.addCustomStats("lfz_303");
            } else if (ShareItem.isWechatTimeline(shareReceiver)) {
                StatsModel.addCustomStats("lfz_302");
            }
        }
    }

}
