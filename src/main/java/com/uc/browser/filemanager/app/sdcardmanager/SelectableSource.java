package com.uc.browser.filemanager.app.sdcardmanager;

/**
 * What the breadcrumb bar asks of the browser: whether it is browsing (clicks navigate) rather
 * than selecting.
 */
interface SelectableSource {
    boolean isNormalMode();
}
