/*
 * Handler that turns messages with what codes 11 to 24 into calls to the matching native method on
 * the JNIProxy given at construction, unpacking msg.obj into the argument types each method
 * expects. JNIProxy creates it with itself as the target, so these codes form the contract with
 * whoever posts the messages. Codes outside 11 to 24 are ignored, and any Throwable from a bad
 * cast, a null payload or the native call is swallowed, so one malformed message does not stop
 * later ones.
 */
package com.MelvaLor.jnibridge;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards messages handled on the UI thread to the native side of JNIProxy.
 * 
 */
final class ProxyMessageHandler extends Handler {

    final JNIProxy proxy;
    
    ProxyMessageHandler(JNIProxy proxy) {
        super();
        this.proxy = proxy;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
        switch (msg.what) {
            // The payload's toString is forwarded, so any object is accepted, but a null obj
            // throws and the message is dropped.
            case 11: {
                proxy.nativeImportUcwebBookmark(msg.obj.toString());
                break;
            }
            case 12: {
                // Expects {Integer retCode, int[] files}; arrays with fewer than two elements are
                // skipped, and a null retCode fails when unboxed.
                Object[] objs = (Object[]) msg.obj;
                if (objs != null && objs.length > 1) {
                    proxy.nativeFinishAlbum((Integer) objs[0], (int[]) objs[1]);
                }
                break;
            }
            case 13: {
                proxy.nativeSendMessageToUcm();
                break;
            }
            case 14: {
                proxy.nativeFinishSelWnd((Integer) msg.obj);
                break;
            }
            case 15:
                proxy.nativeFinishCamera((Integer) msg.obj);
                break;
            case 16:
                proxy.nativeOpenDownloadWindow((Integer) msg.obj);
                break;
            case 18: {
                proxy.nativeOnReadyForSpeech();
                break;
            }
            case 19: {
                proxy.nativeOnBeginningOfSpeech();
                break;
            }
            case 20: {
                // Any object whose string form parses as a float works, e.g. the Float 3.5f or the
                // String "3.5"; a non-numeric string throws NumberFormatException and the message
                // is dropped.
                proxy.nativeOnRmsChange(Float.valueOf(msg.obj.toString()));
                break;
            }
            case 21: {
                proxy.nativeOnEndOfSpeech();
                break;
            }
            case 22: {
                proxy.nativeOnError((Integer) msg.obj);
                break;
            }
            case 23: {
                proxy.nativeOnSIRIResult((String[]) msg.obj);
                break;
            }
            case 17: {
                // Expects {Boolean result, path, unzip path}; at least three elements are required
                // and any extras are ignored.
                Object[] args = (Object[]) msg.obj;
                if (args != null && args.length>=3) {
                    proxy.nativeUnzipNotify((Boolean) args[0], args[1]
                            .toString(), args[2].toString());
                }
                break;
            }
            case 24: {
                final String param = (String) msg.obj;
                if (param != null) {
                    proxy.nativeHandleAppNotification(param);
                }
                break;
            }
        }
        } catch (Throwable throwable) {
        }
    }

}
