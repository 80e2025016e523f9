/*
 * Posted by NovelWindowClient after a refresh; when it runs, it puts the window's loading overlay
 * into state 13.
 */
package com.MelvaLor.novel.views;

final class DelayedLayoutTask implements Runnable {
    final NovelWindowClient client;

    DelayedLayoutTask(final NovelWindowClient client) {
        super();
        this.client = client;
    }

    @Override
    public final void run() {
        this.client.window.showLoadingState(13);
    }
}
