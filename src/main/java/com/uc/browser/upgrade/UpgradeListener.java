/*
 * UpgradeManager calls onStart when its dialog shows and onFinish when a silent download reports
 * event 9.
 */
package com.uc.browser.upgrade;

public interface UpgradeListener
{
    void onStart();
    void onFinish();
}
