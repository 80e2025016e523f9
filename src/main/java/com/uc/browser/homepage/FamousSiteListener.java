/*
 * Callback that receives the URL of a tapped or long-pressed site tile.
 */
package com.uc.browser.homepage;

interface FamousSiteListener
{

    public abstract void onSiteClick(String s);

    public abstract void onSiteLongClick(String s);
}
