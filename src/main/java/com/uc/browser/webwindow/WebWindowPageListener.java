/*
 * Page listener that passes a window's resource reports and URLs to its page controller. It adds
 * the window itself to each resource report so the controller knows the source. Download starts
 * are ignored.
 */
package com.uc.browser.webwindow;

final class WebWindowPageListener implements PageListener {

    WebWindowPageListener(final WebWindow win) {
        window = win;
    }

    @Override
    public final void onDownloadStart(final String url, final String encoding, final String mime,
            final String location, final long contentLength) {
    }

    @Override
    public final void onResource(final String orig, final String url, final String encoding,
            final String mime, final long length, final boolean someArg, final boolean validState,
            final String header) {
        // Resource reports are dropped while the window has no controller; onUrl has no such check
        // and expects a controller to be set.
        if (window.pageController != null)
            window.pageController.onResource(orig, url, encoding, mime, length, someArg, validState, header, window);
    }

    @Override
    public final void onUrl(final String url) {
        window.pageController.onUrl(url);
    }

    private final WebWindow window;
}
