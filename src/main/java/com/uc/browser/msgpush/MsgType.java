package com.uc.browser.msgpush;

public enum MsgType {
    MSG_RES_UPDATE,
    MSG_SETTINGDATA_UPDATE,
    MSG_B_TYPE_MESSAGE_APPEND_FINISH
}
