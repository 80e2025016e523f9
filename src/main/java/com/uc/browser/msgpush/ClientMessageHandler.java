/*
 * Handles the replies that the background service sends back to the main app through the client's
 * reply messenger, and chooses the work by the message code. Code 4 merges counters from the
 * service into the app's statistics and acknowledges them. Code 6 triggers a data sync. Code 2
 * answers with a snapshot of all settings. Every outgoing reply goes through the client's
 * sendMessage, which drops it if the service is not connected.
 */
package com.uc.browser.msgpush;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.util.StringUtils;

import java.util.Iterator;

final class ClientMessageHandler extends Handler{

    ClientMessageHandler(RemoteBackgroundClient remoteBackgroundClient) {
        super();
        client = remoteBackgroundClient;
    }

    @Override
    public final void handleMessage(Message msg) {
        if(null != msg){
            switch (msg.what) {
                case 4:
                    Bundle messageData = msg.getData();
                    if(messageData != null) {
                        Iterator it = messageData.keySet().iterator();
                        while (it.hasNext()) {
                            String k = (String) it.next();
                            String v = messageData.getString(k);
                            if (!StringUtils.isEmpty(v)) {
                                // Each value must be a decimal int string. For example, "3" adds 3
                                // to the counter under its key, while "0" is skipped.
                                int customValue = Integer.parseInt(v);
                                if (0 != customValue) {
                                    StatsModel.addCustomStats(k, customValue);
                                    String s = "add customStats,key :" + k + " : " + customValue;
                                }
                            }
                        }
                        // The acknowledgement, command 5, is sent only when a data bundle arrived,
                        // after all of its counters have been added.
                        Message msg1 = RemoteBackgroundClient.buildMessage(5, null);
                        client.sendMessage(msg1);
                    }
                    break;
                case 6:
                    client.syncData();
                    break;
                case 2:
                    Bundle bundle = new Bundle();
                    // Every setting is sent in its string form. Null values are left out, so the
                    // service only sees keys that have a value.
                    for (Object o:SettingStore.keys()) {
                        String key = (String) o;
                        Object val = SettingStore.get(key);
                        if (val != null) {
                            bundle.putString(key, val.toString());
                        }
                    }
                    Message message = RemoteBackgroundClient.buildMessage(3, bundle);
                    client.sendMessage(message);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
    final RemoteBackgroundClient client;
}
