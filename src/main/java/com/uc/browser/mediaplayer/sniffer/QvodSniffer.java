/*
 * Runs a downloaded sniffing script in a page and turns what it reports into video lists.
 * onVideoSniffed wraps the script with a fresh token, stores the page url under that token in a
 * ring buffer and asks the host, via the callback dispatcher, to inject it; registerBridge hands
 * the JS bridge to the host. Bridge calls come back through executeJsCommand, which finds the url
 * by token and reports parsed videos to the listener.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.os.Message;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.browser.mediaplayer.PlayerStats;
import com.uc.browser.mediaplayer.SnifferSite;
import com.uc.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class QvodSniffer extends SnifferBase implements JsCommandHandler {
    /**
     * 缓冲回调回来的数据
     */
    private ObjectRingBuffer callbackBuffer;

    /**
     * js交互类
     */
    private SnifferJsInterface jsBridge;

    public QvodSniffer() {
        this.callbackBuffer = new ObjectRingBuffer();
    }

    /**
     * 触发嗅探操作
     */
    @Override
    public final void onVideoSniffed(String originUrl, String title, int windowID) {
        // 参数不为空
        if (!StringUtils.isEmpty(originUrl) && windowID != -1) {
            // 加载文件
            String jsFile = ModelAgent.getInstance().getCDRes("qvod_sniffer_basejs");
            // Nothing is sent without a non-empty script resource and a callback; an empty url or
            // windowID -1 is rejected above.
            if (!StringUtils.isEmpty(jsFile) && this.callback != null) {
                if (this.jsBridge == null) {
                    this.jsBridge = new SnifferJsInterface(this);
                }
                // Wraps the script in a self-invoking function defining UCAddon.invoke, which
                // forwards to a page-level QvodSniffer.invoke with the token placeholder as its
                // last argument.
                jsFile = "javascript:\r\n(function(){\r\n\r\nvar UCAddon = {\r\n    invoke: function(packageName, extensionName, method, argJson) {\r\n        return QvodSniffer.invoke(packageName, extensionName, method, argJson, \"##JS_TOKEN##\");\r\n    }\r\n};\r\n" + jsFile + "\r\n})();\r\n";
                String str = this.jsBridge.generateToken();
                // Each request gets its own token; the entry stored next lets executeJsCommand map
                // a later call carrying this token back to originUrl. Only the last ten requests
                // are kept.
                String script = StringUtils.replaceAll(jsFile, "##JS_TOKEN##", str);
                callbackBuffer.add(new SniffCallbackEntry(this, str,  originUrl));
                String js = script == null ? "" : script;
                // Message 1574 carries the script, target window id and page url to the host.
                Map map = new HashMap();
                map.put("js", js);
                map.put("windowID", windowID);
                map.put("url", originUrl);
                Message msg = Message.obtain();
                msg.what = 1574;
                msg.obj = map;
                this.callback.sendMessage(msg);
                PlayerStats.recordSnifferBegin(SnifferSite.Qvod);
            }
        }
    }

    /**
     * 注册js交互类
     */
    @Override
    public final void registerBridge() {
        // callback must already be set; the bridge is passed synchronously in message 1575.
        if (this.jsBridge == null) {
            this.jsBridge = new SnifferJsInterface(this);
        }
        Message msg = Message.obtain();
        msg.what = 1575;
        msg.obj = this.jsBridge;
        this.callback.dispatchSync(msg);
    }

    /**
     * 执行嗅探页发送过来的指令
     *
     * @param key 指令名
     * @param value 嗅探出来的视频，json格式，含videos数组
     * @param callbackKey 回调的token
     */
    @Override
    public final void executeJsCommand(String key, String value, String callbackKey) {
        // Only the play command is acted on, and only if its token still matches one of the last
        // ten requests and value parses to a non-empty list. The reported url is the original page
        // url, with a null source name.
        if (!StringUtils.isEmpty(key)) {
            String log = "video=>excuteJsCommand->" + key + "\nargs->" + value;
            SniffCallbackEntry entry = (SniffCallbackEntry) callbackBuffer.findByHashCode(callbackKey.hashCode());
            if (entry != null) {
                String videoUrl = entry.getUrl();
                if ("play".equals(key)) {
                    List list = parseVideoList(value);
                    if (list != null && !list.isEmpty()) {
                        this.listener.onSniffSuccess(videoUrl, list, null);
                        PlayerStats.recordSnifferSuccess(SnifferSite.Qvod);
                    }
                }
            }
        }


    }

    /**
     * Returns null for empty input, otherwise a list, possibly empty. Each videos element is read
     * as a string and parsed as its own JSON object; a missing videoTitle, videoType or videoURL
     * throws, ending the loop but keeping entries already parsed.
     */
    private static List parseVideoList(String obj) {
        List list = null;
        if (!StringUtils.isEmpty(obj)) {
            List newList = new ArrayList();
            try {
                JSONArray array = new JSONObject(obj).getJSONArray("videos");
                if (array == null) {
                    return list;
                }
                for (int i = 0; i < array.length(); i++) {
                    String s = array.getString(i);
                    if (!StringUtils.isEmpty(s)) {
                        JSONObject json = new JSONObject(s);
                        SniffedVideoInfo info = new SniffedVideoInfo();
                        info.action = "play";
                        info.title = json.getString("videoTitle");
                        info.sniffType = json.getString("videoType");
                        info.url = json.getString("videoURL");
                        if (json.has("status")) {
                            s = json.getString("status");
                            // {"videos":[{"videoTitle":"a","videoType":"mp4","videoURL":"u","status":"play"}]}
                            // yields one entry with playStatus 1; any other status leaves it 0.
                            if (!StringUtils.isEmpty(s) && "play".equals(s)) {
                                info.playStatus = 1;
                            }
                        }
                        newList.add(info);
                    }
                }
            } catch (Exception e) {
            }
            return newList;
        }
        return list;
    }

}
