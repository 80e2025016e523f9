/*
 * Receives reader work: requests with a callback, status changes with key, value, index and
 * progress, and successful results by type.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.callback.Callback;
import com.MelvaLor.novel.callback.ReaderRequest;
import com.MelvaLor.novel.callback.TaskResult;

public interface ResponseHandler {
    Object handleRequest(int type, ReaderRequest readerRequest, Callback callback);

    void onStatusChanged(String key, String value, int index, float progress);

    void onSuccess(int type, TaskResult taskResult);
}
