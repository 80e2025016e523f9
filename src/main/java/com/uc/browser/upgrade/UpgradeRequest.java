/*
 * Plain data holder for an upgrade request: its info, a URL and an UpgradeStatus. It is handed to
 * the install and save button states.
 */
package com.uc.browser.upgrade;

public final class UpgradeRequest
{
    public UpgradeInfo info;
    public String      url;
    public UpgradeStatus    status;
}
