package com.MelvaLor.jnibridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.context.AppContext;
import com.uc.browser.homepage.HomePageData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The model layer: one key/value store per model id (ModelAgentDef), kept in the shared
 * preferences file "model_agent_<id>". Reads pass the read code as a decimal string in args[0]
 * and the key in args[1]; the setting (8) and platform info (18) models answer typed reads, the
 * others give the stored value as is. Writes are commands: key and value pairs, or
 * "key^^|^^value" items. Listeners get the model notifications that onNotify fans out.
 */
public class ModelAgent implements IModelAgentInterface {

    /**
     * Builds a command's arguments when the posted command runs; null means nothing to send.
     */
    public interface ParamsGetter {
        Object[] get();
    }

    private static final String STORE_PREFIX = "model_agent_";
    private static final String ITEM_SEPARATOR = "^^|^^";
    /** Store of the CD params that the service model (11) uploads and settings read back. */
    private static final String CD_PARAM_STORE = "cdparam";

    private static final int READ_RAW = 0;
    private static final int READ_STRING = 1;
    private static final int READ_INT = 2;
    private static final int READ_DOUBLE = 3;
    private static final int READ_BOOL = 4;
    private static final int READ_UPDATED = 5;
    private static final int READ_ALL = 6;
    private static final int READ_CD_PARAMS = 7;
    /** A setting's text; a setting that was never set reads as "". */
    private static final int READ_VALUE = 8;

    /** Setting model (8) read codes 0..9 (SettingModel GET_*). */
    private static final int[] SETTING_READS = { READ_UPDATED, READ_STRING, READ_INT,
            READ_DOUBLE, READ_BOOL, READ_VALUE, READ_STRING, READ_STRING, READ_ALL,
            READ_CD_PARAMS };
    /** Platform info (18) read codes 0..3 (PlatformInfoMgr GET_*). */
    private static final int[] PLATFORM_READS = { READ_STRING, READ_INT, READ_DOUBLE, READ_BOOL };
    private static final int READ_LIST = 9;
    /** Add-on model keys 1-8: urls and json (1, 2, 3, 7), recommendation and update lists (4, 8), rec version (5), sync-needed (6). */
    private static final int[] ADDON_READS = { READ_RAW, READ_STRING, READ_STRING, READ_STRING,
            READ_LIST, READ_INT, READ_BOOL, READ_STRING, READ_LIST };

    private static final int SETTING_CLEAR_DATA = 2;
    private static final int SETTING_SAVE = 3;
    private static final int SETTING_RESET = 4;
    private static final int SETTING_SIMPLE_KEY = 1;
    private static final int SETTING_MULTIPLE_KEYS = 6;
    private static final int SERVICE_SET_UPLOAD_CD_PARAM = 2;
    /** Stats model (15) commands: add to a count, set a text, append to a text, save. */
    private static final int STATS_ADD_COUNT = 0;
    private static final int STATS_SET_TEXT = 1;
    private static final int STATS_APPEND_TEXT = 2;
    private static final int STATS_SAVE = 3;

    /** Voice model (28): read 1 maps text to a command id, command 0 passes on text that is none, notify 2 ends the session. */
    private static final int VOICE_GET_COMMAND = 1;
    private static final int VOICE_NO_COMMAND = 0;
    private static final int VOICE_SESSION_END = 2;
    /** The voice commands' words, one command a line: its id, then its words. */
    static final String VOICE_COMMANDS_FILE = "UCMobile/voice_commands.txt";
    /** Broadcast notice model (29) reads and its clear command (BcMsgModel). */
    private static final int BCMSG_GET_COUNT = 1;
    private static final int BCMSG_GET_NEXT_TITLE = 2;
    private static final int BCMSG_GET_TOP = 3;
    private static final int BCMSG_GET_STATUS_BAR = 4;
    private static final int BCMSG_CLEAR = 1;
    /** Core stats model (39): command 2 merges custom counters, read 2 takes them. */
    private static final int CORE_STATS_ADD_CUSTOM = 2;
    private static final int CORE_STATS_TAKE_CUSTOM = 2;

