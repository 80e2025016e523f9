/*
 * Stand-in for the download engine of the native shell library (libBrowserShell_UC.so), which
 * cannot be had. native_standin.c hands the "service_download" calls of ServiceManagerBridge
 * (prepare / set attribute / handle action / int value) and RemoteDownloadServiceBridge's
 * registration on to this class. Tasks are rows of the DataStore table "data_downlaod" that the
 * download service and the browser read. A started task is fetched with HttpURLConnection on its
 * own thread into its folder and file; a pause stops it and keeps the partial file, a later start
 * asks for the rest with a Range request. State and progress go back as the native events that
 * RemoteDownloadService.dispatchNativeMessage takes (10005 progress, 10004 finished or failed,
 * 10007 stopped, 10044 removed, 10021 stats), posted on the handler given at registration.
 */
package com.MelvaLor.jnibridge;

import android.os.Handler;

import com.config.store.DataStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class DownloadEngineStandin {
    private static final String SERVICE = "service_download";
    private static final String TABLE = "data_downlaod";

    private static final HashMap<String, Object> params = new HashMap<String, Object>();
    private static final HashMap<Integer, Worker> workers = new HashMap<Integer, Worker>();
    private static final LinkedHashMap<String, Integer> stats = new LinkedHashMap<String, Integer>();
    private static RemoteDownloadServiceBridge bridge;
    private static Handler handler;
    private static int lastCreated = -1;
    private static String userAgent;

    private DownloadEngineStandin() {
    }

    static synchronized void register(RemoteDownloadServiceBridge serviceBridge, Handler mainHandler) {
        bridge = serviceBridge;
        handler = mainHandler;
    }

    /** A new action starts with no attributes; only the download service is served here. */
    static synchronized boolean prepareAction(byte[] action) {
        if (!SERVICE.equals(text(action))) {
            return false;
        }
        params.clear();
        return true;
    }

    static synchronized boolean setStringAttribute(byte[] action, byte[] name, byte[] value) {
        if (!SERVICE.equals(text(action))) {
            return false;
        }
        params.put(text(name), text(value));
        return true;
    }

    static synchronized boolean setIntAttribute(byte[] action, byte[] name, int value) {
        if (!SERVICE.equals(text(action))) {
            return false;
        }
        params.put(text(name), Integer.valueOf(value));
        return true;
    }

    static synchronized int getIntValue(byte[] service, byte[] key) {
        return SERVICE.equals(text(service)) && "last_created_taskid".equals(text(key)) ? lastCreated : -1;
    }

    static synchronized boolean handleAction(byte[] action, byte[] param) {
        if (!SERVICE.equals(text(action))) {
            return false;
        }
        DataStore store = DataStore.getInstance();
        String act = text(param);
        int id = intParam("download_taskid");
        boolean known = id > 0 && store.getInt(TABLE, "download_state", id, -1) != -1;
        if ("download_act_create_task".equals(act)) {
            lastCreated = createTask(store);
        } else if ("download_act_start_task".equals(act)) {
            if (!known || store.getInt(TABLE, "download_state", id, -1) == 1005) {
                return false;
            }
            start(store, id);
        } else if ("download_act_restart_task".equals(act)) {
            if (!known) {
                return false;
            }
            stop(id);
            file(store, id).delete();
            putLong(store, id, "download_currentsize", 0);
            start(store, id);
        } else if ("download_act_pause_task".equals(act)) {
            if (!known || !stop(id)) {
                return false;
            }
            store.putInt(TABLE, "download_state", 1004, id);
            store.putInt(TABLE, "download_speed", 0, id);
            store.commit(TABLE);
            post(10007, id, null);
        } else if ("download_act_delete_task".equals(act)) {
            if (!known) {
                return false;
            }
            stop(id);
            if (intParam("download_delete_file") == 1) {
                file(store, id).delete();
            }
            store.deleteRow(TABLE, id);
            store.commit(TABLE);
            post(10044, id, null);
        } else if ("download_act_rename_task".equals(act)) {
            String name = (String) params.get("download_rename_new_name");
            if (!known || name == null || name.length() == 0) {
                return false;
            }
            File old = file(store, id);
            store.putString(TABLE, "download_taskname", name, id);
            if (old.exists()) {
                old.renameTo(file(store, id));
            }
            store.commit(TABLE);
        } else if ("download_act_continue_create".equals(act)) {
            if (!known) {
                return false;
            }
            store.putInt(TABLE, "download_state", 1004, id);
            store.commit(TABLE);
        } else if ("download_act_update_task_safe_level".equals(act)) {
            if (!known) {
                return false;
            }
            store.putInt(TABLE, "download_task_level", intParam("download_update_file_safe_level"), id);
            store.commit(TABLE);
        } else if ("download_act_set_ua".equals(act)) {
            userAgent = intParam("download_x_browser_ua_swtich") == 1
                    ? (String) params.get("download_x_browser_ua") : null;
        } else if ("download_act_add_stats".equals(act)) {
            String key = (String) params.get("stats_key");
            Integer count = stats.get(key);
            stats.put(key, Integer.valueOf(count == null ? 1 : count.intValue() + 1));
        } else if ("download_act_sync_stats".equals(act)) {
            StringBuilder records = new StringBuilder();
            for (Map.Entry<String, Integer> entry : stats.entrySet()) {
                records.append(entry.getKey()).append(':').append(entry.getValue()).append(';');
            }
            post(10021, 0, records.toString().getBytes(StandardCharsets.UTF_8));
        } else if ("download_act_clear_stats".equals(act)) {
            stats.clear();
        }
        // download_act_init, _set_systeminfo and _load_stats need nothing more here.
        return true;
    }

    /**
     * Stores the task from the attributes. State 1000: another task has the URL; 1001: the file
     * name is taken on disk or by another task; otherwise 1004, ready to start.
     */
    private static int createTask(DataStore store) {
        int id = store.addRow(TABLE);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof Integer) {
                store.putInt(TABLE, entry.getKey(), ((Integer) entry.getValue()).intValue(), id);
            } else {
                store.putString(TABLE, entry.getKey(), (String) entry.getValue(), id);
            }
        }
        String uri = store.getString(TABLE, "download_taskuri", id, "");
        String name = store.getString(TABLE, "download_taskname", id, "");
        int state = file(store, id).exists() ? 1001 : 1004;
        for (int i = 0; i < store.getCount(TABLE); i++) {
            int other = store.getRowAt(TABLE, i);
            if (other == id) {
                continue;
            }
            if (uri.equals(store.getString(TABLE, "download_taskuri", other, null))) {
                state = 1000;
                break;
            }
            if (name.equals(store.getString(TABLE, "download_taskname", other, null))) {
                state = 1001;
            }
        }
        store.putInt(TABLE, "download_state", state, id);
        store.putInt(TABLE, "download_retry_times", 0, id);
        store.commit(TABLE);
        return id;
    }

    private static void start(DataStore store, int id) {
        if (workers.containsKey(id)) {
            return;
        }
        store.putInt(TABLE, "download_state", 1003, id);
        store.putString(TABLE, "download_task_start_time_double", String.valueOf(System.currentTimeMillis()), id);
        store.commit(TABLE);
        Worker worker = new Worker(id);
        workers.put(id, worker);
        worker.start();
    }

    /** Stops the task's fetch; false when it was not running. */
    private static boolean stop(int id) {
        Worker worker = workers.remove(id);
        if (worker != null) {
            worker.stopped = true;
        }
        return worker != null;
    }

    private static File file(DataStore store, int id) {
        return new File(store.getString(TABLE, "download_taskpath", id, ""),
                store.getString(TABLE, "download_taskname", id, ""));
    }

    /** Sizes are kept as a low int and a high int (-1 when zero), as DownloadRecord reads them. */
    private static void putLong(DataStore store, int id, String key, long value) {
        store.putInt(TABLE, key, (int) value, id);
        store.putInt(TABLE, key + "_h", value >> 32 == 0 ? -1 : (int) (value >> 32), id);
    }

    private static int intParam(String name) {
        Object value = params.get(name);
        return value instanceof Integer ? ((Integer) value).intValue() : -1;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private static void post(final int type, final int param, final byte[] data) {
        final RemoteDownloadServiceBridge target = bridge;
        if (target != null && handler != null) {
            handler.post(new Runnable() {
                public void run() {
                    target.dispatchNativeMessage(type, param, data);
                }
            });
        }
    }

    /** Fetches one task, going on from the partial file when the server answers a Range. */
    private static final class Worker extends Thread {
        final int id;
        volatile boolean stopped;

        Worker(int id) {
            this.id = id;
        }

        public void run() {
            DataStore store = DataStore.getInstance();
            File file;
            String uri;
            synchronized (DownloadEngineStandin.class) {
                file = file(store, id);
                uri = store.getString(TABLE, "download_taskuri", id, "");
            }
            long done = file.length();
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(uri).openConnection();
                synchronized (DownloadEngineStandin.class) {
                    header(connection, "Cookie", store.getString(TABLE, "download_cookies", id, ""));
                    header(connection, "Referer", store.getString(TABLE, "download_taskrefuri", id, ""));
                    header(connection, "User-Agent", userAgent);
                }
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code);
                }
                boolean append = code == 206;
                if (!append) {
                    done = 0;
                }
                long length = connection.getContentLengthLong();
                synchronized (DownloadEngineStandin.class) {
                    if (stopped) {
                        return;
                    }
                    putLong(store, id, "download_size", length < 0 ? -1 : done + length);
                    store.putInt(TABLE, "download_partial",
                            append || "bytes".equals(connection.getHeaderField("Accept-Ranges")) ? 1 : 0, id);
                }
                file.getParentFile().mkdirs();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file, append);
                long began = System.currentTimeMillis();
                long last = began;
                long fetched = 0;
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; !stopped && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        fetched += n;
                        long now = System.currentTimeMillis();
                        if (now - last >= 200) {
                            last = now;
                            progress(store, done, (int) (fetched * 1000 / Math.max(1, now - began)));
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                synchronized (DownloadEngineStandin.class) {
                    if (stopped) {
                        putLong(store, id, "download_currentsize", done);
                        return;
                    }
                    putLong(store, id, "download_currentsize", done);
                    if (length < 0) {
                        putLong(store, id, "download_size", done);
                    }
                    store.putString(TABLE, "download_task_end_time_double", String.valueOf(System.currentTimeMillis()), id);
                    end(store, 1005);
                }
            } catch (IOException e) {
                synchronized (DownloadEngineStandin.class) {
                    if (!stopped) {
                        putLong(store, id, "download_currentsize", file.length());
                        end(store, 1006);
                    }
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void progress(DataStore store, long done, int speed) {
            synchronized (DownloadEngineStandin.class) {
                if (!stopped) {
                    putLong(store, id, "download_currentsize", done);
                    store.putInt(TABLE, "download_speed", speed, id);
                    post(10005, id, null);
                }
            }
        }

        private void end(DataStore store, int state) {
            workers.remove(id);
            store.putInt(TABLE, "download_state", state, id);
            store.putInt(TABLE, "download_speed", 0, id);
            store.commit(TABLE);
            post(10004, id, null);
        }

        private static void header(HttpURLConnection connection, String name, String value) {
            if (value != null && value.length() > 0) {
                connection.setRequestProperty(name, value);
            }
        }
    }
}
