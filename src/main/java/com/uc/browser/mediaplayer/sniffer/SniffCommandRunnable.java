/*
 * Carries one bridge call so it can be posted to a Handler; run passes the command, arguments and
 * token to the interface's JsCommandHandler.
 */
package com.uc.browser.mediaplayer.sniffer;

final class SniffCommandRunnable implements Runnable {

    final SnifferJsInterface owner;
    final String command;
    final String args;
    final String token;

    SniffCommandRunnable(SnifferJsInterface jsInterface, String command, String args, String token) {
        this.owner = jsInterface;
        this.command = command;
        this.args = args;
        this.token = token;
    }

    @Override
    public final void run() {
        owner.sniffer.executeJsCommand(command, args, token);
    }

}
