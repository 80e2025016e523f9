package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.jnibridge.ModelAgentDef;

import java.util.List;

/**
 * Front end of the broadcast message model (29): the messages pushed by the server, read and
 * cleared through ModelAgent.
 */
public class BcMsgModel {
    private static final int GET_MSG_COUNT = 1;
    private static final int GET_NEXT_MESSAGE_TITLE = 2;
    private static final int GET_TOP_MESSAGE = 3;
    private static final int GET_STATUS_BAR_MESSAGE = 4;

    private static final int CLEAR_BC_MSG = 1;

    private static Object read(int code) {
        return ModelAgent.getInstance().getDataSyn(ModelAgentDef.BCMSG_TYPE,
                new Object[] { String.valueOf(code) });
    }

    public static int getMsgCount() {
        return ModelAgent.getInstance().getIntDataSync(ModelAgentDef.BCMSG_TYPE,
                new Object[] { String.valueOf(GET_MSG_COUNT) });
    }

    public static String getNextMessageTitle() {
        return (String) read(GET_NEXT_MESSAGE_TITLE);
    }

    /**
     * The newest message as the message window shows it (left label, link, right label, summary,
     * title), taken from the model; null when there is none.
     */
    public static List getTopMessage() {
        return (List) read(GET_TOP_MESSAGE);
    }

    /**
     * The topic and the text of the status bar notification, in that order.
     */
    public static List getStatusBarMessage() {
        return (List) read(GET_STATUS_BAR_MESSAGE);
    }

    public static void clearBcMsg() {
        ModelAgent.getInstance().executeCommand(ModelAgentDef.BCMSG_TYPE, CLEAR_BC_MSG, null);
    }
}
