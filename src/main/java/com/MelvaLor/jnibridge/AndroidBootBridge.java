package com.MelvaLor.jnibridge;

import android.os.Handler;

/**
 * Registers the loaded shell library with the main thread's handler at boot. Answered by the
 * native shell library.
 */
public class AndroidBootBridge {
    public native boolean nativeRegisterSo(Handler handler);
}
