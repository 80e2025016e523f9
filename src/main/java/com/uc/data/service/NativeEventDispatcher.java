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
        Assertions.assertTrue(messageDispatcher != null, null);
        this.target = messageDispatcher;
        this.dispatcher = new EventDispatcherBridge(this);
        this.dispatcher.nativeConstructEventDispatcher();
    }

    public final void onNativeMessage(int msgId, int i, byte[] bArr) {
        String logText = "Received Native Message:" + msgId;
        switch (msgId) {
            case 10040: {
                String str = "";
                try {
                    str = new String(bArr, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                String trim2;
                String str3;
                // Payload holds the URL and an optional tip text joined by a fixed separator.
                if (!str.equals("")) {
                    String[] split = str.split("hgjfkdls;ayturieowpq");
                    if (split.length > 2 || split.length <= 0) {
                        break;
                    }
                    if (split.length == 2) {
                        trim2 = split[0];
                        str3 = split[1];
                    } else {
                        trim2 = split[0];
                        str3 = "";
                    }
                } else {
                    trim2 = "";
                    str3 = "";
                }
                String str4 = "Received Native Message scanURL = " + trim2;
                String str5 = "Received Native Message safeText = " + str3;
                String str6 = "Received Native Message arg = " + i;
                Message obtain = Message.obtain();
                obtain.what = 1288;
                Bundle bundle = new Bundle();
                bundle.putString("bundle_pre_safe_url_msg", trim2);
                bundle.putString("bundle_pre_safe_tip_msg", str3);
                bundle.putInt("bundle_pre_safe_level_msg", i);
                obtain.obj = bundle;
                this.target.sendMessage(obtain);
                break;
            }
            case 10041: {
                String str = "";
                try {
                    str = new String(bArr, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                Message obtain = Message.obtain();
                obtain.what = 1289;
                Bundle bundle = new Bundle();
                bundle.putString("bundle_pre_safe_url_msg", str);
                obtain.obj = bundle;
                this.target.sendMessage(obtain);
                break;
            }
            case 10042: {
                String str = "";
                try {
                    str = new String(bArr, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                Message obtain = Message.obtain();
                obtain.what = 1290;
                Bundle bundle = new Bundle();
                bundle.putString("bundle_file_safe_scan_url_msg", str);
                bundle.putInt("bundle_file_safe_scan_lever_msg", i);
                obtain.obj = bundle;
                this.target.sendMessage(obtain);
                break;
            }
            case 10043: {
                String str = "";
                try {
                    str = new String(bArr, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                Message obtain = Message.obtain();
                obtain.what = 1291;
                Bundle bundle = new Bundle();
                bundle.putString("bundle_file_safe_scan_url_msg", str);
                obtain.obj = bundle;
                this.target.sendMessage(obtain);
                break;
            }
            case 10050: {
                Message obtain = Message.obtain();
                obtain.what = 1458;
                this.target.sendMessage(obtain);
                break;
            }
            default:
                break;
        }
    }
}
