/*
 * Serves HTTP authentication prompts one listener at a time. enqueue adds a LoadListener to a FIFO
 * queue, and the listener at the head is asked to prompt through onStats with an "onHttpAuth"
 * bundle. sendCredentials and sendCancel post message 100 or 200 to this handler. handleMessage
 * then removes the head listener, gives it the credentials or nulls through addAuthHeader, and
 * prompts the next one. Every queue access is synchronized on the queue itself, and authInProgress
 * is guarded by lock.
 */
package com.MelvaLor.Network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

public class AuthHandler extends Handler {
    Object lock = new Object();
    /**
     * The head of this queue is the listener whose prompt is currently showing.
     */
    private LinkedList pendingListeners = new LinkedList();
    boolean authInProgress;
    private static AuthHandler instance = null;

    private AuthHandler() {
        super();
    }

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so messages are
     * handled on whichever thread first calls this.
     */
    public static AuthHandler getInstance() {
        if (instance == null) {
            instance = new AuthHandler();
        }

        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadListener listener;
        synchronized (pendingListeners) {
            // poll removes the listener that was prompted. Its peer stays queued until the answer
            // arrives.
            listener = (LoadListener) pendingListeners.poll();
        }

        if (listener == null) {
            return;
        }

        assert !listener.isAsync();

        // Code 100 carries the bundle filled by sendCredentials, and 200 comes from sendCancel.
        // Any other code still drops the listener without calling addAuthHeader.
        switch (msg.what) {
        case 100:
            listener.addAuthHeader(
                msg.getData().getString("username"),
                msg.getData().getString("password"));
            break;

        case 200:
            listener.addAuthHeader(null, null);
            break;

        default:
            break;
        }

        // The listener now at the head, if any, gets its prompt.
        showNextListener();
    }

    public final void sendCredentials(String username, String password) {
        Message msg = obtainMessage(100);
        msg.getData().putString("username", username);
        msg.getData().putString("password", password);
        sendMessage(msg);
    }

    public final void sendCancel() {
        sendMessage(obtainMessage(200));
    }

    final void enqueue(LoadListener loadListener) {
        boolean empty = false;

        synchronized (pendingListeners) {
            pendingListeners.offer(loadListener);
            // A size of 1 means the queue was empty before this offer, so nothing is prompting and
            // this listener is shown at once. Otherwise it waits for handleMessage.
            if (pendingListeners.size() == 1) {
                empty = true;
            }
        }

        if (empty) {
            showNextListener();
        }
    }

    private void showNextListener() {
        LoadListener listener;

        synchronized (pendingListeners) {
            // peek, not poll, leaves the listener queued so handleMessage can remove it once it
            // answers.
            listener = (LoadListener) pendingListeners.peek();
        }

        if (listener != null) {
            synchronized (lock) {
                assert !authInProgress;
                authInProgress = true;
            }

            Bundle bundle = new Bundle();
            bundle.putString("key", "onHttpAuth");

            // The answer returns later through sendCredentials or sendCancel.
            listener.onStats(1, bundle);
        }
    }
}
