/*
 * Turns share requests for two note services into key/value payloads and forwards them through the
 * dispatcher as message 1246. Messages 1415 (maiku) and 1416 (evernote) build a payload from
 * Intent extras. When source_type is 0, the payload is sent as 1245 with arg1 0 instead. A
 * 1245/arg1 0 message either stops the previous web window and stores the payload in the pending
 * fields, or forwards it at once. A later 1245/arg1 1 carrying page data then appends the page
 * content to the stored vectors and sends them. The pending fields are the only state linking
 * those two steps.
 */
package com.uc.browser.sharesend;

import android.content.Intent;
import android.os.Message;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.share.ShareStats;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.PanelController;

import java.util.HashMap;
import java.util.Vector;

public final class ShareIntentHandler {

    private PanelController provider;
    private MessageDispatcher dispatcher;
    private String pendingUrl;
    private String pendingType;
    /**
     * pendingKeys and pendingValues are parallel: entry i of one names entry i of the other, so
     * both must always be appended together.
     */
    private Vector pendingValues;
    private Vector pendingKeys;

    public ShareIntentHandler(MessageDispatcher dispatcher, PanelController provider) {
        this.dispatcher = dispatcher;
        this.provider = provider;
    }

    public final void dispatchShareMessage(Message msg) {
        // arg1 1 acts only after an arg1 0 message has filled all three pending fields; otherwise
        // the page data is dropped.
        if (msg.what == 1245) {
            if (msg.arg1 == 1) {
                // page content has arrived: append it to the pending share and send it
                if (pendingKeys != null && pendingValues != null && pendingUrl != null) {
                    // msg.obj must be a HashMap here. The page text comes from pageSource for
                    // maiku and from pageContent for evernote, and any other type sends the stored
                    // payload without page text.
                    HashMap pageData = (HashMap) msg.obj;
                    if ("maiku".equals(pendingType)) {
                        pendingKeys.add("content");
                        pendingValues.add(pageData.get("pageSource"));
                    } else if ("evernote".equals(pendingType)) {
                        pendingKeys.add("content");
                        pendingValues.add(pageData.get("pageContent"));
                    }

                    // The stored vectors already hold a "content" entry from the intent, so after
                    // the append there are two, with the intent one first. This rebuilt payload
                    // also has no "type" entry.
                    HashMap shareData = new HashMap();
                    shareData.put("font_format", "UTF-8");
                    shareData.put("url", pendingUrl);
                    shareData.put("key", pendingKeys);
                    shareData.put("value", pendingValues);
                    Message sendMsg = new Message();
                    sendMsg.what = 1246;
                    sendMsg.obj = shareData;
                    dispatcher.sendMessage(sendMsg);
                }
            } else if (msg.arg1 == 0) {
                ShareStats.recordShareResult("ShareEvernoteReceiver");
                // The payload is held back only when a previous window exists and is not the home
                // page. With no window, or on the home page, it goes out unchanged as 1246 with no
                // page content.
                WebWindow window = (WebWindow) provider.getPreviousWindow();
                if (window != null && (window == null || !window.isHomePage())) {
                    HashMap shareData = (HashMap) msg.obj;
                    pendingKeys = (Vector) shareData.get("key");
                    pendingValues = (Vector) shareData.get("value");
                    pendingUrl = (String) shareData.get("url");
                    pendingType = (String) shareData.get("type");
                    window.stopLoading();
                } else {
                    Message sendMsg = new Message();
                    sendMsg.what = 1246;
                    sendMsg.obj = msg.obj;
                    dispatcher.sendMessage(sendMsg);
                }
            }
        } else if (msg.what == 1416) {
            if (msg.obj instanceof Intent) {
                Intent intent = (Intent) msg.obj;
                String url = intent.getStringExtra("url");
                String title = intent.getStringExtra("title");
                String content = intent.getStringExtra("content");
                int sourceType = intent.getIntExtra("source_type", -1);
                Object stream = intent.getExtra("android.intent.extra.STREAM");
                String filePath = stream == null ? null : stream.toString();
                if (filePath != null && filePath.startsWith("file://")) {
                    filePath = filePath.substring(7);
                }

                // Keys and values are added in the same order (type, url, title, content, file) so
                // their indexes line up; missing extras are stored as null values.
                Vector keys = new Vector();
                Vector values = new Vector();
                keys.add("type");
                values.add("evernote");
                keys.add("url");
                values.add(url);
                keys.add("title");
                values.add(title);
                keys.add("content");
                values.add(content);
                keys.add("file");
                values.add(filePath);
                // The payload's url is the server address from the url_share setting, while the
                // shared page's url travels as a value under "url".
                String serverUrl = SettingModel.getServerUrl("url_share");
                HashMap shareData = new HashMap();
                shareData.put("font_format", "UTF-8");
                shareData.put("url", serverUrl);
                shareData.put("key", keys);
                shareData.put("value", values);
                shareData.put("type", "evernote");
                Message sendMsg = new Message();
                // source_type 0 sends the payload as 1245 with arg1 0, the kind the first branch
                // of this method handles, so page content can be added. A missing extra gives -1,
                // and any value but 0 sends it straight as 1246.
                if (sourceType == 0) {
                    sendMsg.what = 1245;
                    sendMsg.obj = shareData;
                    sendMsg.arg1 = 0;
                    dispatcher.sendMessage(sendMsg);
                } else {
                    sendMsg.what = 1246;
                    sendMsg.obj = shareData;
                    dispatcher.sendMessage(sendMsg);
                }
            }
        } else if (msg.what == 1415 && msg.obj instanceof Intent) {
            Intent intent = (Intent) msg.obj;
            String url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            // maiku reads its text from EXTRA_TEXT, whereas the evernote branch reads the
            // "content" extra.
            String text = intent.getStringExtra("android.intent.extra.TEXT");
            int sourceType = intent.getIntExtra("source_type", -1);
            Object stream = intent.getExtra("android.intent.extra.STREAM");
            String filePath = stream == null ? null : stream.toString();
            if (filePath != null && filePath.startsWith("file://")) {
                filePath = filePath.substring(7);
            }

            Vector keys = new Vector();
            Vector values = new Vector();
            keys.add("type");
            values.add("maiku");
            keys.add("url");
            values.add(url);
            keys.add("title");
            values.add(title);
            keys.add("content");
            values.add(text);
            keys.add("file");
            values.add(filePath);
            String serverUrl = SettingModel.getServerUrl("url_share");
            HashMap shareData = new HashMap();
            shareData.put("font_format", "UTF-8");
            shareData.put("url", serverUrl);
            shareData.put("key", keys);
            shareData.put("value", values);
            shareData.put("type", "maiku");
            Message sendMsg = new Message();
            if (sourceType == 0) {
                sendMsg.what = 1245;
                sendMsg.obj = shareData;
                sendMsg.arg1 = 0;
                dispatcher.sendMessage(sendMsg);
            } else {
                sendMsg.what = 1246;
                sendMsg.obj = shareData;
                dispatcher.sendMessage(sendMsg);
            }
        }

    }
}
