/*
 * One-method callback that takes an event id and a short battery level.
 */
package com.uc.browser.download;

interface EventCallback {
    void onNotify2(String eventId, short batteryLevel);
}
