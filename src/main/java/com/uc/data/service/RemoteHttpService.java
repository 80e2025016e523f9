/*
 * Android service that loads a native library once and then runs a loopback HTTP listener that
 * serves the file named in the start intent. The first start command with an intent creates the
 * listener on the requested port. Later commands only retarget its file handler with the new size,
 * key and path. onDestroy unregisters the native registration made at the first start.
 */
package com.uc.data.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.MelvaLor.jnibridge.RemoteReadFileServiceBridge;

import java.io.IOException;

public class RemoteHttpService extends Service {
    /**
     * Fixed at JavaFileInputStream, the only mode in which HttpFileHandler sends a body.
     */
    static final ServeMode serveMode = ServeMode.JavaFileInputStream;
    private boolean started = false;
    private int port = 0;
    private int fileSize = 0;
    private String decodeKey = null;
    private String filePath = null;
    private Thread listenerThread = null;
    private RemoteReadFileServiceBridge bridge = new RemoteReadFileServiceBridge();
    private boolean soLoaded = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        if (!this.soLoaded) {
            String string = null;
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // Optional directory of the native library. The file name is appended
                    // directly, so the value must end with a path separator.
                    string = extras.getString("uc_so_path");
                }
            }
            String str = "load http service so:" + string;
            boolean loaded;
            if (string != null && string.length() > 0) {
                try {
                    String str2 = "load So full path " + string + "libBrowserShell_UC.so";
                    System.load(string + "libBrowserShell_UC.so");
                    loaded = true;
                } catch (Throwable th) {
                    loaded = false;
                }
            } else {
                loaded = false;
            }
            // If no path was given or loading from it failed, the library is loaded by name from
            // the default search path.
            if (!loaded) {
                System.loadLibrary("BrowserShell_UC");
            }
            // A failed registration throws IllegalStateException, and soLoaded stays false so the
            // next start tries again.
            if (this.bridge.nativeRegisterSo(new Handler())) {
                this.soLoaded = true;
            } else {
                throw new IllegalStateException();
            }
        }
        if (intent != null) {
            this.decodeKey = intent.getStringExtra("decodekey");
            // fileSize falls back to 1024000000 when the extra is missing.
            this.fileSize = intent.getIntExtra("fileSize", 1024000000);
            this.filePath = intent.getStringExtra("filePath");
            // A port of 0 lets the system choose one. If binding throws, started stays false and
            // the next command tries again.
            if (!this.started) {
                this.port = intent.getIntExtra("port", 0);
                try {
                    this.listenerThread = new HttpListenerThread(this.port, this.fileSize, this.decodeKey, this.filePath);
                    this.listenerThread.setDaemon(false);
                    this.listenerThread.start();
                    this.started = true;
                } catch (IOException e) {
                    String str3 = "init RequestListenerThread exit: " + e.getMessage();
                }
            } else if (this.listenerThread != null) {
                ((HttpListenerThread) this.listenerThread).fileHandler.setFile(this.fileSize, this.decodeKey, this.filePath);
            }
        }
        return super.onStartCommand(intent, i, i2);
    }

    @Override
    public void onDestroy() {
        this.bridge.nativeUnregisterSo();
    }
}
