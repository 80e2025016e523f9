package com.uc.browser.mediaplayer.sniffer;

/**
 * Runs a command the page's script sent through SnifferJsInterface.
 */
public interface JsCommandHandler {

    void executeJsCommand(String key, String value, String callbackKey);
}
