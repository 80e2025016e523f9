/*
 * Reports network changes. Any non-empty access point name counts as connected, and "wifi" in any
 * case counts as Wi-Fi. The network type goes to the core settings only when the name changes, but
 * the flags always go to ModelAgent under group 23.
 */
package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.MelvaLor.sysinfo.util.NetworkUtils;
import com.uc.util.SystemHelper;

/**
 *  网络模型. 
 */
public class NetStateModel {
    
	/**
	 * 指令Id.
	 */
	private static final int NETWORK_CHANGE = 1;
    private static String mLastAPN = "0";

    public static void onNetChange() {
	    boolean hasNet = false;
	    boolean isWifi = false;

	    String iapName = SystemHelper.getInstance().getCurrentIAPName();
	    if (!"".equals(iapName)) {
	        hasNet = true;
	    }

	    iapName = SystemHelper.getInstance().getCurrentIAPName();
	    if ("wifi".equalsIgnoreCase(iapName)) {
	        SettingModel.setValueByKey("NetworkCanConnectFoxy", "0");
	        isWifi = true;
	    }

	    // mLastAPN starts as "0", so the first real name always pushes. For example, moving from
	    // "apn1" to "wifi" pushes (true, true, true) and stores "wifi"; a second "wifi" call skips
	    // the push but still sends the command.
	    if (!mLastAPN.equals(iapName)) {
	        SettingModel.setNetworkTypeParamToCore(hasNet, isWifi, true);
	        mLastAPN = iapName;
	    }

	    Object[] args = new Object[3];
	    args[0] = String.valueOf(hasNet ? "1" : "0");
	    args[1] = String.valueOf(isWifi ? "1" : "0");
	    args[2] = iapName;
	    ModelAgent.getInstance().executeCommand(23, NETWORK_CHANGE, args);
	}
	
    /**
     * 不在安全的wifi下时,清除代理连接标志
     */
    public static void setProxyConnectFlagIfInUnSafeWifi() {
        
        if(!NetworkUtils.isWifiSecured()) {
            
            SettingModel.setValueByKey("NetworkCanConnectFoxy", "0");
        }
    }
}
