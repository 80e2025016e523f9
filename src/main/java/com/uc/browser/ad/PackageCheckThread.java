/*
 * Scans installed packages on a background thread for one specific package name with version code
 * 102 or higher. It reports to RecoveryManager's handler with arg1 1 if found and 0 otherwise, and
 * the context as obj.
 */
package com.uc.browser.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Message;

import java.util.List;

final class PackageCheckThread extends Thread {
	final RecoveryManager manager;
	final Context context;
	PackageCheckThread(RecoveryManager recoveryManager, Context SEContext) {
		manager = recoveryManager;
		context = SEContext;
	}

	@Override
	public void run() {
		List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
		boolean ucmToSE = false;
		if (list != null) {
			for (PackageInfo packinfo : list) {
				if (packinfo != null) {
					String packageName = packinfo.packageName;
                    int versionCode = packinfo.versionCode;
                    // The loop stops at the first match; a lower version of that package counts as
                    // not found.
                    if ("com.MelvaLor.ac".equals(packageName) && versionCode >= 102) {
                    	ucmToSE = true;
                    	break;
                    }
				}
		    }
		}
		if (ucmToSE) {
			Message msg = new Message();
            msg.arg1 = 1;
            msg.obj = context;
            manager.handler.sendMessage(msg);
		} else {
			Message msg = new Message();
            msg.arg1 = 0;
            msg.obj = context;
            manager.handler.sendMessage(msg);
		}
	}
	
	
}
