/*
 * Timer handler owned by the controller. MSG_WAITING_TIMEOUT, posted after recognition errors,
 * closes the voice window through onWindowExitEvent; every message then gets default handling.
 */
package com.uc.browser.voiceinput;

import android.os.Handler;
import android.os.Message;

final class VoiceInputHandler extends Handler {
    final VoiceInputController mController;

    VoiceInputHandler(VoiceInputController controller) {
        mController = controller;
    }

    @Override
    public final void handleMessage(Message message) {
        if (VoiceInputController.MSG_WAITING_TIMEOUT == message.what) {
            mController.onWindowExitEvent(false);
        }
        super.handleMessage(message);
    }
}
