/*
 * Callback pair for an episode request: a start notice and a result carrying id, name, episodes
 * and error text.
 */
package com.uc.browser.mediaplayer;

import java.util.List;

public interface DramaRequestCallback {

    /**
     * 剧集信息请求开始.
     */
    public void onRequestStart();
    
    /**
     * 剧集信息请求返回.
     */
    public void onRequestSuccess(String id, String name,List episodes,String errStr);
}
