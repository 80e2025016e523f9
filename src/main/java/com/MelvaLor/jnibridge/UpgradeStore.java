package com.MelvaLor.jnibridge;


import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The upgrade model (9): asks the upgrade server (the setting UpgradeServerUrl) about a product
 * on a worker thread and hands the answer to the model listeners, where the upgrade controller
 * takes it:
 * notification 1 the answer, one field per line of the reply (0 type, 2 product, 3 mode,
 * 4 upgrade type, 5 category, 6 url, ...);
 * 3 a check that got no answer ({"1", product});
 * 4 where to download a plug-in ({product, url, "1" for the download manager, "0" for the
 * background}), the url being the first line of the reply.
 * Commands and their arguments are UpgradeModel's.
 */
final class UpgradeStore {
    static final String KEY_SERVER_URL = "UpgradeServerUrl";

    private static final int CHECK_PRODUCT_UPGRADE = 1;
    private static final int DOWNLOAD_PLUGIN = 2;
    private static final int DOWNLOAD_ALIPAY = 3;
    private static final int SAVE_UPGRADE_LOG = 4;

    /** Request parameter names of the check arguments, in UpgradeCheckInfo.toArgs order. */
    private static final String[] CHECK_PARAMS = { "product", "mode", "auto_download", "host",
            "plugin_ver", "downloader", "force", "md5", "silent", "silent_file", "silent_state",
            "silent_type", "lang" };

    /** The user's answer to the last offer, sent with the next check; "" when none. */
    private String mUpgradeLog = "";

    synchronized void execute(int command, Object[] args) {
        if (args == null || args.length == 0 || args[0] == null) {
            return;
        }
        switch (command) {
            case CHECK_PRODUCT_UPGRADE:
                request(args[0].toString(), CHECK_PARAMS, args, false, 0);
                break;
            case DOWNLOAD_PLUGIN:
                // pluginId, fromHost, refer, mode
                int mode = args.length > 3 && "1".equals(String.valueOf(args[3])) ? 1 : 0;
                request(args[0].toString(), new String[] { "product", "host", "refer", "mode" },
                        args, true, mode);
                break;
            case DOWNLOAD_ALIPAY:
                request(args[0].toString(), new String[] { "product" }, args, true, 0);
                break;
            case SAVE_UPGRADE_LOG:
                mUpgradeLog = args[0].toString();
                break;
            default:
                break;
        }
    }

    private void request(final String product, String[] names, Object[] args,
            final boolean download, final int mode) {
        // the settings model's read by key (SettingModel.getValueByKey)
        String server = (String) ModelAgent.getInstance().getDataSyn(ModelAgentDef.SETTING_TYPE,
                new Object[] { "5", KEY_SERVER_URL });
        StringBuilder sb = new StringBuilder(server == null ? "" : server);
        char sep = sb.indexOf("?") < 0 ? '?' : '&';
        try {
            for (int i = 0; i < names.length && i < args.length; i++) {
                if (args[i] != null && args[i].toString().length() > 0) {
                    sb.append(sep).append(names[i]).append('=')
                            .append(URLEncoder.encode(args[i].toString(), "UTF-8"));
                    sep = '&';
                }
            }
            if (mUpgradeLog.length() > 0) {
                sb.append(sep).append("log=").append(mUpgradeLog);
                mUpgradeLog = "";
            }
        } catch (java.io.UnsupportedEncodingException e) {
            return;
        }
        final String url = server == null || server.length() == 0 ? null : sb.toString();
        new Thread("UpgradeCheck") {
            @Override
            public void run() {
                String[] lines = url == null ? null : fetchLines(url);
                if (lines == null || lines.length == 0 || lines[0].length() == 0) {
                    ModelAgent.onNotify(ModelAgentDef.UPGRADE_TYPE, 3, new String[] { "1", product });
                } else if (download) {
                    ModelAgent.onNotify(ModelAgentDef.UPGRADE_TYPE, 4,
                            new String[] { product, lines[0], mode == 1 ? "1" : "0" });
                } else {
                    ModelAgent.onNotify(ModelAgentDef.UPGRADE_TYPE, 1, lines);
                }
            }
        }.start();
    }

    private static String[] fetchLines(String address) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), "UTF-8"));
            ArrayList<String> lines = new ArrayList<String>();
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            reader.close();
            return lines.toArray(new String[lines.size()]);
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
