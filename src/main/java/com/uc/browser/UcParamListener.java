/*
 * Called with no arguments when a parameter update occurs.
 */
package com.uc.browser;

public interface UcParamListener {
    
    void onUcParamUpdate();
}
