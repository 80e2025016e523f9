package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.jnibridge.ModelAgentDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Front end of the upgrade model (9). Upgrade checks, plugin downloads and the upgrade log are
 * commands to the model; its answers come back as model notifications to UpgradeController. The
 * web windows waiting for a plugin download are kept here, by a client id per window, so the
 * controller can tag their tabs when the download starts or ends.
 */
public class UpgradeModel {
    private static final int CHECK_PRODUCT_UPGRADE = 1;
    private static final int DOWNLOAD_PLUGIN = 2;
    private static final int DOWNLOAD_ALIPAY = 3;
    private static final int SAVE_UPGRADE_LOG = 4;

    /** The product id of the payment plugin. */
    private static final String ALIPAY_PLUGIN = "alipay_plugin";

    /** Client id to the web window waiting for a download. */
    private static final HashMap<String, Object> sClients = new HashMap<String, Object>();
    /** Plugin id to the ids of the clients waiting for its download. */
    private static final HashMap<String, ArrayList<String>> sBkgDownloadingMap =
            new HashMap<String, ArrayList<String>>();
    /** Product id to the path of its downloaded file. */
    private static final HashMap<String, String> sUpgradeFiles = new HashMap<String, String>();
    private static int sNextClientId = 0;

    /**
     * The fields of an upgrade check; all are text, "1"/"0" for the flags.
     */
    public static class UpgradeCheckInfo {
        public String product;
        public String mode;
        public String autoDownload;
        public String fromHost;
        public String pluginVer;
        public String downloader;
        public String forceUpgrade;
        public String apkMd5;
        public String silentMode;
        public String silentFile;
        public String silentState;
        public String silentType;
        public String targetLang;

        Object[] toArgs() {
            return new Object[] { product, mode, autoDownload, fromHost, pluginVer, downloader,
                    forceUpgrade, apkMd5, silentMode, silentFile, silentState, silentType,
                    targetLang };
        }
    }

    public static void checkProductUpgrade(UpgradeCheckInfo info) {
        if (info != null) {
            ModelAgent.getInstance().executeCommand(ModelAgentDef.UPGRADE_TYPE,
                    CHECK_PRODUCT_UPGRADE, info.toArgs());
        }
    }

    public static void downloadAlipay() {
        ModelAgent.getInstance().executeCommand(ModelAgentDef.UPGRADE_TYPE, DOWNLOAD_ALIPAY,
                new Object[] { ALIPAY_PLUGIN });
    }

    /**
     * The window (may be null) waits for the plugin under a new client id; mode 1 downloads in
     * the download manager, 0 in the background.
     */
    public static void downloadPlugin(Object client, String pluginId, String fromHost,
            String refer, int mode) {
        if (pluginId == null) {
            return;
        }
        synchronized (UpgradeModel.class) {
            ArrayList<String> ids = sBkgDownloadingMap.get(pluginId);
            if (ids == null) {
                ids = new ArrayList<String>();
                sBkgDownloadingMap.put(pluginId, ids);
            }
            if (client != null) {
                String clientId = String.valueOf(++sNextClientId);
                sClients.put(clientId, client);
                ids.add(clientId);
            }
        }
        ModelAgent.getInstance().executeCommand(ModelAgentDef.UPGRADE_TYPE, DOWNLOAD_PLUGIN,
                new Object[] { pluginId, fromHost, refer, String.valueOf(mode) });
    }

    /** The user's answer to the last upgrade offer. */
    public static void saveUpgradeLog(boolean accepted) {
        ModelAgent.getInstance().executeCommand(ModelAgentDef.UPGRADE_TYPE, SAVE_UPGRADE_LOG,
                new Object[] { accepted ? "1" : "0" });
    }

    public static synchronized String getUpgradeFile(String product) {
        return sUpgradeFiles.get(product);
    }

    public static synchronized void setUpgradeFile(String product, String path) {
        sUpgradeFiles.put(product, path);
    }

    public static synchronized ArrayList getClientIDListByPluginID(String pluginId) {
        ArrayList<String> ids = sBkgDownloadingMap.get(pluginId);
        return ids == null ? null : new ArrayList<String>(ids);
    }

    public static synchronized Object findClient(String clientId) {
        return sClients.get(clientId);
    }

    public static synchronized void removeClient(String clientId) {
        sClients.remove(clientId);
        Iterator<ArrayList<String>> lists = sBkgDownloadingMap.values().iterator();
        while (lists.hasNext()) {
            lists.next().remove(clientId);
        }
    }

    public static synchronized void removePluginInBkgDownloadingMap(String pluginId) {
        ArrayList<String> ids = sBkgDownloadingMap.remove(pluginId);
        if (ids != null) {
            for (String id : ids) {
                sClients.remove(id);
            }
        }
    }

    /**
     * The fields of a carrier upgrade answer. That answer is made by the upgrade server, which is
     * not rebuilt, so no answer is known and the check reads as up to date (null).
     */
    public static String[] parseCMCCUpgradeResult(String result) {
        return null;
    }
}
