/*
 * Intercepts download requests (message 1067) to suggest a Wi-Fi app before downloading over
 * another network. The prompt is considered when Wi-Fi is switched on but is not the active
 * network and a scan shows one of the listed SSIDs. It offers to use the app if installed, or to
 * install it otherwise. Every other case, including a suppressed dialog, passes the download on
 * through forwardDownload. The two dialog listeners finish the flow and update the counters and
 * flags that decide whether each dialog appears again.
 */
package com.MelvaLor.cmcc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Message;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.SystemFacade;
import com.uc.util.SystemHelper;
import com.uc.util.Utilities;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.SimpleDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class CmccWifiHandler extends BaseMessageHandler { 

	/**
	 * SSIDs that count as a matching network in the scan results.
	 */
	private static final List cmccSsids = new ArrayList<>(Arrays.asList(new String[]{"CMCC", "CMCC-EDU", "CMCC-AUTO"}));
	
	/**
	 * Reports whether Wi-Fi is switched on, not whether it is connected. Any Throwable gives
	 * false.
	 */
	private static boolean isWifiConnected() {
		boolean connected = false;
		try {
			SystemHelper systemHelper = SystemHelper.getInstance();
			connected = systemHelper.isWifiTurnOn(mContext);
		} catch (Throwable t) {
		}

		return connected;
	}
		
	/**
	 * Id passed to addNote for the dialog note. The listeners treat a click with this id as the
	 * note's checkbox and find the checkbox view by it.
	 */
	int dialogStyle = Utilities.nextId();

	static void downloadCmccWifiApp() {
		LoadUrlParams loadUrlMsgData = new LoadUrlParams();
		loadUrlMsgData.url = "http://admin.g3quay.net/interface/downloadVersion.service?terminalType=Mobile&appName=CMCCWIFI&osPlatform=Android&osVersion=4.0&provinceId=000&channelCode=3300000066&ua=&screenType=";
		loadUrlMsgData.openType = 30;
		mDispatcher.sendSync(1140, 0, 0, loadUrlMsgData);
	}

	static void launchCmccWifiApp() {
		PackageManager packageManager = mContext.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage("com.chinamobile.cmccwifi");
		mContext.startActivity(intent);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1067 && msg.obj != null && msg.obj instanceof DownloadTaskInfo) {
			DownloadTaskInfo download = (DownloadTaskInfo) msg.obj;
			// True when Wi-Fi is switched on yet the current network type is not Wi-Fi.
			boolean fromCmcc = download != null && isWifiConnected() && !SystemHelper.getInstance().networkTypeIsWifi();
			if (fromCmcc) {
				List scanResults = ((WifiManager)mContext.getSystemService(Context.WIFI_SERVICE)).getScanResults();
				boolean connectCmccNetwork = false;
				Iterator iterator = scanResults.iterator();
				while (iterator.hasNext()) {
					String ssid = ((ScanResult)iterator.next()).SSID;
					if (cmccSsids.contains(ssid)) {
						connectCmccNetwork = true;
						break;
					}
				}
				
				if (connectCmccNetwork) {						
					// Skips the prompt when the task id equals the URL that downloadCmccWifiApp
					// loads.
					if (download == null ? true : !"http://admin.g3quay.net/interface/downloadVersion.service?terminalType=Mobile&appName=CMCCWIFI&osPlatform=Android&osVersion=4.0&provinceId=000&channelCode=3300000066&ua=&screenType=".equals(download.taskId)) {

						if (SystemFacade.isPackageInstalled("com.chinamobile.cmccwifi")) {
							// The dialog shows unless its checkbox flag is set or it was declined
							// more than twice. Counters 0, 1 and 2 show it and 3 hides it; a yes
							// click resets the counter.
							boolean shouldShowUseCmccDialog = SettingFlags.getFlag("67457F04F3B15F1DA36FA87FDC83814E") ? false : SettingFlags.getCounter("cancel_use_cmcc_dialog_times") > 2 ? false : true;
							if (shouldShowUseCmccDialog) {
								BaseDialog dialog = SimpleDialog.createEmpty(mContext);
										
								dialog.setTitleResource(R.string.cmcc_use_cmcc_download_application);
								
								ThemeManager themeManager = ThemeManager.getInstance();
								themeManager.getTheme();
								String noteText = ResourceProvider.getString(386);
								
								dialog.addNote(noteText, dialogStyle);
								dialog.setTitleButton();		
								// While a dialog is shown, the download is not forwarded here. The
								// listener forwards it on a no click.
								dialog.setButtonListener(new UseCmccDialogListener(this, dialog, download));
								dialog.show();		
					
								StatsModel.addCustomStats("cmcc01");
							} else {
								forwardDownload(download);
							}
						} else {
							boolean dialogTag = SettingFlags.getFlag("CDC78B05073E07412443877DDE8F66E5");
							// The install dialog follows the same rule as the use dialog, with its
							// own flag and counter.
							boolean shouldShowInstallCmccDialog = SettingFlags.getFlag("CDC78B05073E07412443877DDE8F66E5") ? false : SettingFlags.getCounter("cancel_install_cmcc_dialog_times") > 2 ? false : true;
							if (shouldShowInstallCmccDialog) {
								BaseDialog dialog = SimpleDialog.createEmpty(mContext);
										
								dialog.setTitleResource(R.string.cmcc_install_cmcc_download_application);
								ThemeManager themeManager = ThemeManager.getInstance();
								themeManager.getTheme();
								String noteText = ResourceProvider.getString(386);
										
								dialog.addNote(noteText, dialogStyle);
								dialog.setTitleButton();
								dialog.setButtonListener(new InstallCmccDialogListener(this, dialog, download));
								dialog.show();		
					
								StatsModel.addCustomStats("cmcc05");
							} else {								
								forwardDownload(download);								
							}
						}
					} else {						
						forwardDownload(download);						
					}
				} else {					
					forwardDownload(download);					
				}
			} else {				
				forwardDownload(download);				
			}
		}
	}
	
	static void forwardDownload(DownloadTaskInfo download) {
		// Hands the unchanged download on as message 1158.
		mDispatcher.sendMessage(1158, 0, 0, download);		
	}
}
