/*
 * Home-page component contract: query its empty, pinned, shown, expanded and scroll-to-middle
 * flags, get its View, and reset it.
 */
package com.uc.browser.homepage;

import android.view.View;

public abstract interface HomePageController {
    
    public abstract boolean isEmpty();
    
    public abstract void reset();
    
    public abstract boolean isPinned();
    
    public abstract View getView();
    
    public abstract boolean isShown();
    
    public abstract boolean shouldScrollToMiddle();
    
    public abstract boolean isExpanded();
}
