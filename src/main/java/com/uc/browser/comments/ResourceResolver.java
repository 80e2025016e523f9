/*
 * Answers the web window's resource requests by passing the command, path and arguments to the
 * owning CommentsHandler and returning its string.
 */
package com.uc.browser.comments;

import com.uc.browser.webwindow.WebWindowListener;

final class ResourceResolver extends WebWindowListener {
	final CommentsHandler owner;

    ResourceResolver(final CommentsHandler o) {
        owner = o;
    }

    @Override
    public final String resolveResource(final String cmd, final String path, final String[] args) {
        return owner.handleShellCommand(cmd, path, args);
    }
}
