package com.uc.browser.voiceinput;

import com.uc.framework.BaseMessageHandler;

/**
 * One spoken command: VoiceCommandDispatcher runs it with the recognized text, and it posts its
 * message through the handler.
 */
interface VoiceInputCommand {
    void execute(String data, BaseMessageHandler handler);
}
