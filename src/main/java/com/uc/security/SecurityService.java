/*
 * Runs one scan per start command. The repair runs only when the scan found threats. If the app's
 * task is at the top, it opens the imported activity with the repair outcome as an extra, then
 * stops itself.
 */
package com.uc.security;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.MelvaLor.main.UCMobile;

import java.util.List;

public class SecurityService extends Service{

	/**
	 * Returning null means the service cannot be bound and is used only through startService.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	/**
	 * 安全扫描
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		SecurityScan securityScan = new SecurityScan();
		List list = securityScan.scanForThreats(getApplicationContext());
		boolean result = false;
		if(list !=null && list.size() >0){
		    //有扫描结果时修复
			result = securityScan.repairSysClean(getApplicationContext());
		}
		
		//应用在前台时通知UC
		if (isAppOnTop()) {
			Intent uci = new Intent(SecurityService.this, UCMobile.class);
			uci.putExtra("IntentType", "SecurityIntent");
			uci.putExtra("SecurityRepairSuccess", result);
			uci.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(uci);
		}
		
		//完成任务，停止服务
		this.stopSelf();
		return Service.START_STICKY_COMPATIBILITY;
	}
	
	private boolean isAppOnTop() {
		try {
			ActivityManager activityManager = (ActivityManager) this
					.getSystemService(Context.ACTIVITY_SERVICE);
			if (activityManager == null) {
				return false;
			}
			List<ActivityManager.RunningTaskInfo> appTask = activityManager
					.getRunningTasks(10);

			for (ActivityManager.RunningTaskInfo task : appTask) {
				if (task.topActivity.getPackageName().equals(getPackageName())) {
					return true;
				}


			}
			return false;
		} catch (Exception ex) {
			// If querying the running tasks fails, the app is treated as being in front, so the
			// activity still opens.
			return true;
		}
	}
	
}
