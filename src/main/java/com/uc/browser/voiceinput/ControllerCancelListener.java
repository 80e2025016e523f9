/*
 * Bridges the window's cancel event to the controller, which passes null to any waiting result
 * callback and clears it.
 */
package com.uc.browser.voiceinput;

final class ControllerCancelListener implements CancelListener {
    final VoiceInputController mController;

    ControllerCancelListener(VoiceInputController controller) {
        mController = controller;
    }

    @Override
    public final void onCancel() {
        mController.dismissResultCallback();
    }
}
