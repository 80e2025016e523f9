/*
 * Plugged into AddonRemoteVerifyService's BatchDispatcher. Null or empty batches are dropped, and
 * every other batch goes to VerifyMessageHandler, which registers the callbacks and their
 * timeouts.
 */
package com.uc.addon.adapter;

import android.os.Message;

import com.uc.addon.engine.BatchListener;

import java.util.ArrayList;

// 收到一批待检查的请求后，往 Handler 发送消息 {what = 1, obj = list}
final class VerifyResultForwarder implements BatchListener {
    final AddonRemoteVerifyService service;

    VerifyResultForwarder(AddonRemoteVerifyService service) {
        this.service = service;
    }

    @Override
    public final void onBatch(ArrayList list) {
        if (list != null && list.size() > 0) {
            service.handler.sendMessage(Message.obtain(null, 1, list)); // 发送消息
        }
    }
}