    private static ModelAgent sInstance = null;
    private static final ArrayList<ModelAgentListener> sListeners =
            new ArrayList<ModelAgentListener>();

    private final HashMap<String, Store> mStores = new HashMap<String, Store>();
    private final HistoryStore mHistory = new HistoryStore();
    private final BookmarkStore mBookmarks = new BookmarkStore();
    private final UpgradeStore mUpgrade = new UpgradeStore();
    private final SearchStore mSearch = new SearchStore(getStore(String.valueOf(ModelAgentDef.HOMEPAGE_SEARCH_TYPE)),
            getStore(String.valueOf(ModelAgentDef.SETTING_TYPE)));
    /** Broadcast notices (29) that onNotify brought, newest first: {left label, link, right label, summary, title}. */
    private final ArrayList<List> mNotices = new ArrayList<List>();
    private Handler mHandler = null;

    public static synchronized ModelAgent getInstance() {
        if (sInstance == null) {
            sInstance = new ModelAgent();
        }
        return sInstance;
    }

    private ModelAgent() {
    }

    /**
     * True once the stores can be read from and written to disk, that is once the app context is
     * known.
     */
    public boolean hasInit() {
        return AppContext.getContext() != null;
    }

    /**
     * A listener is added once; null is ignored.
     */
    public static void addListener(ModelAgentListener listener) {
        synchronized (sListeners) {
            if (listener != null && !sListeners.contains(listener)) {
                sListeners.add(listener);
            }
        }
    }

    public static void removeListener(ModelAgentListener listener) {
        synchronized (sListeners) {
            sListeners.remove(listener);
        }
    }

