package com.MelvaLor.webkit;

/**
 * Hears of each change of the page scale that ZoomController applies (the view's callback proxy).
 */
interface ZoomListener {
    void onScaleChanged(float oldScale, float newScale);
}
