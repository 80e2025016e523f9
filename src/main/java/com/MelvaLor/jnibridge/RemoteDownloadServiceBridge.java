/*
 * Connects native code to a RemoteDownloadService: native messages are passed on to the service
 * when one was supplied, free disk space is reported for a volume path given as UTF-8 bytes, and
 * native methods handle registration, unregistration and messages in the other direction.
 */
package com.MelvaLor.jnibridge;

import android.os.Handler;

import com.uc.browser.download.service.RemoteDownloadService;
import com.uc.util.FileUtils;

import java.io.UnsupportedEncodingException;

public class RemoteDownloadServiceBridge {

    public RemoteDownloadServiceBridge(RemoteDownloadService service) {
        mService = service;
    }

    public void dumpCrashLog() {
        RemoteDownloadService.noOp();
    }

    public void dispatchNativeMessage(int type, int param, byte[] data) {
        // With a null service, incoming messages are dropped.
        if (mService != null)
            mService.dispatchNativeMessage(type, param, data);
    }

    /**
     * The result stays -1 only if the bytes cannot be decoded as UTF-8; otherwise it is the value
     * FileUtils.getAvailableSpace returns for the decoded path.
     */
    public long getFreeDiskSpace(byte[] volume) {
        long result = -1;
        String vol = null;
        try {
            vol = new String(volume, "UTF-8");
            String msg = "getFreeDiskSpace: " + vol;
        } catch (UnsupportedEncodingException e) {

        }

        if (vol != null) {
            result = FileUtils.getAvailableSpace(vol);
        }

        return result;
    }

    public native boolean nativeRegisterSo(Handler handler, byte[] filePath);

    public native void sendNativeMessage(int type, int param, byte[] data);

    public native void nativeConstructEventDispatcher();

    public native void nativeUnregisterSo();

    private RemoteDownloadService mService = null;
}
