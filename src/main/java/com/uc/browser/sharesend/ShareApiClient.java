package com.uc.browser.sharesend;

import android.text.TextUtils;

import com.MelvaLor.model.SettingModel;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one share request to the share server from settings ("url_share"), which hands it on to
 * the platform: the text, link, title and the logged-in account's token as form fields, and the
 * picture, if any, as a file part. A 200 answer marks the request finished.
 */
public final class ShareApiClient {
    private static final String BOUNDARY = "----UCShareBoundary";
    private static final int TIMEOUT = 30000;

    private final ShareAccountManager accounts;

    public ShareApiClient(ShareAccountManager accounts) {
        this.accounts = accounts;
    }

    public final ShareRequest sendTask(ShareRequest request) {
        String server = SettingModel.getServerUrl("url_share");
        ShareItem account = accounts.getAccount(request.getType());
        if (TextUtils.isEmpty(server) || account == null || !account.isValid()) {
            return request;
        }
        String text = request.getShareText();
        String footer = request.getFooter();
        RequestParams fields = new RequestParams();
        fields.put("command", "share");
        fields.put("platform", String.valueOf(request.getType()));
        fields.put("access_token", account.getLink());
        fields.put("content", (text == null ? "" : text) + (footer == null ? "" : footer));
        fields.put("url", request.isValid());
        fields.put("title", request.getFlags());
        fields.put("summary", request.getSummary());
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(server).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (int i = 0; i < fields.size(); i++) {
                if (fields.valueAt(i) != null) {
                    out.writeBytes("--" + BOUNDARY + "\r\n");
                    out.writeBytes("Content-Disposition: form-data; name=\"" + fields.keyAt(i) + "\"\r\n\r\n");
                    out.write(fields.valueAt(i).getBytes("UTF-8"));
                    out.writeBytes("\r\n");
                }
            }
            String path = request.getParams();
            if (path != null && new File(path).isFile()) {
                out.writeBytes("--" + BOUNDARY + "\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"pic\"; filename=\"" + new File(path).getName() + "\"\r\n");
                out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
                InputStream in = new FileInputStream(path);
                try {
                    byte[] buffer = new byte[4096];
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                out.writeBytes("\r\n");
            }
            out.writeBytes("--" + BOUNDARY + "--\r\n");
            out.flush();
            out.close();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // getTitle sets the request's finished flag.
                request.getTitle();
            }
        } catch (IOException e) {
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return request;
    }
}
