/*
 * Callbacks through which BaseNovelController reaches its host: messages, requests with callbacks,
 * lifecycle events, progress and state queries, one per helper of that class.
 */
package com.MelvaLor.novel.controller;

import android.os.Message;

import com.MelvaLor.novel.callback.Callback;
import com.MelvaLor.novel.callback.ReaderRequest;

public interface ControllerListener {
    Object handleControllerMessage(Message message);

    Object handleRequest(int type, ReaderRequest readerRequest, Callback callback);

    void onComplete();

    void onEvent(int event);

    void onMessage(int type, ControllerMessage controllerMessage);

    void onProgress(int progress, int result);

    boolean onQuery(int state);

    void onRefresh();

    void onStart();

    void onStop();
}
