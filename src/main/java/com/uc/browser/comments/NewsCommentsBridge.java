/*
 * Decodes comment packs and exposes comment settings and text filtering as static helpers.
 * onPackReceived reads fields in a fixed order for two pack ids and passes them to the listeners
 * registered on this instance. The latest count and string are kept in statics shared by all
 * instances. NewsCommentsPopup reads that count to decide whether the tip badge shows, and resets
 * it to 0 when it loads the user page.
 */
package com.uc.browser.comments;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.UcParamManager;
import com.uc.uidl.bridge.Pack;
import com.uc.uidl.gen.NewsComments.NewsCommentsInterface;
import com.uc.util.CommonUtils;
import com.uc.util.Utilities;

import java.util.ArrayList;

public final class NewsCommentsBridge extends NewsCommentsInterface {

    /**
     * Static, so every instance and the popup see the last count received.
     */
    private static int commentCount = 0;
    private static String lastSnapshot = null;
    private ArrayList listeners = new ArrayList();

    /**
     * Null data is ignored, and fields must be read in the order the sender wrote them.
     */
    public final void onPackReceived(int id, Object data) {
        if (data == null) {
            return;
        }
        Pack pack = (Pack) data;
        if (id == 589828) {
            int i = pack.readInt();
            int j = pack.readInt();
            int k = pack.readInt();
            for (int j1 = 0; j1 < listeners.size(); j1++) {
                CommentsDataListener listener = (CommentsDataListener) listeners.get(j1);
                listener.onDataUpdated(i, j, k);
            }

        }
        // This pack updates the shared count before the listeners run, so they can already read
        // the new value through getCount.
        if (id == 589829) {
            int count = pack.readInt();
            String snapshot = pack.readString();
            commentCount = count;
            lastSnapshot = snapshot;
            for (int k1 = 0; k1 < listeners.size(); k1++) {
                CommentsDataListener listener = (CommentsDataListener) listeners.get(k1);
                listener.onIdChanged(count);
            }

        }
    }

    public final void addListener(CommentsDataListener l) {
        if (l != null) {
            listeners.add(l);
        }
    }

    public static String getCachedHeader() {
        return getStringValue(1);
    }

    public static String getCachedFooter() {
    	return getStringValue(2);
    }

    /**
     * A banned word matches when it appears anywhere in the normalized text. Because the exception
     * test compares the whole original text, ignoring case, rather than the banned word, a text
     * equal to any exception entry is never flagged. Returns true if any match is not excused this
     * way.
     */
    public static boolean containsBannedWord(String text) {
        boolean hasBannedWord = false;
        String normalized = CommonUtils.normalize(text);
        String bannedWords[] = Utilities.splitString(getStringValue(4), ";");
        if (bannedWords != null) {
            for (int i = 0; i < bannedWords.length; i++) {
                String bannedWord = bannedWords[i];
                if (!normalized.contains(bannedWord)) {
                    continue;
                }
                boolean isWordException = false;
                String exceptionSources[] = Utilities.splitString(getStringValue(3), ";");
                if (exceptionSources == null) {
                    isWordException = false;
                } else {
                    for (int j = 0; j < exceptionSources.length; j++) {
                        String exceptionSource = exceptionSources[j];
                        if (exceptionSource.equalsIgnoreCase(text)) {
                            isWordException = true;
                        }
                    }

                }
                if (!isWordException) {
                    hasBannedWord = true;
                }
            }

        }
        return hasBannedWord;
    }

    public static String getIndexUrl() {
    	return UcParamManager.getParam("comment_index_url");
    }

    public static String getUserMineUrl() {
    	return UcParamManager.getParam("comment_user_mine_url");
    }

    /**
     * Enabled only when this is not the international version, the remote switch is on and the
     * user setting NewsCommentsSwitch is true, checked in that order.
     */
    public static boolean isCommentsEnabled() {
        return !SettingModel.isInternationalVersion() && NewsCommentsBridge.isTurnedOn()
                && SettingModel.getBooleanValueByKey("NewsCommentsSwitch");
    }

    public static boolean isTurnedOn() {
    	return UcParamManager.getParam("comment_turn_on").equalsIgnoreCase("yes");
    }

    public static int getCount() {
        return commentCount;
    }

    static void setCount(int i) {
        commentCount = i;
    }
}
