/*
 * Links the address bar's smart URL list to ModelAgent.getInstance(), always with 6 as the first
 * argument. Queries send a selector and the input text to getDataSyn; edits send a command code
 * and string arguments to executeCommand. Before an add, translateType folds a list-info type and
 * a source index into one SMART_URI_TYPE_FROM_* code.
 */
package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.widget.titlebar.SmartUriData;

import java.util.List;

public class SmartUriModel {
    /**
     * GET_* values are getDataSyn selectors and the next four are executeCommand codes, so both
     * groups start at 1.
     */
    private static final int GET_ALL_MATCH_INPUT_URL = 1;
    private static final int GET_DEFAULT_SEARCH_URL = 2;
    private static final int ADD_INPUT_URL = 1;
    private static final int DEL_INPUT_URL = 2;
    private static final int DEL_ALL_INPUT_URL = 3;
    private static final int UPDATE_INPUT_URL = 4;

    public final static int SMART_URI_LIST_INFO_LOCAL_TYPE = 0;
    public final static int SMART_URI_LIST_INFO_BOX_COMPUTING_TYPE = 1;

    /**
     * Source indices that translateType maps one to one: -1 to 199, 0 to 200, 1 to 201 and so on
     * up to 4.
     */
    private final static int SMART_URI_LIST_INFO_FROMEDIT = -1;
    private final static int SMART_URI_LIST_INFO_FROMURLHISTORY = 0;
    private final static int SMART_URI_LIST_INFO_FROMINPUTHISTORY = 1;
    private final static int SMART_URI_LIST_INFO_FROMBOOKMARK = 2;
    private final static int SMART_URI_LIST_INFO_FROMPRELOAD = 3;
    private final static int SMART_URI_LIST_INFO_FROMAUTOCOMPLETE = 4;
    private final static int SMART_URI_LIST_INFO_FROMOTHER = 5;
    public final static int INVALID_VALUE = -10000;

    public final static int SMART_URI_TYPE_FROM_BOX_COMPUTING = 100;
    public final static int SMART_URI_TYPE_FROM_AUTO_COMPLETE = 204;
    public final static int SMART_URI_TYPE_FROM_INPUT_HISTORY = 201;
    public final static int SMART_URI_TYPE_FROM_BOOKMARK = 202;
    public final static int SMART_URI_TYPE_FROM_PRELOAD = 203;
    public final static int SMART_URI_TYPE_FROM_MANUAL_EDIT = 199;
    public final static int SMART_URI_TYPE_FROM_URL_HISTORY = 200;
    public final static int SMART_URI_TYPE_FROM_FROM_OTHER = 205;
    public final static int SMART_URI_TYPE_FROM_UNKNOWN = 300;

    public static List generateList(String text) {
        Object[] args = new Object[2];
        args[0] = String.valueOf(GET_ALL_MATCH_INPUT_URL);
        args[1] = text;
        // A null reply returns null rather than a list; a reply of another type throws
        // ClassCastException.
        SmartUriData data = (SmartUriData) ModelAgent.getInstance().getDataSyn(
            6, args);

        return data == null ? null : data.getUrlList();
    }

    public static String getDefaultSearchUrl(String text) {
        Object[] args = new Object[2];
        args[0] = String.valueOf(GET_DEFAULT_SEARCH_URL);
        args[1] = text;
        return (String) ModelAgent.getInstance().getDataSyn(
            6, args);
    }

    /**
     * The int url and title are passed to translateType as the list-info type and the source
     * index.
     */
    public static void addInputUri(String listInfo, String type, int url,
            int title) {
        // Nothing is sent when listInfo or type is null. Arguments go as [listInfo, type, code],
        // e.g. url 0 and title 2 give "202".
        if (listInfo != null && type != null) {
            Object[] args = new Object[3];
            args[0] = listInfo;
            args[1] = type;
            args[2] = String.valueOf(translateType(url, title));
            ModelAgent.getInstance().executeCommand(
                6, ADD_INPUT_URL, args);
            return;
        }

        return;
    }

    public static void delInputUrl(String listInfo) {
        Object[] args = new Object[1];
        args[0] = listInfo;
        ModelAgent.getInstance().executeCommand(
            6, DEL_INPUT_URL, args);
    }

    public static void delAllInputUrl() {
        Object[] args = new Object[1];
        args[0] = "";
        ModelAgent.getInstance().executeCommand(
            6, DEL_ALL_INPUT_URL, args);
    }

    // Maps the list info type and source to a SMART_URI_TYPE_FROM_* value.
    private static int translateType(int listInfoType, int fromType) {
        // Starts at 205, so source 5 keeps it while the other known sources overwrite it.
        int result = 205;
        // Used only for a source outside -1..5: list-info type 1 gives 100, else 205 when neither
        // value is INVALID_VALUE, else 300. E.g. (1, 9) gives 100, (0, -10000) gives 300, while
        // (1, 2) still gives 202.
        int fallback = SMART_URI_LIST_INFO_BOX_COMPUTING_TYPE == listInfoType ? SMART_URI_TYPE_FROM_BOX_COMPUTING
                : -10000 != listInfoType && -10000 != fromType ? 205
                        : 300;
        switch (fromType) {
            case SMART_URI_LIST_INFO_FROMEDIT:
                result = SMART_URI_TYPE_FROM_MANUAL_EDIT;
                break;
            case SMART_URI_LIST_INFO_FROMURLHISTORY:
                result = SMART_URI_TYPE_FROM_URL_HISTORY;
                break;
            case SMART_URI_LIST_INFO_FROMINPUTHISTORY:
                result = SMART_URI_TYPE_FROM_INPUT_HISTORY;
                break;
            case SMART_URI_LIST_INFO_FROMBOOKMARK:
                result = SMART_URI_TYPE_FROM_BOOKMARK;
                break;
            case SMART_URI_LIST_INFO_FROMPRELOAD:
                result = SMART_URI_TYPE_FROM_PRELOAD;
                break;
            case SMART_URI_LIST_INFO_FROMAUTOCOMPLETE:
                result = SMART_URI_TYPE_FROM_AUTO_COMPLETE;
                break;
            case SMART_URI_LIST_INFO_FROMOTHER:
                break;
            default:
                result = fallback;
                break;
        }

        return result;
    }
}
