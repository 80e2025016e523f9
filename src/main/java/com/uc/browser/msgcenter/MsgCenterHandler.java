/*
 * Reacts to two inputs for the message center. handleMessage takes message 1459, whose arg1 is an
 * app id, and deletes that app's messages and its on/off setting, then saves the database if
 * either step succeeded. notify turns each EVENT_TYPE_11 event into a system MsgSetting built from
 * the "SupportReceiveBcMsg" switch. dealWithSystemMessageMsgSetting then sends sync and stats
 * messages and stores the switch through the service; when the switch is off, it also clears the
 * app's messages and launcher badge. Each service call sets its attributes between prepareAction
 * and handleAction on the same tag.
 */
package com.uc.browser.msgcenter;

import android.os.Message;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.homepage.AppCenterRecord;
import com.uc.browser.homepage.MsgDisplayType;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.data.service.ServiceActionManager;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventDispatcher;
import com.uc.framework.MessageDispatcher;

import java.util.Vector;

public final class MsgCenterHandler extends BaseMessageHandler {
    public MsgCenterHandler() {
        EventDispatcher.getInstance();
        // notify acts only on EVENT_TYPE_11, the event type registered here.
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_11);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 1459) {
            return;
        }
        int appid = msg.arg1;
        boolean success = MsgCenterService.deleteAppMsg(appid);
        // Starts true, so when the tag cannot be prepared saveDb is still attempted, and saveDb
        // then checks preparation itself.
        boolean onOffDeleted = true;
        if (ServiceActionManager.getInstance().prepareAction(MsgCenterService.ACTION_TAG)) {
            ServiceActionManager.getInstance().setIntAttribute(MsgCenterService.ACTION_TAG, "msgcenter_appid", appid);
            // Type 1 matches the non-system type used in dealWithSystemMessageMsgSetting; system
            // settings use 0.
            ServiceActionManager.getInstance().setIntAttribute(MsgCenterService.ACTION_TAG, "msgcenter_type", 1);
            onOffDeleted = ServiceActionManager.getInstance().handleAction(MsgCenterService.ACTION_TAG, "msgcenter_act_delete_onoff");
        }
        if (success || onOffDeleted) MsgCenterService.saveDb();
    }

    @Override
    public final void notify(AppEvent event) {
        super.notify(event);
        if (EventDispatcher.EVENT_TYPE_11 == event.type) {
            // The setting built here has source SYSTEM and app id 1, so the first branch below
            // runs and msgType becomes 0.
            dealWithSystemMessageMsgSetting(new MsgSetting(SettingModel.getBooleanValueByKey("SupportReceiveBcMsg"), MsgSource.SYSTEM));
        }
    }

    private static void dealWithSystemMessageMsgSetting(MsgSetting msgSetting) {
        int msgType;
        if (msgSetting.getSource() == MsgSource.SYSTEM) {
            if (1 == msgSetting.getAppId()) {
                Message syncSystemMessageMsgSettingToCenterMessageMsg = Message.obtain();
                syncSystemMessageMsgSettingToCenterMessageMsg.what = 1460;
                syncSystemMessageMsgSettingToCenterMessageMsg.arg1 = msgSetting.isEnabled() ? 1 : 0;
                MessageDispatcher.sendMessage(syncSystemMessageMsgSettingToCenterMessageMsg);

                Vector vector = new Vector();
                // The stats payload is a single string, for example "SETTING_MSG_ENABLE=0" when
                // the switch is off.
                vector.add("SETTING_MSG_ENABLE=" + (msgSetting.isEnabled() ? 1 : 0));
                Message messageCenterToStatsMsgSettingMsg = Message.obtain();
                messageCenterToStatsMsgSettingMsg.what = 1476;
                messageCenterToStatsMsgSettingMsg.obj = vector;
                MessageDispatcher.sendMessage(messageCenterToStatsMsgSettingMsg);
            }
            msgType = 0;
        } else {
            // Only app 10547 gets a sync message here, but every non-system setting gets msgType
            // 1.
            if (msgSetting.getSource() == MsgSource.APPCENTER && 10547 == msgSetting.getAppId()) {
                Message syncAppcenterMsgSettingMsg = Message.obtain();
                syncAppcenterMsgSettingMsg.what = 1461;
                syncAppcenterMsgSettingMsg.arg1 = msgSetting.isEnabled() ? 1 : 0;
                MessageDispatcher.sendMessage(syncAppcenterMsgSettingMsg);
            }
            msgType = 1;
        }

        int appIdSetting = msgSetting.getAppId();
        boolean enabledSetting = msgSetting.isEnabled();
        if (ServiceActionManager.getInstance().prepareAction(MsgCenterService.ACTION_TAG)) {
            ServiceActionManager.getInstance().setIntAttribute(MsgCenterService.ACTION_TAG, "msgcenter_appid", appIdSetting);
            ServiceActionManager.getInstance().setIntAttribute(MsgCenterService.ACTION_TAG, "msgcenter_type", msgType);
            ServiceActionManager.getInstance().setIntAttribute(MsgCenterService.ACTION_TAG, "msgcenter_value", enabledSetting ? 1 : 0);
            ServiceActionManager.getInstance().handleAction(MsgCenterService.ACTION_TAG, "msgcenter_act_update_onoff");
        }

        if (!msgSetting.isEnabled()) {
            int appId = msgSetting.getAppId();
            // Ids of zero or less skip cleanup; the system setting's id 1 passes, so turning the
            // switch off deletes app 1's messages.
            if (appId > 0) {
                MsgCenterService.deleteAppMsg(appId);
                AppCenterRecord appCenterRecord = LauncherAppCenterModel.getRecordById(appId);
                if (appCenterRecord != null) {
                    appCenterRecord.setMsgNum(0);
                    appCenterRecord.setMsgDisplayType(MsgDisplayType.NONE);
                    // Clearing these fields removes the app's launcher badge; the save is
                    // scheduled only when a record exists, while message 1249 below is sent either
                    // way.
                    appCenterRecord.setIconId(null);
                    appCenterRecord.setSingleUseUrl(null);
                    LauncherAppCenterModel.scheduleSave();
                }
                Message msgUpdateMsgNumMsg = Message.obtain();
                msgUpdateMsgNumMsg.what = 1249;
                msgUpdateMsgNumMsg.arg1 = msgSetting.getAppId();
                MessageDispatcher.sendMessage(msgUpdateMsgNumMsg);
            }
        }
    }
}
