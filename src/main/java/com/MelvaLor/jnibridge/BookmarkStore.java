package com.MelvaLor.jnibridge;

import android.content.Context;
import android.content.SharedPreferences;

import com.MelvaLor.context.AppContext;
import com.uc.browser.bookmark.BookmarkData;
import com.uc.browser.bookmark.BookmarkNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

/**
 * The bookmark model (1): a tree of bookmarks (type 0) and folders (type 1) under the root key 0,
 * each folder's children in their shown order, kept as JSON in the preferences file
 * "model_agent_bookmark". Reads and commands use BookmarkModel's codes. The export text, which
 * the import command reads back, is one "key|parentKey|title|url|type`" record per node; a '|',
 * '`' or '\' in the title or url is written with a '\' before it.
 */
final class BookmarkStore {
    private static final String FILE_NAME = "model_agent_bookmark";
    private static final int ROOT = 0;

    private static final int GET_CURENT_BOOK_MARK_TYPE = 1;
    private static final int GET_PARENT_BOOK_MARK_TYPE = 2;
    private static final int GET_EXPORT_BOOKMARK_TYPE = 3;
    private static final int GET_ALL_DIR = 4;
    private static final int CHECK_HAS_SAME_BOOKMARK_TYPE = 5;
    private static final int GET_SAME_DIR = 6;
    private static final int GET_UPLOAD_BOOKMARK_DATA = 7;

    private static final int EXECUTE_ADD_TYPE = 1;
    private static final int EXECUTE_EDIT_TYPE = 2;
    private static final int EXECUTE_DEL_TYPE = 3;
    private static final int EXECUTE_IMPORT_UC_BOOK_TYPE = 4;
    private static final int EXECUTE_IMPORT_SELF_BOOK_TYPE = 6;
    private static final int EXECUTE_SWAP_BOOK_TYPE = 7;
    private static final int EXECUTE_DEL_BY_URL = 8;
    private static final int ORDER_A_TO_Z = 9;
    private static final int EXECUTE_OVERWRITE = 10;

    private static final int SAME_TITLE = 1;
    private static final int SAME_URL = 3;
    private static final int SAME_DIR = 4;

    /** Every node but the root, in creation order; a folder's children are found by parent. */
    private final ArrayList<BookmarkNode> mNodes = new ArrayList<BookmarkNode>();
    private int mNextKey = 1;
    private boolean mLoaded = false;

    synchronized Object read(Object[] args) {
        load();
        int code = toInt(arg(args, 0), -1);
        int key = toInt(arg(args, 1), ROOT);
        switch (code) {
            case GET_CURENT_BOOK_MARK_TYPE:
                return data(children(key));
            case GET_PARENT_BOOK_MARK_TYPE: {
                BookmarkNode node = find(key);
                return data(children(node == null ? ROOT : node.mParentKey));
            }
            case GET_EXPORT_BOOKMARK_TYPE: {
                StringBuilder text = new StringBuilder();
                export(ROOT, text);
                BookmarkData.setExportData(text.toString());
                return data(new ArrayList());
            }
            case GET_ALL_DIR: {
                ArrayList dirs = new ArrayList();
                collectDirs(ROOT, 1, dirs);
                return data(dirs);
            }
            case CHECK_HAS_SAME_BOOKMARK_TYPE:
                return Integer.valueOf(checkSame(key, arg(args, 2), arg(args, 3)));
            case GET_SAME_DIR: {
                BookmarkNode dir = findChild(key, arg(args, 2), null, 1);
                return Integer.valueOf(dir == null ? -1 : dir.mKey);
            }
            case GET_UPLOAD_BOOKMARK_DATA: {
                Vector upload = new Vector();
                for (BookmarkNode node : mNodes) {
                    upload.add(copy(node));
                }
                return upload;
            }
            default:
                return null;
        }
    }

