/*
 * Animator contract: read its int state, set a float progress, and register a HomeCardCallback.
 */
package com.uc.browser.homepage;

public abstract interface HomePageAnimator {
    
    public abstract int getState();
    
    public abstract void setProgress(float progress);
    
    public abstract void setAnimationListener(HomeCardCallback listener);
}
