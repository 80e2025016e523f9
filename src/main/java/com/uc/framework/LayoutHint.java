/*
 * Mutable holder for a visibility mode byte, starting at 0, and a priority.
 */
package com.uc.framework;

class LayoutHint {
    public byte visibilityMode;
    public int priority;
    
    public LayoutHint() {
        this.visibilityMode = 0;
    }
}
