/*
 * Relays messages from native code to a Java MessageDispatcher. The constructor creates the JNI
 * bridge around this object and asks native code to build its dispatcher; native code then calls
 * onNativeMessage. Each known native id becomes an Android Message with its own what code,
 * carrying a Bundle of UTF-8 decoded strings and, for some ids, the integer argument, and is sent
 * to the target. Unknown ids are ignored.
 */
package com.uc.data.service;

import android.os.Bundle;
import android.os.Message;

import com.MelvaLor.jnibridge.EventDispatcherBridge;
import com.uc.framework.MessageDispatcher;
import com.uc.util.Assertions;

import java.io.UnsupportedEncodingException;

public final class NativeEventDispatcher {
    private EventDispatcherBridge dispatcher = null;
    private MessageDispatcher target = null;

    public NativeEventDispatcher(MessageDispatcher messageDispatcher) {
        // A null dispatcher fails the assertion. Every message is later sent to target without a
        // null check.
        Assertions.assertTrue(messageDispatcher != null, null);
        this.target = messageDispatcher;
        this.dispatcher = new EventDispatcherBridge(this);
        // Runs only after target is set, so a message native code sends during construction
        // already has a destination.
        this.dispatcher.nativeConstructEventDispatcher();
    }

    public final void onNativeMessage(int msgId, int arg, byte[] payload) {
        String logText = "Received Native Message:" + msgId;
        switch (msgId) {
            case 10040: {
                String text = "";
                // UTF-8 is always supported, so the catch is not expected to run. A null payload
                // throws NullPointerException instead.
                try {
                    text = new String(payload, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                String scanUrl;
                String safeText;
                // Payload holds the URL and an optional tip text joined by a fixed separator.
                if (!text.equals("")) {
                    // With one part there is no tip text. Three or more parts drop the message
                    // entirely. Text made only of separators splits to zero parts and is dropped
                    // as well. split removes trailing empty parts, so a URL followed by the
                    // separator counts as one part.
                    String[] parts = text.split("hgjfkdls;ayturieowpq");
                    if (parts.length > 2 || parts.length <= 0) {
                        break;
                    }
                    if (parts.length == 2) {
                        scanUrl = parts[0];
                        safeText = parts[1];
                    } else {
                        scanUrl = parts[0];
                        safeText = "";
                    }
                } else {
                    scanUrl = "";
                    safeText = "";
                }
                String str4 = "Received Native Message scanURL = " + scanUrl;
                String str5 = "Received Native Message safeText = " + safeText;
                String str6 = "Received Native Message arg = " + arg;
                // Message.obtain takes a pooled instance. The Bundle travels in obj, not through
                // setData.
                Message msg = Message.obtain();
                msg.what = 1288;
                Bundle bundle = new Bundle();
                bundle.putString("bundle_pre_safe_url_msg", scanUrl);
                bundle.putString("bundle_pre_safe_tip_msg", safeText);
                // arg is passed through unchanged as the level value.
                bundle.putInt("bundle_pre_safe_level_msg", arg);
                msg.obj = bundle;
                this.target.sendMessage(msg);
                break;
            }
            // This id and the next two carry a URL alone or with the argument, and each gets a
            // distinct what code. 10042 and 10043 share the file-scan URL key.
            case 10041: {
                String url = "";
                try {
                    url = new String(payload, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                Message msg = Message.obtain();
                msg.what = 1289;
                Bundle bundle = new Bundle();
                bundle.putString("bundle_pre_safe_url_msg", url);
                msg.obj = bundle;
                this.target.sendMessage(msg);
                break;
            }
            case 10042: {
                String url = "";
                try {
                    url = new String(payload, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                Message msg = Message.obtain();
                msg.what = 1290;
                Bundle bundle = new Bundle();
                bundle.putString("bundle_file_safe_scan_url_msg", url);
                bundle.putInt("bundle_file_safe_scan_lever_msg", arg);
                msg.obj = bundle;
                this.target.sendMessage(msg);
                break;
            }
            case 10043: {
                String url = "";
                try {
                    url = new String(payload, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                Message msg = Message.obtain();
                msg.what = 1291;
                Bundle bundle = new Bundle();
                bundle.putString("bundle_file_safe_scan_url_msg", url);
                msg.obj = bundle;
                this.target.sendMessage(msg);
                break;
            }
            // This id ignores payload and arg; only the what code is sent.
            case 10050: {
                Message msg = Message.obtain();
                msg.what = 1458;
                this.target.sendMessage(msg);
                break;
            }
            default:
                break;
        }
    }
}
