/*
 * Receives zoom-in and zoom-out clicks from ZoomControls.
 */
package com.uc.widget;

public interface ZoomListener {
    void onZoomIn();
    
    void onZoomOut();
}
