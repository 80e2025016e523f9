/*
 * Sends device-info commands to ModelAgent under group 26, and stores the GPS position as an
 * encoded setting under the key "UBIMiGi".
 */
package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.util.Base64Codec;
import com.uc.util.SystemHelper;

import java.net.URLEncoder;

/**
 * 设备信息模型.
 */
public class MobileInfoModel {
	
	private static final int EXECUTE_MOBILE_INFO_HANDLE_REAL_TIME_UP_LOCATION = 1;
	private static final int EXECUTE_INIT_MOBILE_INFO = 2;
	
		/**
	   * 处理实时上传定位功能Model方法
	   * 
	   * @param mobiInfoParam
	   */
		public static void handlerRealTimeUpLocation(final String mobiInfoParam) {
	        Object[] args = new Object[1];  
	        args[0] = mobiInfoParam;
	        ModelAgent.getInstance().executeCommand(26, 
	        		                                 EXECUTE_MOBILE_INFO_HANDLE_REAL_TIME_UP_LOCATION, args);
		}
		
		/**
		 * 初始化设备信息
		 */
		public static void initMobileInfo(){
			ModelAgent.getInstance().executeCommand(26, EXECUTE_INIT_MOBILE_INFO, null);
		}
		
		public static void setGpsData(final double latitude, final double longitude) {
			SettingModel.setValueByKey("UBIMiGi", encryptDataStr(latitude, longitude));
		}
		
		private static String encryptDataStr(final double latitude, final double longitude) {
			// Degrees are scaled by 360000 and truncated toward zero. For example, latitude 31.5
			// and longitude 121.25 give "lat:11340000;lon:43650000". Values within ±180 stay
			// within ±64,800,000 and fit in an int.
			String str = "lat:" + (int) (latitude * 360000) + ";lon:" + (int) (longitude * 360000);
			// getBytes uses the platform default charset. The bytes then pass through
			// nativeM9Encode, Base64 with flag 0, and URL encoding, in that order.
			return URLEncoder.encode(Base64Codec.encode(SystemHelper.getInstance().nativeM9Encode(str.getBytes()), 0));
		}
}
