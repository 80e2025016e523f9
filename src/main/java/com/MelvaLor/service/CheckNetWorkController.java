/*
 * Reports network-check results from sub-module 10 to the rest of the app as message 1060, with
 * CHECK_FAIL or CHECK_SUCCESS as its first argument and -1 as its second.
 */
package com.MelvaLor.service;

import com.uc.framework.BaseMessageHandler;

public final class CheckNetWorkController extends BaseMessageHandler {
    public static final int CHECK_FAIL = 1;
    public static final int CHECK_SUCCESS = 2;

    @Override
    public final void onNotify(int subModuleId, int event, Object data) {
        if (subModuleId == 10) {
            switch (event) {
                case 1:
                    mDispatcher.sendMessage(1060, CHECK_FAIL, -1);
                    return;
                case 2:
                    mDispatcher.sendMessage(1060, CHECK_SUCCESS, -1);
                    return;
                // Any event other than 1 or 2 is also reported as CHECK_SUCCESS, so only event 1
                // counts as a failure.
                default:
                    mDispatcher.sendMessage(1060, CHECK_SUCCESS, -1);
                    return;
            }
        }
    }
}
