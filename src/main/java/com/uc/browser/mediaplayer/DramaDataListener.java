/*
 * Single-method callback interface that is handed a MediaRequest through onDataLoaded.
 */
package com.uc.browser.mediaplayer;

public interface DramaDataListener {

    public void onDataLoaded(MediaRequest mediaRequest);
}
