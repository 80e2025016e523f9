/*
 * Receives the payment result string and parses it into a map with lowercase keys. It takes the
 * status, memo, result and callback URL from the map and records them in stats. It then
 * synchronously dispatches message 1140, asking for the callback URL to be loaded with load type
 * 7.
 */
package com.uc.browser.alipay;

import com.MelvaLor.listener.AlipayListener;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.LoadUrlParams;

import java.util.HashMap;

final class AlipayResultListener extends AlipayListener 
{
    final AlipayPayHandler owner;

    AlipayResultListener(AlipayPayHandler owner) 
    {
        this.owner = owner;
    }

    @Override
    public final void handleAlipayResCode(String s) 
    {
        HashMap alipayResultMap = new HashMap(2);
        owner.parseResultMap(s, alipayResultMap);
        // A string with no well-formed key={value} piece produces neither stats nor navigation.
        if (!alipayResultMap.isEmpty()) 
        {
            String resultstatus = (String) alipayResultMap.get("resultstatus");
            String mome = (String) alipayResultMap.get("memo");
            String result = (String) alipayResultMap.get("result");
            String callbackurl = (String) alipayResultMap.get("callbackurl");
            // When the map gives no callbackurl or an empty one, the call_back_url quoted inside
            // result is used instead.
            if (callbackurl == null || callbackurl.length() == 0) 
            {
                callbackurl = owner.extractCallbackUrl(result, "call_back_url");
            }
            StatsModel.addAlipayStats(resultstatus, mome, result, callbackurl);
            LoadUrlParams loadUrlParams = new LoadUrlParams();
            // This is the empty string when neither the map nor result held a URL.
            loadUrlParams.url = callbackurl;
            loadUrlParams.loadType = 7;
            AlipayPayHandler.mDispatcher.sendSync(1140, 0, 0, loadUrlParams);
        }
    }
}
