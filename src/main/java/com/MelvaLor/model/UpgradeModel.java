package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.jnibridge.ModelAgentDef;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The upgrade model (model 9): asks the upgrade server about a product (the browser, a plug-in,
 * a font) and hands the answer to the upgrade controller through ModelAgent.onNotify(9, tag,
 * fields):
 * tag 1 the server's answer, one field per line of its reply (0 type, 2 product, 3 mode,
 * 4 upgrade type, 5 category, 6 url, 7 icon, 8 content url, ...);
 * tag 3 a failed check ({reason, product}; reason 1 = no answer);
 * tag 4 a plug-in download ({product, url, direct-download flag}).
 * The server's address is the setting UpgradeServerUrl. It also keeps the downloaded upgrade
 * files by product and the windows that wait for a plug-in.
 */
public final class UpgradeModel {

    public static final String KEY_SERVER_URL = "UpgradeServerUrl";

    private static final int TAG_RESULT = 1;
    private static final int TAG_FAILED = 3;
    private static final int TAG_DOWNLOAD = 4;

    private static final UpgradeModel sInstance = new UpgradeModel();

    private static final HashMap sUpgradeFiles = new HashMap();
    private static final HashMap sClients = new HashMap();
    /** Plug-in id → ids of the clients waiting for its background download. */
    private static final HashMap sBkgDownloading = new HashMap();
    private static int sNextClientId = 0;
    /** The user's answer to the last offer, sent with the next check; "" when none. */
    private static String sUpgradeLog = "";

    /** What a check asks about; unset fields are left out of the request. */
    public static final class UpgradeCheckInfo {
        public String product;
        public String mode;
        public String forceUpgrade;
        public String apkMd5;
        public String silentMode;
        public String silentFile;
        public String silentState;
        public String silentType;
        public String autoDownload;
        public String fromHost;
        public String pluginVer;
        public String downloader;
        public String targetLang;
    }

    private UpgradeModel() {
    }

    public static UpgradeModel getInstance() {
        return sInstance;
    }

    public static void checkProductUpgrade(final UpgradeCheckInfo info) {
        if (info == null) {
            return;
        }
        final String request = buildRequest(info);
        new Thread("UpgradeCheck") {
            @Override
            public void run() {
                String[] fields = request == null ? null : fetchLines(request);
                if (fields == null || fields.length == 0) {
                    ModelAgent.onNotify(ModelAgentDef.UPGRADE_TYPE, TAG_FAILED,
                            new String[] {"1", info.product});
                } else {
                    ModelAgent.onNotify(ModelAgentDef.UPGRADE_TYPE, TAG_RESULT, fields);
                }
            }
        }.start();
    }

    /** Asks the server for the payment plug-in; its answer comes back as for any product. */
    public static void downloadAlipay() {
        UpgradeCheckInfo info = new UpgradeCheckInfo();
        info.product = "alipay_plugin";
        info.mode = "1";
        checkProductUpgrade(info);
    }

    /**
     * Starts a plug-in download: in the background (mode 0, the client's tab shows the progress)
     * or in the download manager (mode 1).
     */
    public static void downloadPlugin(Object client, String pluginId, String url, String stats,
            int mode) {
        if (pluginId == null || url == null) {
            return;
        }
        synchronized (sInstance) {
            ArrayList ids = (ArrayList) sBkgDownloading.get(pluginId);
            if (ids == null) {
                ids = new ArrayList();
                sBkgDownloading.put(pluginId, ids);
            }
            if (client != null && mode == 0) {
                String clientId = String.valueOf(++sNextClientId);
                sClients.put(clientId, client);
                ids.add(clientId);
            }
        }
        ModelAgent.onNotify(ModelAgentDef.UPGRADE_TYPE, TAG_DOWNLOAD,
                new String[] {pluginId, url, mode == 1 ? "1" : "0"});
    }

    public static synchronized ArrayList getClientIDListByPluginID(String pluginId) {
        ArrayList ids = (ArrayList) sBkgDownloading.get(pluginId);
        return ids == null ? null : new ArrayList(ids);
    }

    public static synchronized Object findClient(String clientId) {
        return sClients.get(clientId);
    }

    public static synchronized void removeClient(String clientId) {
        sClients.remove(clientId);
        Iterator it = sBkgDownloading.values().iterator();
        while (it.hasNext()) {
            ((ArrayList) it.next()).remove(clientId);
        }
    }

    public static synchronized void removePluginInBkgDownloadingMap(String pluginId) {
        sBkgDownloading.remove(pluginId);
    }

    public static synchronized String getUpgradeFile(String product) {
        return (String) sUpgradeFiles.get(product);
    }

    public static synchronized void setUpgradeFile(String product, String path) {
        sUpgradeFiles.put(product, path);
    }

    public static synchronized void saveUpgradeLog(boolean accepted) {
        sUpgradeLog = accepted ? "1" : "0";
    }

    /**
     * The operator channel's answer: fields separated by '|' (force flag, priority, url, size,
     * notes, version), read after the first four fields of a result. Null when there is nothing
     * to offer.
     */
    public static String[] parseCMCCUpgradeResult(String result) {
        if (result == null || result.trim().length() == 0) {
            return null;
        }
        return result.split("\\|", -1);
    }

    private static String buildRequest(UpgradeCheckInfo info) {
        String server = SettingModel.getValueByKey(KEY_SERVER_URL);
        if (server == null || server.length() == 0) {
            return null;
        }
        Map params = new HashMap();
        params.put("product", info.product);
        params.put("mode", info.mode);
        params.put("force", info.forceUpgrade);
        params.put("md5", info.apkMd5);
        params.put("silent", info.silentMode);
        params.put("silent_file", info.silentFile);
        params.put("silent_state", info.silentState);
        params.put("silent_type", info.silentType);
        params.put("auto_download", info.autoDownload);
        params.put("host", info.fromHost);
        params.put("plugin_ver", info.pluginVer);
        params.put("downloader", info.downloader);
        params.put("lang", info.targetLang);
        synchronized (sInstance) {
            params.put("log", sUpgradeLog);
            sUpgradeLog = "";
        }
        StringBuilder sb = new StringBuilder(server);
        char sep = server.indexOf('?') < 0 ? '?' : '&';
        try {
            Iterator it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry e = (Map.Entry) it.next();
                if (e.getValue() == null || ((String) e.getValue()).length() == 0) {
                    continue;
                }
                sb.append(sep).append(e.getKey()).append('=')
                        .append(URLEncoder.encode((String) e.getValue(), "UTF-8"));
                sep = '&';
            }
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
        return sb.toString();
    }

    private static String[] fetchLines(String request) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), "UTF-8"));
            ArrayList lines = new ArrayList();
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            reader.close();
            return (String[]) lines.toArray(new String[lines.size()]);
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