    /**
     * A model's result for an action: every listener gets it on the main thread, in the order
     * they were added.
     */
    @Jni
    public static void onNotify(final int modelId, final int action, final Object data) {
        if (modelId == ModelAgentDef.BCMSG_TYPE && data != null) {
            getInstance().keepNotice(data);
        }
        final ModelAgentListener[] listeners;
        synchronized (sListeners) {
            listeners = sListeners.toArray(new ModelAgentListener[sListeners.size()]);
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                for (ModelAgentListener listener : listeners) {
                    listener.onNotify(modelId, action, data);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    @Override
    public synchronized Object executeCommand(int modelId, int command, Object[] args) {
        Store store = getStore(String.valueOf(modelId));
        switch (modelId) {
            case ModelAgentDef.BOOKMARK_TYPE:
                return mBookmarks.execute(command, args);
            case ModelAgentDef.HISTORY_TYPE:
                mHistory.execute(command, args);
                return null;
            case ModelAgentDef.UPGRADE_TYPE:
                mUpgrade.execute(command, args);
                return null;
            case ModelAgentDef.SETTING_TYPE:
                switch (command) {
                    case SETTING_SIMPLE_KEY:
                        if (args != null && args.length >= 2) {
                            store.put(toKey(args[0]), args[1] == null ? "" : args[1].toString());
                        }
                        return null;
                    case SETTING_MULTIPLE_KEYS:
                        putItems(store, args);
                        return null;
                    case SETTING_RESET:
                        store.clear();
                        return null;
                    case SETTING_SAVE:
                        store.save();
                        return null;
                    case SETTING_CLEAR_DATA:
                    default:
                        return null;
                }
            case ModelAgentDef.PLATFORM_INFO:
                // Commands 0..3 set a string, int, double or bool; all are kept as text.
                if (command >= 0 && command < PLATFORM_READS.length && args != null
                        && args.length >= 2) {
                    store.put(toKey(args[0]), args[1] == null ? "" : args[1].toString());
                }
                return null;
            case ModelAgentDef.STATS_TYPE:
                if (command == STATS_SAVE) {
                    store.save();
                    return null;
                }
                if (args == null || args.length < 2 || args[0] == null) {
                    return null;
                }
                String key = args[0].toString();
                String value = args[1] == null ? "" : args[1].toString();
                if (command == STATS_ADD_COUNT) {
                    store.put(key, String.valueOf(toInt(store.get(key), 0) + toInt(value, 0)));
                } else if (command == STATS_SET_TEXT) {
                    store.put(key, value);
                } else if (command == STATS_APPEND_TEXT) {
                    String old = store.get(key);
                    store.put(key, old == null ? value : old + value);
                }
                return null;
            case ModelAgentDef.SERVICE_TYPE:
                if (command == SERVICE_SET_UPLOAD_CD_PARAM) {
                    putItems(getStore(CD_PARAM_STORE), args);
                }
                return null;
            case ModelAgentDef.SMARTURI_TYPE:
                SmartUriStore.execute(store, command, args);
                return null;
            case ModelAgentDef.HOMEPAGE_SEARCH_TYPE:
                mSearch.execute(command, args);
                return null;
            case ModelAgentDef.VOICE_INPUT_TYPE:
                // Spoken text that is no command (command 0) ends the session.
                if (command == VOICE_NO_COMMAND) {
                    onNotify(ModelAgentDef.VOICE_INPUT_TYPE, VOICE_SESSION_END, null);
                }
                return null;
            case ModelAgentDef.BCMSG_TYPE:
                if (command == BCMSG_CLEAR) {
                    mNotices.clear();
                }
                return null;
            case ModelAgentDef.ACCOUNT_TYPE:
                AccountServerStandin.execute(command, args);
                return null;
            case ModelAgentDef.CORE_STATS_TYPE:
                // "key,count|key,count|" counters are summed per key.
                if (command == CORE_STATS_ADD_CUSTOM && args != null && args.length > 0
                        && args[0] != null) {
                    for (String item : args[0].toString().split("\\|")) {
                        int comma = item.lastIndexOf(',');
                        if (comma > 0) {
                            String name = item.substring(0, comma);
                            store.put(name, String.valueOf(toInt(store.get(name), 0)
                                    + toInt(item.substring(comma + 1), 0)));
                        }
                    }
                }
                return null;
            default:
                return null;
        }
    }

    /**
     * Runs the command later on the main thread, with the arguments that the getter gives then.
     */
    public void executeCommandAsync(int modelId, int command, ParamsGetter getter) {
        synchronized (this) {
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
        }
        mHandler.post(new ModelAgentCommandTask(this, getter, modelId, command));
    }

    @Override
    public synchronized Object getDataSyn(int modelId, Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        if (modelId == ModelAgentDef.HOME_PAGE) {
            // The home page model hands back its lists (folding bar, famous sites); none is
            // pushed into this stand-in, so both are empty.
            return new HomePageData();
        }
        if (modelId == ModelAgentDef.BOOKMARK_TYPE) {
            return mBookmarks.read(args);
        }
        if (modelId == ModelAgentDef.HOMEPAGE_SEARCH_TYPE) {
            return mSearch.read(args);
        }
        int code = toInt(args[0], -1);
        if (modelId == ModelAgentDef.SMARTURI_TYPE) {
            return SmartUriStore.read(getStore(String.valueOf(modelId)), mSearch, code,
                    args.length >= 2 ? toKey(args[1]) : "");
        }
        if (modelId == ModelAgentDef.VOICE_INPUT_TYPE && code == VOICE_GET_COMMAND) {
            return Integer.valueOf(voiceCommand(args.length >= 2 ? toKey(args[1]) : ""));
        }
        if (modelId == ModelAgentDef.BCMSG_TYPE) {
            return readNotices(code);
        }
        if (modelId == ModelAgentDef.CORE_STATS_TYPE && code == CORE_STATS_TAKE_CUSTOM) {
            // The upload takes the summed counters as "key,count|...".
            Store stats = getStore(String.valueOf(modelId));
            StringBuilder counters = new StringBuilder();
            for (Map.Entry<String, String> entry : stats.copy().entrySet()) {
                counters.append(entry.getKey()).append(',').append(entry.getValue()).append('|');
            }
            stats.clear();
            return counters.toString();
        }
        if (modelId == ModelAgentDef.HISTORY_TYPE) {
            return mHistory.read(code);
        }
        int kind = READ_RAW;
        if (modelId == ModelAgentDef.SETTING_TYPE) {
            kind = code >= 0 && code < SETTING_READS.length ? SETTING_READS[code] : READ_RAW;
        } else if (modelId == ModelAgentDef.PLATFORM_INFO) {
            kind = code >= 0 && code < PLATFORM_READS.length ? PLATFORM_READS[code] : READ_RAW;
        } else if (modelId == ModelAgentDef.SERVER_INFO_MGR) {
            kind = READ_STRING;
        } else if (modelId == ModelAgentDef.ADDON_TYPE) {
            kind = code >= 0 && code < ADDON_READS.length ? ADDON_READS[code] : READ_RAW;
        }
        Store store = getStore(String.valueOf(modelId));
        // A read with only a code asks for the value kept under the code itself.
        String key = args.length >= 2 ? toKey(args[1]) : toKey(args[0]);
        String value = store.get(key);
        switch (kind) {
            case READ_STRING:
                return value;
            case READ_VALUE:
                return value == null ? "" : value;
            case READ_INT:
                return Integer.valueOf(toInt(value, 0));
            case READ_DOUBLE:
                try {
                    return Double.valueOf(value == null ? 0 : Double.parseDouble(value.trim()));
                } catch (NumberFormatException e) {
                    return Double.valueOf(0);
                }
            case READ_BOOL:
                return Boolean.valueOf(toBool(value));
            case READ_UPDATED:
                return Boolean.valueOf(store.isUpdated(key));
            case READ_ALL:
                return store.copy();
            case READ_CD_PARAMS:
                return getStore(CD_PARAM_STORE).copy();
            case READ_LIST:
                // The add-on server's recommendation and update lists come only from the native
                // model; none is pushed into this stand-in, so they are empty.
                return new ArrayList();
            default:
                return value;
        }
    }

    public int getIntDataSync(int modelId, Object[] args) {
        Object value = getDataSyn(modelId, args);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return toInt(value, 0);
    }

    /**
     * A CD resource (a script or text pushed by the server) by name, kept by the resource model
     * (42); null when there is none.
     */
    public synchronized String getCDRes(String name) {
        return name == null ? null : getStore(String.valueOf(ModelAgentDef.RES_TYPE)).get(name);
    }

    private synchronized void keepNotice(Object data) {
        mNotices.add(0, data instanceof Object[] ? Arrays.asList((Object[]) data) : (List) data);
    }

    /**
     * Notice reads: 1 the count, 2 the newest title, 3 the newest notice (taken from the list, as
     * the window shows it), 4 the status bar's topic (the count) and text (the newest title).
     */
    private Object readNotices(int code) {
        String title = mNotices.isEmpty() || mNotices.get(0).size() < 5 ? null
                : (String) mNotices.get(0).get(4);
        switch (code) {
            case BCMSG_GET_COUNT:
                return Integer.valueOf(mNotices.size());
            case BCMSG_GET_NEXT_TITLE:
                return title;
            case BCMSG_GET_TOP:
                return mNotices.isEmpty() ? null : new ArrayList(mNotices.remove(0));
            case BCMSG_GET_STATUS_BAR:
                return title == null ? null : Arrays.asList(String.valueOf(mNotices.size()), title);
            default:
                return null;
        }
    }

    /**
     * The command of VOICE_COMMANDS_FILE whose words all stand in the text, the one of most words
     * where several do ("show voice help" is 35, not 52 help); -1 for text that is no command.
     */
    private static int voiceCommand(String text) {
        List<String> said = Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"));
        int id = -1;
        int best = 1;
        for (String line : SearchStore.assetLines(VOICE_COMMANDS_FILE)) {
            List<String> words = Arrays.asList(line.trim().split("\\s+"));
            if (words.size() > best && said.containsAll(words.subList(1, words.size()))) {
                id = toInt(words.get(0), -1);
                best = words.size();
            }
        }
        return id;
    }

    private static void putItems(Store store, Object[] items) {
        if (items == null) {
            return;
        }
        for (Object item : items) {
            if (item == null) {
                continue;
            }
            String text = item.toString();
            int index = text.indexOf(ITEM_SEPARATOR);
            if (index > 0) {
                store.put(text.substring(0, index),
                        text.substring(index + ITEM_SEPARATOR.length()));
            }
        }
    }

    private Store getStore(String name) {
        Store store = mStores.get(name);
        if (store == null) {
            store = new Store(STORE_PREFIX + name);
            mStores.put(name, store);
        }
        return store;
    }

    private static String toKey(Object key) {
        return key == null ? "" : key.toString();
    }

    private static int toInt(Object value, int defValue) {
        if (value == null) {
            return defValue;
        }
        String text = value.toString().trim();
        if ("true".equalsIgnoreCase(text)) {
            return 1;
        }
        if ("false".equalsIgnoreCase(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return defValue;
            }
        }
    }

    private static boolean toBool(String value) {
        if (value == null) {
            return false;
        }
        String text = value.trim();
        return "1".equals(text) || "true".equalsIgnoreCase(text);
    }

    /**
     * One model's values, loaded from its preferences file once a context is known and written
     * back on each change.
     */
    static final class Store {
        private final String mFileName;
        private final HashMap<String, String> mValues = new HashMap<String, String>();
        private final HashSet<String> mUpdated = new HashSet<String>();
        private SharedPreferences mPreferences = null;

        Store(String fileName) {
            mFileName = fileName;
        }

        private SharedPreferences open() {
            if (mPreferences == null) {
                Context context = AppContext.getContext();
                if (context != null) {
                    mPreferences = context.getSharedPreferences(mFileName, Context.MODE_PRIVATE);
                    // Values set before the context was known stay over the stored ones.
                    HashMap<String, String> early = new HashMap<String, String>(mValues);
                    for (Map.Entry<String, ?> entry : mPreferences.getAll().entrySet()) {
                        if (entry.getValue() != null) {
                            mValues.put(entry.getKey(), entry.getValue().toString());
                        }
                    }
                    mValues.putAll(early);
                    if (mFileName.equals(STORE_PREFIX + ModelAgentDef.SETTING_TYPE)) {
                        readInstallState(context);
                    }
                    if (!early.isEmpty()) {
                        save();
                    }
                }
            }
            return mPreferences;
        }

        /**
         * The install state the settings model reports: SysReceiver leaves NewInstallFlagFile in
         * the data dir on a new install or an upgrade; it is read once and then removed.
         */
        private void readInstallState(Context context) {
            File flag = new File(context.getApplicationInfo().dataDir, "NewInstallFlagFile");
            String newInstall = flag.exists() ? "1" : "0";
            mValues.put("InstallIsNewInstall", newInstall);
            mValues.put("InstallIsNewVersion", newInstall);
            mValues.put("InstallIsFirstInstall",
                    "1".equals(newInstall) && !mValues.containsKey("StartAppCount") ? "1" : "0");
            flag.delete();
        }

        String get(String key) {
            open();
            return mValues.get(key);
        }

        boolean isUpdated(String key) {
            return mUpdated.contains(key);
        }

        void put(String key, String value) {
            open();
            String old = mValues.put(key, value);
            if (old == null || !old.equals(value)) {
                mUpdated.add(key);
                if (mPreferences != null) {
                    mPreferences.edit().putString(key, value).apply();
                }
            }
        }

        void remove(String key) {
            open();
            if (mValues.remove(key) != null) {
                mUpdated.add(key);
                if (mPreferences != null) {
                    mPreferences.edit().remove(key).apply();
                }
            }
        }

        void clear() {
            open();
            mUpdated.addAll(mValues.keySet());
            mValues.clear();
            if (mPreferences != null) {
                mPreferences.edit().clear().apply();
            }
        }

        void save() {
            SharedPreferences preferences = open();
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit().clear();
                for (Map.Entry<String, String> entry : mValues.entrySet()) {
                    editor.putString(entry.getKey(), entry.getValue());
                }
                editor.apply();
            }
        }

        HashMap<String, String> copy() {
            open();
            return new HashMap<String, String>(mValues);
        }
    }
}
