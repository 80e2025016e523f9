/*
 * Single-method contract for objects that can be told to refresh.
 */
package com.uc.androidaddon;

public interface Refreshable {
    
    void refresh();

}
