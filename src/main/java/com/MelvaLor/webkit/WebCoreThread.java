package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

/**
 * Body of the "WebViewCoreThread". It makes the shared core-thread handler and wakes the first
 * WebViewCore, which waits on WebViewCore.class until the handler exists. Message 0 sets up the
 * frame of the core it carries, 1 lowers the thread's priority and 2 restores it; other numbers go to WebViewCoreEx.handleStaticMessage.
 */
final class WebCoreThread implements Runnable {

    @Override
    public final void run() {
        Looper.prepare();
        // The engine's background setup (network monitor, worker handler, cache handler, texture
        // memory proxy) runs on this thread once, before the first WebViewCore is woken; it also
        // tells the shell that the core thread exists.
        UCMobileWebKit.getInstance().initBackground();
        synchronized (WebViewCore.class) {
            WebViewCore.coreThreadHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            WebViewCore.setupBrowserFrame((WebViewCore) msg.obj);
                            break;
                        case 1:
                            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT
                                    + 3 * Process.THREAD_PRIORITY_LESS_FAVORABLE);
                            break;
                        case 2:
                            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
                            break;
                        default:
                            WebViewCoreEx.handleStaticMessage(msg);
                            break;
                    }
                }
            };
            WebViewCore.class.notify();
        }
        Looper.loop();
    }
}