    synchronized Object execute(int command, Object[] args) {
        load();
        int key = toInt(arg(args, 0), ROOT);
        String title = arg(args, 1);
        String url = arg(args, 2);
        switch (command) {
            case EXECUTE_ADD_TYPE:
                return String.valueOf(add(key, title, url) != null);
            case EXECUTE_EDIT_TYPE: {
                BookmarkNode node = find(key);
                if (node == null) {
                    return null;
                }
                node.mTitle = title;
                if (node.mType == 0) {
                    node.mUrl = url;
                }
                break;
            }
            case EXECUTE_DEL_TYPE:
                if (args != null) {
                    for (Object item : args) {
                        delete(toInt(item, -1));
                    }
                }
                break;
            case EXECUTE_IMPORT_UC_BOOK_TYPE:
                importText(arg(args, 0));
                break;
            case EXECUTE_IMPORT_SELF_BOOK_TYPE:
                // Title and url pairs; the first pair is the caption of the list, not a bookmark.
                if (args != null) {
                    for (int i = 2; i + 1 < args.length; i += 2) {
                        add(ROOT, arg(args, i), arg(args, i + 1));
                    }
                }
                break;
            case EXECUTE_SWAP_BOOK_TYPE: {
                ArrayList<BookmarkNode> list = children(key);
                int from = toInt(title, -1);
                int to = toInt(url, -1);
                if (from < 0 || to < 0 || from >= list.size() || to >= list.size()) {
                    return null;
                }
                BookmarkNode moved = list.get(from);
                BookmarkNode target = list.get(to);
                mNodes.remove(moved);
                int index = mNodes.indexOf(target);
                mNodes.add(from < to ? index + 1 : index, moved);
                break;
            }
            case EXECUTE_DEL_BY_URL: {
                String byUrl = arg(args, 0);
                for (BookmarkNode node : new ArrayList<BookmarkNode>(mNodes)) {
                    if (node.mType == 0 && byUrl != null && byUrl.equals(node.mUrl)) {
                        delete(node.mKey);
                    }
                }
                break;
            }
            case ORDER_A_TO_Z: {
                ArrayList<BookmarkNode> list = children(key);
                if (list.isEmpty()) {
                    return null;
                }
                int index = mNodes.indexOf(list.get(0));
                mNodes.removeAll(list);
                Collections.sort(list, new Comparator<BookmarkNode>() {
                    @Override
                    public int compare(BookmarkNode a, BookmarkNode b) {
                        if (a.mType != b.mType) {
                            return b.mType - a.mType;
                        }
                        return String.valueOf(a.mTitle).compareToIgnoreCase(String.valueOf(b.mTitle));
                    }
                });
                mNodes.addAll(Math.min(index, mNodes.size()), list);
                break;
            }
            case EXECUTE_OVERWRITE: {
                // The bookmark of the folder with the same title, or else the same url, takes
                // the new title and url.
                BookmarkNode node = findChild(key, title, null, 0);
                if (node == null) {
                    node = findChild(key, null, url, 0);
                }
                if (node == null) {
                    add(key, title, url);
                } else {
                    node.mTitle = title;
                    node.mUrl = url;
                }
                break;
            }
            default:
                return null;
        }
        save();
        return null;
    }

    /**
     * An empty url makes a folder. A parent that is no folder, or a folder without a title, adds
     * nothing.
     */
    private BookmarkNode add(int parentKey, String title, String url) {
        boolean isDir = url == null || url.length() == 0;
        if (isDir && (title == null || title.length() == 0)) {
            return null;
        }
        BookmarkNode parent = find(parentKey);
        if (parentKey != ROOT && (parent == null || parent.mType == 0)) {
            return null;
        }
        BookmarkNode node = new BookmarkNode();
        node.mKey = mNextKey++;
        node.mParentKey = parentKey;
        node.mType = isDir ? 1 : 0;
        node.mTitle = title == null ? "" : title;
        node.mUrl = node.mType == 0 ? url : "";
        mNodes.add(node);
        save();
        return node;
    }

    private void delete(int key) {
        BookmarkNode node = find(key);
        if (node == null) {
            return;
        }
        for (BookmarkNode child : children(key)) {
            delete(child.mKey);
        }
        mNodes.remove(node);
    }

    private int checkSame(int parentKey, String title, String url) {
        boolean hasTitle = title != null && title.length() > 0;
        boolean hasUrl = url != null && url.length() > 0;
        if (hasTitle && !hasUrl && findChild(parentKey, title, null, 1) != null) {
            return SAME_DIR;
        }
        if (hasTitle && findChild(parentKey, title, null, 0) != null) {
            return SAME_TITLE;
        }
        if (hasUrl && findChild(parentKey, null, url, 0) != null) {
            return SAME_URL;
        }
        return 0;
    }

    private BookmarkNode findChild(int parentKey, String title, String url, int type) {
        for (BookmarkNode node : children(parentKey)) {
            if (node.mType == type && (title == null || title.equals(node.mTitle))
                    && (url == null || url.equals(node.mUrl))) {
                return node;
            }
        }
        return null;
    }

    private void export(int parentKey, StringBuilder text) {
        for (BookmarkNode node : children(parentKey)) {
            text.append(node.mKey).append('|').append(node.mParentKey).append('|')
                    .append(escape(node.mTitle)).append('|').append(escape(node.mUrl)).append('|')
                    .append(node.mType).append('`');
            if (node.mType != 0) {
                export(node.mKey, text);
            }
        }
    }

