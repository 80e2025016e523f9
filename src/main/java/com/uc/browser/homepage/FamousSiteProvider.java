/*
 * Supplies famous-site data and lets callers toggle edit mode and refresh the sites.
 */
package com.uc.browser.homepage;

public abstract interface FamousSiteProvider {
    
    public abstract HomePageFamousSiteData getFamousSiteData();
    
    public abstract void setEditMode(boolean editMode);
    
    public abstract void refreshSites();
}
