/*
 * Drives the background push service from the main app process. Synchronous message 1477 starts
 * and binds the service, after which ClientServiceConnection fills serviceMessenger. All later
 * commands are Messages built by buildMessage and sent over that messenger, and replies come back
 * through replyMessenger into ClientMessageHandler. Asynchronous messages and app events ask the
 * service for settings, push setting switches as start-intent extras, sync a data blob through a
 * cache file, or tear the binding down.
 */
package com.uc.browser.msgpush;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public final class RemoteBackgroundClient extends BaseMessageHandler implements NotificationListener  {

    /**
     * This is null until the service connects, and null again after a disconnect or teardown.
     * sendMessage checks it, so commands sent meanwhile are dropped, not queued.
     */
    Messenger serviceMessenger;
    final Messenger replyMessenger = new Messenger(new ClientMessageHandler(this));
    private ServiceConnection connection = new ClientServiceConnection(this);

    public RemoteBackgroundClient(){
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_15);
        EventDispatcher.getInstance();
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_9);
    }

    @Override
    public final void handleMessage(Message msg) {
        if(msg.what == 1474) {
            requestSettings();
        }else if(msg.what == 1475) {
            syncData();
        }
        else if(msg.what == 1476) {
            Object obj = msg.obj;
            if(obj != null) {
                Vector settings = (Vector) obj;
                if(null != settings){
                    String key;
                    String value;
                    // All pairs go into one start intent marked as a switch update. The service's
                    // onStartCommand stores only the setting keys it knows.
                    Intent intent = new Intent(mContext, RemoteBackgroundProcess.class);
                    intent.putExtra(RemoteBackgroundProcessDataBridge.KEY_START_INTET_TYPE, RemoteBackgroundProcessDataBridge.START_INTET_SWITCH);
                    intent.setPackage(mContext.getPackageName());
                    for (Object obj1 : settings) {
                        String setting = (String) obj1;
                        if(StringUtils.isEmpty(setting)){
                            continue;
                        }
                        // Each entry must have the form key=value. For example,
                        // "enable_bkg_process=0" becomes an extra, while "a=b=c" splits into three
                        // parts and "a=" into one, so both are skipped.
                        String[] tmp = setting.split("=");
                        if(null == tmp || tmp.length != 2){
                            continue;
                        }
                        key = tmp[0];
                        value = tmp[1];
                        intent.putExtra(key, value);
                        String s = "native notify process switch, key: " + key + " value: " + value;
                    }
                    try{
                        mContext.startService(intent);
                    }catch (Throwable e) {
                    }
                }
            }
        }
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        int msgId = msg.what;
        try{
            if(msgId == 1477){
                Intent intent = new Intent(mContext, RemoteBackgroundProcess.class);
                intent.setPackage(mContext.getPackageName());
                intent.putExtra(RemoteBackgroundProcessDataBridge.KEY_START_INTET_TYPE, RemoteBackgroundProcessDataBridge.START_INTET_SWITCH);
                // The message setting is "0" only when the app's stored value is exactly "0". A
                // missing or any other value sends "1".
                intent.putExtra(RemoteBackgroundProcessDataBridge.KEY_MSG_SETTING, "0".equals(SettingModel.getValueByKey("SupportReceiveBcMsg"))?"0":"1");
                mContext.startService(intent);
                mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            }
        }catch (Throwable e) {
        }
        return null;
    }

    private void requestSettings() {
        Message message = buildMessage(1, null);
        sendMessage(message);
    }

    final void syncData() {
        File file;
        Bundle data = null;
        Object[] arg = new Object[] {String.valueOf(1), ""};
        // The returned string is handed over through a file rather than a Bundle. The file name
        // ends in _<byte count>, which the service's saveData parses to know how many bytes to
        // read.
        String res = (String) ModelAgent.getInstance().getDataSyn(41, arg);
        byte[] buf = res.getBytes();
        int size = buf.length;
        // For a 42-byte result, the name ends in backgroundCommonDataCacheFile_<millis>_42. The
        // count comes from getBytes, so it can exceed the character count for non-ASCII text.
        String fileName = mContext.getCacheDir().getAbsolutePath() + "/" + RemoteBackgroundProcessDataBridge.COMMUNICATION_FILE_CACHE_PATH + System.currentTimeMillis() + "_" + size;
        file = new File(fileName);
        if(!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        try {
            OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file, false));
            try {
                outputStream.write(buf);
            }
            catch(IOException e) {
                return;
            }
            finally
            {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        } catch (Exception e) {
            return;
        }

        // Only a non-empty result is announced to the service, as command 7 with the file path
        // under special_app_map, although the file is written either way.
        if(!StringUtils.isEmpty(res)){
            data = new Bundle();
            data.putString("special_app_map", file.getAbsolutePath());
            Message message = buildMessage(7, data);
            sendMessage(message);
        }
    }

    /**
     * Every command shares what 4 and arg1 0, with the command number in arg2. This class uses 1
     * to request settings and 7 for sync data, the connection sends 0, and the reply handler sends
     * 3 and 5.
     */
    static Message buildMessage(int paramsId, Bundle data) {
        Message msg = Message.obtain();
        msg.what = 4;
        msg.arg1 = 0;
        msg.arg2 = paramsId;
        msg.setData(data);
        return msg;
    }

    public final void sendMessage(Message msg) {
        try {
            if (serviceMessenger != null) {
                serviceMessenger.send(msg);
            }
        } catch (Exception _e) {
        }
    }

    @Override
    public final void notify(AppEvent event) {
        // Clears the messenger first so that nothing is sent while unbinding, then unbinds and
        // stops the service.
        if(event.type == EventDispatcher.EVENT_TYPE_15){
            try {
                serviceMessenger = null;
                mContext.unbindService(connection);
                mContext.stopService(new Intent(mContext, RemoteBackgroundProcess.class));
            } catch (Exception e) {
            }
        } else if(event.type == EventDispatcher.EVENT_TYPE_9){
            if(event.data != null && event.data instanceof String && ((String)event.data).equals("UBISn")){
                requestSettings();
            }
        }
    }
}