    /**
     * Reads "index|parent|title|url|type`" records, split at the separators that no '\'
     * escapes; folders come before their children, and a parent index that names no folder read
     * so far puts the node in the root.
     */
    private void importText(String text) {
        if (text == null) {
            return;
        }
        HashMap<String, Integer> keys = new HashMap<String, Integer>();
        for (String record : split(text, '`')) {
            String[] fields = split(record, '|');
            if (fields.length < 4) {
                continue;
            }
            Integer parent = keys.get(fields[1]);
            BookmarkNode node = add(parent == null ? ROOT : parent.intValue(),
                    unescape(fields[2]), unescape(fields[3]));
            if (node != null && node.mType != 0) {
                keys.put(fields[0], Integer.valueOf(node.mKey));
            }
        }
    }

    private static String escape(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("|", "\\|")
                .replace("`", "\\`");
    }

    private static String unescape(String value) {
        return value.replaceAll("\\\\([\\\\|`])", "$1");
    }

    /** The pieces of text between the separators that no '\' escapes, escapes kept. */
    private static String[] split(String text, char separator) {
        ArrayList<String> pieces = new ArrayList<String>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\\') {
                i++;
            } else if (text.charAt(i) == separator) {
                pieces.add(text.substring(start, i));
                start = i + 1;
            }
        }
        pieces.add(text.substring(start));
        return pieces.toArray(new String[pieces.size()]);
    }

    private void collectDirs(int parentKey, int layer, ArrayList dirs) {
        for (BookmarkNode node : children(parentKey)) {
            if (node.mType != 0) {
                BookmarkNode dir = copy(node);
                dir.mLayer = layer;
                dirs.add(dir);
                collectDirs(node.mKey, layer + 1, dirs);
            }
        }
    }

    private ArrayList<BookmarkNode> children(int parentKey) {
        ArrayList<BookmarkNode> list = new ArrayList<BookmarkNode>();
        for (BookmarkNode node : mNodes) {
            if (node.mParentKey == parentKey) {
                list.add(node);
            }
        }
        return list;
    }

    private BookmarkNode find(int key) {
        for (BookmarkNode node : mNodes) {
            if (node.mKey == key) {
                return node;
            }
        }
        return null;
    }

    private static BookmarkData data(ArrayList nodes) {
        ArrayList copies = new ArrayList();
        for (Object node : nodes) {
            copies.add(copy((BookmarkNode) node));
        }
        BookmarkData data = BookmarkData.getBookmarkObject();
        data.setVecBookmark(copies);
        return data;
    }

    private static BookmarkNode copy(BookmarkNode node) {
        BookmarkNode copy = new BookmarkNode();
        copy.mType = node.mType;
        copy.mKey = node.mKey;
        copy.mParentKey = node.mParentKey;
        copy.mLayer = node.mLayer;
        copy.mProperty = node.mProperty;
        copy.mTitle = node.mTitle;
        copy.mUrl = node.mUrl;
        copy.mDeviceTypeName = node.mDeviceTypeName;
        return copy;
    }

    private static String arg(Object[] args, int index) {
        return args != null && args.length > index && args[index] != null
                ? args[index].toString() : null;
    }

    private static int toInt(Object value, int defValue) {
        try {
            return value == null ? defValue : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    private SharedPreferences prefs() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private void load() {
        if (mLoaded) {
            return;
        }
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        mLoaded = true;
        try {
            JSONArray array = new JSONArray(prefs.getString("nodes", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                BookmarkNode node = new BookmarkNode();
                node.mKey = o.getInt("key");
                node.mParentKey = o.optInt("parent", ROOT);
                node.mType = o.optInt("type", 0);
                node.mProperty = o.optInt("property", 0);
                node.mTitle = o.optString("title", "");
                node.mUrl = o.optString("url", "");
                mNodes.add(node);
                mNextKey = Math.max(mNextKey, node.mKey + 1);
            }
        } catch (JSONException e) {
            // an unreadable tree starts empty
        }
    }

    private void save() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (BookmarkNode node : mNodes) {
                JSONObject o = new JSONObject();
                o.put("key", node.mKey);
                o.put("parent", node.mParentKey);
                o.put("type", node.mType);
                o.put("property", node.mProperty);
                o.put("title", node.mTitle);
                o.put("url", node.mUrl);
                array.put(o);
            }
        } catch (JSONException e) {
            // only ints and strings are put
        }
        prefs.edit().putString("nodes", array.toString()).apply();
    }
}
