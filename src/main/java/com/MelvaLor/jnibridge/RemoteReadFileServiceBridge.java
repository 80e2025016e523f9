package com.MelvaLor.jnibridge;

import android.os.Handler;

/**
 * Registers the shell library inside the remote read-file service process, as
 * RemoteDownloadServiceBridge does for the download service.
 */
public class RemoteReadFileServiceBridge {
    public native boolean nativeRegisterSo(Handler handler);

    public native void nativeUnregisterSo();
}
