/*
 * Wraps message center service actions as static calls. Each method asks ServiceActionManager to
 * prepare the "service_msgcenter" tag, sets int attributes such as the app id and type, and then
 * runs a named action. When preparation fails, the action is skipped and a fixed default is
 * returned.
 */
package com.uc.browser.msgcenter;

import com.uc.data.service.ServiceActionManager;

/**
 * 通过消息中心服务执行的操作.
 */
public final class MsgCenterService {

    private static final String ACTION_NAME_SET_APP_MSG_USED = "msgcenter_act_setappmsgused";

    private static final String ACTION_NAME_GET_MSG_ONOFF = "msgcenter_act_is_onoff";

    private static final String ACTION_NAME_DEL_APPMSG = "msgcenter_act_delete_appmsg";

    private static final String ACTION_NAME_UPDATA_MSGCENTER = "msgcenter_act_save_db";

    /**
     * Package-visible so MsgCenterHandler can drive the same service tag directly.
     */
    static final String ACTION_TAG = "service_msgcenter";

    private static final String MSG_NODE_ATTR_APPID = "msgcenter_appid";

    private static final String MSG_NODE_ATTR_TYPE = "msgcenter_type";

    public static void markAppMsgUsed(int appId) {

        // Ids of zero or less are ignored without touching the service.
        if (appId <= 0) return;

        if (ServiceActionManager.getInstance().prepareAction(ACTION_TAG)) {
            ServiceActionManager.getInstance().setIntAttribute(ACTION_TAG, MSG_NODE_ATTR_APPID, appId);
            ServiceActionManager.getInstance().handleAction(ACTION_TAG, ACTION_NAME_SET_APP_MSG_USED);
        }
    }

    public static boolean isMsgOnOff(int msgId, int msgType) {
        // Defaults to on, so messages count as enabled when the service cannot be prepared.
        boolean on = true;
        if (ServiceActionManager.getInstance().prepareAction(ACTION_TAG)) {
            ServiceActionManager.getInstance().setIntAttribute(ACTION_TAG, MSG_NODE_ATTR_APPID, msgId);
            ServiceActionManager.getInstance().setIntAttribute(ACTION_TAG, MSG_NODE_ATTR_TYPE, msgType);
            on = ServiceActionManager.getInstance().handleAction(ACTION_TAG, ACTION_NAME_GET_MSG_ONOFF);
        }
        return on;
    }

    public static boolean deleteAppMsg(int appId) {
        // Stays false when preparation fails, so callers see no deletion.
        boolean result = false;
        if (ServiceActionManager.getInstance().prepareAction(ACTION_TAG)) {
            ServiceActionManager.getInstance().setIntAttribute(ACTION_TAG, MSG_NODE_ATTR_APPID, appId);
            result = ServiceActionManager.getInstance().handleAction(ACTION_TAG, ACTION_NAME_DEL_APPMSG);
        }
        return result;
    }

    public static void saveDb() {
        if (ServiceActionManager.getInstance().prepareAction(ACTION_TAG)) {
            ServiceActionManager.getInstance().handleAction(ACTION_TAG, ACTION_NAME_UPDATA_MSGCENTER);
        }
    }
}
