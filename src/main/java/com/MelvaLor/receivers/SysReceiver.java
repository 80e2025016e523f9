/*
 * Handles package add, replace and remove broadcasts. The package name comes from the intent's
 * data string. For the package named by APP_ALIPAY_NAME it records whether it is installed, but
 * only while the app has marked itself started. When the app's own package is added or replaced,
 * it creates a new-install flag file, deletes crash files and clears a setting flag. In every
 * other case, if the app has not marked itself started, it ends the process. checkIsNewInstall
 * applies the same install handling when the version stored in the lastVer file differs from the
 * version constant.
 */
package com.MelvaLor.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.MelvaLor.main.UCMobile;
import com.MelvaLor.model.SettingFlags;
import com.uc.browser.webwindow.WebSettingsHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public final class SysReceiver extends BroadcastReceiver {
	
	private static final String APP_ALIPAY_NAME = "com.alipay.android.app";
	
	/**
	 * Stays false until setStartedFlag(true) is called, so a broadcast that arrives first can end
	 * the process.
	 */
	private static boolean mIsAppStarted = false;
	
	@Override
	public final void onReceive(Context context, Intent intent) {
	
		// Broadcasts without an action or a data string are ignored and never reach the exit
		// below.
		if (intent == null || intent.getAction() == null
				|| intent.getDataString() == null) {
			
			return;
		}
		// "package:com.example.app" becomes "com.example.app".
		String packageName = intent.getDataString().replace("package:", "");
		String strAction = intent.getAction();
		// Cleared only when the app's own package was added or replaced, which is the one case in
		// which an unstarted process stays alive.
		boolean bExit = true;
		if (Intent.ACTION_PACKAGE_ADDED.equals(strAction)
				|| Intent.ACTION_PACKAGE_REPLACED.equals(strAction)) {
			
			if (Intent.ACTION_PACKAGE_REPLACED.equals(strAction)) {
				
				UCMobile.handlePackageReplaced();		
			}
			if (mIsAppStarted && packageName.equals(APP_ALIPAY_NAME)) {

				/*用户安装了支付宝，记录安装状态*/
				WebSettingsHolder.getInstance().setAlipayIsInstall(true);
			}

			if (packageName.equals(context.getPackageName())) {
				

				/*标识新安装*/
				createInstallFlagFile(context);
				
				/*删除crash相关的临时文件*/
				deleteCrashFile(context);
				
				SettingFlags.setFlag("52A37A32EAA6A64C853C0C44DA2BF962", false);
				bExit = false;
			}
		} else if(Intent.ACTION_PACKAGE_REMOVED.equals(strAction)) {
			
			if (mIsAppStarted && packageName.equals(APP_ALIPAY_NAME)) {

				/*用户卸载了支付宝，记录安装状态*/
				WebSettingsHolder.getInstance().setAlipayIsInstall(false);
			}
		}
		
		//进程未启动时，退出进程
		if(!mIsAppStarted && bExit) {
			
			// Ends the whole process, not just this receiver.
			System.exit(0);
		}
	}
	
	/**
	 * 根据当前版本号判断当前版本是否新安装，是否需要删除crash中的文件
	 * 外部调用接口
	 * */
	public static void checkIsNewInstall(Context context) {
		
		if(TextUtils.isEmpty("1406091944")) {
			return;
		}
		try {
			String strDBVersion = readLastVersion(context);
			// Returns early when the first line of lastVer equals the version constant. If the
			// file is missing, empty or different, the flag file is created, the constant is
			// written, and the crash files are deleted. Any exception is swallowed.
			if(!TextUtils.isEmpty(strDBVersion) && strDBVersion.equals("1406091944")) {
				return;
			}
			
			createInstallFlagFile(context);
			writeVersionNumber(context, "1406091944");
			
			/*删除crash相关的临时文件*/
			deleteCrashFile(context);
		} catch (Exception ex) {
			
		}
		
	}
	
	/**
	 * 删除部分crash文件
	 * */
	private static void deleteCrashFile(Context context) {
		if(context == null) {
			return;
		}
		String dataPath = context.getApplicationInfo().dataDir;
		// All paths are under the app's data directory. Each one is passed to delFile, which
		// deletes it only if it exists and ignores errors.
		String[] files = {dataPath + "/UCMobile/crash",
				dataPath + "/UCMobile/userdata/CrashUploadUrl",
				dataPath + "/UCMobile/crashstats.ini",
				dataPath + "/UCMobile/crashbg",
				dataPath + "/ziptool",
				dataPath + "/UCMobile/amodel/a"				
				};
		for(int i = 0; i < files.length; i++) {
			delFile(files[i]);
		}
	}
	
	
	/**
	 * 新安装的时候创建标识文件
	 * @param context
	 */
	private static void createInstallFlagFile(Context context) {
		if (context == null) {
			return;
		}
		String path = context.getApplicationInfo().dataDir + "/NewInstallFlagFile";
		File file = new File(path);
		// An existing flag file is left untouched, and errors while creating it are ignored.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception e) {
				;
			}
		}
	}

    /**
     * 读取app数据目录下“lastVer”文件中保存的版本号
     */
    private static String readLastVersion(Context context) {
    	BufferedReader br = null;
    	String versionInfo = null;
    	String path = context.getApplicationInfo().dataDir + "/lastVer";
    	File fVersion = new File(path);
    	try {
			if (fVersion.exists()) {
				br = new BufferedReader(new FileReader(fVersion));
				// Only the first line is read. The result is null when the file is missing or
				// cannot be read.
				versionInfo = br.readLine();
			}
    	} catch (Exception e) {}
    	finally {
    		if(br != null) {
    			try {
    				br.close();
    			} catch (Exception e) {
    				;
    			}
    		}
    	}
    	return versionInfo;
    }
    
    private static void writeVersionNumber(Context context, String strVerName) {
    	FileWriter fw = null;
		try {
			String path = context.getApplicationInfo().dataDir + "/lastVer";
			File fVersion = new File(path);
			// FileWriter replaces the whole file, so lastVer always holds only the latest version
			// string.
			fw = new FileWriter(fVersion);
			fw.write(strVerName);
			fw.flush();
		} catch (Exception e) {
			;
		}
		finally {
			if(fw != null) {
				try {
					fw.close();
				} catch (Exception e) {
					;
				}
			}
		}
    }

	private static void delFile(final String filePath) {
		
		if(filePath == null) {
			return;
		}
		try {
			File file = new File(filePath);
			if(file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			;
		}
	}

	public static void setStartedFlag(boolean isAppStarted) {
		
		// Controls both whether installs of the APP_ALIPAY_NAME package are recorded and whether
		// onReceive ends the process.
		mIsAppStarted = isAppStarted;
		
	}

}
