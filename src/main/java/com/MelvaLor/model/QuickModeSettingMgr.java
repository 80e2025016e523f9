/*
 * Turns quick mode on and off. Entering it snapshots LayoutStyle, EnablePageSegSize and the two
 * proxy settings into an INI file, then forces proxies on, page segmenting on, layout style 2 and
 * a lower image quality. Leaving it clears IsQuickMode and reads the snapshot back. The manager
 * also listens for setting changes and three quick-mode requests, and every toggle ends by
 * dispatching EVENT_QUICK_MODE_CHANGED.
 */
package com.MelvaLor.model;

import com.uc.GlobalConst;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.IniConfig;
import com.uc.util.IniFileStore;
import com.uc.widget.toast.ToastManager;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 极速模式设置管理器
 * 
 */
public class QuickModeSettingMgr implements NotificationListener {
	private ArrayList mQuickModeSettingArry;

	private String mQuickModeIniFileName = GlobalConst.gDataDir + "/UCMobile/setting/QuickMode.ini";
	private IniConfig mIniReader;
	private IniFileStore mIniWiter;

	public QuickModeSettingMgr() {
		EventDispatcher.getInstance();
		EventDispatcher.registerObserver(this, EventDispatcher.EVENT_SETTING_CHANGED);
		EventDispatcher.registerObserver(this, EventDispatcher.EVENT_QUICK_MODE_TOGGLE_REQUEST);
		EventDispatcher.registerObserver(this, EventDispatcher.EVENT_QUICK_MODE_SWITCH_REQUEST);
		EventDispatcher.registerObserver(this, EventDispatcher.EVENT_QUICK_MODE_SILENT_TOGGLE_REQUEST);
	}

	private ArrayList getQuickModeSettingArray() {

		// Built on first use; a change to any of these keys during quick mode can trigger an exit.
		if (mQuickModeSettingArry == null) {
			mQuickModeSettingArry = new ArrayList();
			mQuickModeSettingArry.add("UserAgentType");// UA
			mQuickModeSettingArry.add("UCProxyMobileNetwork");// 手机网络--云加速
			mQuickModeSettingArry.add("LayoutStyle");// 排版
			mQuickModeSettingArry.add("ImageQuality");// 图片质量
			mQuickModeSettingArry.add("UCProxyWifi");// Wifi--云加速
			mQuickModeSettingArry.add("EnablePageSegSize");// 页面分段
		}

		return mQuickModeSettingArry;
	}

	@Override
	public void notify(AppEvent event) {
		if (event.type == EventDispatcher.EVENT_SETTING_CHANGED) {
			// 极速模式下修改了相关设置项时,退出极速模式
			final String settingkey = (String) event.data;
			final boolean bNeedTurnOnQuickMode = getQuickModeSettingArray().contains(settingkey);

			final boolean isQuickMode = SettingModel.isQuickMode();

			// Changing a listed key other than ImageQuality while quick mode is on turns quick
			// mode off with a toast. The layout is restored unless the change was to LayoutStyle,
			// so the user's new layout survives. Page segmenting and cloud acceleration are not
			// restored on this path.
			if (bNeedTurnOnQuickMode && isQuickMode) {
				if (!"ImageQuality".equals(settingkey)) {
					boolean restoreLayoutMode = !"LayoutStyle".equals(settingkey);
					turnOnOffQuickMode(true, restoreLayoutMode, false);
				}
			}
		}
		else if (event.type == EventDispatcher.EVENT_QUICK_MODE_TOGGLE_REQUEST) {
			turnOnOffQuickMode(true);
		}
		else if (event.type == EventDispatcher.EVENT_QUICK_MODE_SWITCH_REQUEST) {
			turnOnOffQuickMode(true);
		}
		else if (event.type == EventDispatcher.EVENT_QUICK_MODE_SILENT_TOGGLE_REQUEST) {
			// The silent request toggles in the same way but shows no toast.
			turnOnOffQuickMode(false);
		}
	}

	public void turnOnOffQuickMode(boolean yes2onno2off) {
		turnOnOffQuickMode(yes2onno2off, true, true);
	}

	/**
	 * 切换极速模式的开关状态
	 * 
	 * @param yes2onno2off 是否提示用户
	 * @param needUpdateLayoutStyle
	 * @param needUpdateEnablePageSegSize
	 */
	public void turnOnOffQuickMode(boolean yes2onno2off, boolean needUpdateLayoutStyle, boolean needUpdateEnablePageSegSize) {
		// The same call both enters and leaves quick mode. The current IsQuickMode state decides
		// the direction, and the first argument only decides whether a toast is shown.
		if (!SettingModel.isQuickMode()) {// 保存原设置,然后开启极速模式
			// The snapshot must be written before the overrides below; otherwise the quick-mode
			// values would be saved as the ones to restore.
			saveQuickModeSetting();
			SettingModel.setValueByKey("UCProxyMobileNetwork", "1");
			SettingModel.setValueByKey("UCProxyWifi", "1");
			SettingModel.setValueByKey("EnablePageSegSize", "1");
			SettingModel.setValueByKey("LayoutStyle", "2");
			// 图片质量为2或3档时切换到1档
			String strImageQuality = String.valueOf(SmartNoImageModel.getImageQualityValue(0));
			// Qualities 2 and 3 drop to 1, and any other value is kept. ImageQuality is not in the
			// snapshot, so it is not put back on exit.
			if (strImageQuality == null || strImageQuality.equals(String.valueOf(2))
					|| strImageQuality.equals(String.valueOf(3))) {
				SmartNoImageModel.setImageMode(1, 0);
			}
			SettingModel.setValueByKey("IsQuickMode", "1");
            if (yes2onno2off) {// 通知用户
                ToastManager toastManager = ToastManager.getInstance();
                ThemeManager.getInstance().ensureLoaded();
                toastManager.showToast(ResourceProvider.getString(872), 0);
            }
		} else {// 当前已开启,关闭并恢复原设置
			// IsQuickMode is cleared before restoring because restoreClounAccIfNeeded returns
			// early while quick mode is still on.
			SettingModel.setValueByKey("IsQuickMode", "0");
			restoreQuickModeSetting(needUpdateLayoutStyle, needUpdateEnablePageSegSize);
            if (yes2onno2off) {// 通知用户
                ToastManager toastManager = ToastManager.getInstance();
                ThemeManager.getInstance().ensureLoaded();
                toastManager.showToast(ResourceProvider.getString(873), 0);
            }
		}

		EventDispatcher.getInstance().dispatch(new AppEvent(EventDispatcher.EVENT_QUICK_MODE_CHANGED));
	}

	/**
	 * 在需要的情况下,存储云加速设置
	 */
	public void saveCloundAccIfNeeded() {
		if (!ensureCreateIniWriter())
			return;

			// UCProxy
		String proxMobi = SettingModel.getValueByKey("UCProxyMobileNetwork");
		String log = "proxyMobi = " + proxMobi;
		// Only "0" and "1" are stored; any other value leaves the previously stored entry in
		// place.
		if ("0".equals(proxMobi) || "1".equals(proxMobi)) {
			mIniWiter.put("UCProxyMobileNetwork", proxMobi);
		}
		String proxyWifi = SettingModel.getValueByKey("UCProxyWifi");
		log = "proxyWifi = " + proxyWifi;
		if ("0".equals(proxyWifi) || "1".equals(proxyWifi)) {
			mIniWiter.put("UCProxyWifi", proxyWifi);
		}
		// 保存
		saveIniMemDataToFile();
	}

	/**
	 * 在需要的情况下,恢复云加速设置
	 */
	public void restoreClounAccIfNeeded() {
		if (SettingModel.isQuickMode()||SettingModel.isAdvFilterForce()){ // 当前仍在极速模式中,暂不恢复
			return;
		}

		if (!ensureCreateOrUpdateIniReader())
			return;

		if (!ensureCreateIniWriter())
			return;

		String proxMobi = mIniReader.getDefault("UCProxyMobileNetwork");
		String log = "tryRestoreClounAcc proxMobi = " + proxMobi;
		if ("0".equals(proxMobi) || "1".equals(proxMobi)) {
			SettingModel.setValueByKey("UCProxyMobileNetwork", proxMobi);
			mIniWiter.put("UCProxyMobileNetwork", "");
		}

		String proxyWifi = mIniReader.getDefault("UCProxyWifi");
		log = "tryRestoreClounAcc proxyWifi = " + proxyWifi;
		// Each restored entry is then blanked, so a value is applied only once. For example, a
		// stored UCProxyWifi "0" sets the setting to 0, and a second call finds "" and changes
		// nothing.
		if ("0".equals(proxyWifi) || "1".equals(proxyWifi)) {
			SettingModel.setValueByKey("UCProxyWifi", proxyWifi);
			mIniWiter.put("UCProxyWifi", "");
		}

		// 保存
		saveIniMemDataToFile();

	}

	/**
	 * 清空存储
	 */
	public void clearCloundAccStore() {
		if (!ensureCreateIniWriter())
			return;

		// Blank entries make the next restore skip both proxy settings, since only "0" or "1" is
		// applied.
		mIniWiter.put("UCProxyMobileNetwork", "");
		mIniWiter.put("UCProxyWifi", "");

		// 保存
		saveIniMemDataToFile();
	}

	/**
	 * 保存极速模式切换前的参数
	 */
	private void saveQuickModeSetting() {
		if (!ensureCreateIniWriter()) {
			return;
		}

		// BROWSER_MODE
		String layoutStyle = SettingModel.getValueByKey("LayoutStyle");
		String log = "BROWSER_MODE = " + layoutStyle;
		mIniWiter.put("LayoutStyle", layoutStyle);

		// ENABLE_PAGE_SEG_SIZE
		String segsize = SettingModel.getValueByKey("EnablePageSegSize");
		log = "ENABLE_PAGE_SEG_SIZE = " + segsize;
		mIniWiter.put("EnablePageSegSize", segsize);

		saveCloundAccIfNeeded();

		// 保存
		saveIniMemDataToFile();
	}

	/**
	 * 恢复极速模式切换前的参数
	 * 
	 * @param needUpdateLayoutStyle
	 * @param needUpdateEnablePageSegSize
	 */
	private void restoreQuickModeSetting(boolean needUpdateLayoutStyle, boolean needUpdateEnablePageSegSize) {
		if (!ensureCreateOrUpdateIniReader()) {
			return;
		}

		if (needUpdateLayoutStyle) {
			// BROWSER_MODE
			String layoutStyle = mIniReader.getDefault("LayoutStyle");
			String log = "BROWSER_MODE = " + layoutStyle;
			SettingModel.setValueByKey("LayoutStyle", layoutStyle);
		}

		// Cloud acceleration is restored only on this branch, so a caller passing false keeps the
		// current proxy settings.
		if (needUpdateEnablePageSegSize) {
			// ENABLE_PAGE_SEG_SIZE
			String segsize = mIniReader.getDefault("EnablePageSegSize");
			String log = "ENABLE_PAGE_SEG_SIZE = " + segsize;
			SettingModel.setValueByKey("EnablePageSegSize", segsize);

			// 在需要的情况下,恢复云加速设置
			restoreClounAccIfNeeded();
		}
	}

	private boolean ensureCreateIniWriter() {
		if (mIniWiter == null) {
			try {
				// Parent folders are created first. If IniFileStore throws IOException, the writer
				// stays null, false is returned, and the next call tries again.
				new java.io.File(mQuickModeIniFileName).getParentFile().mkdirs();
				mIniWiter = new IniFileStore(mQuickModeIniFileName);
			} catch (java.io.IOException excep) {
				return false;
			}
		}
		return true;
	}

	private boolean ensureCreateOrUpdateIniReader() {
		try {
			if (mIniReader == null) {
				mIniReader = new IniConfig(mQuickModeIniFileName);
			} else {
				// Reloading on every call picks up entries the writer saved since the last read.
				mIniReader.load(mQuickModeIniFileName);
			}
		} catch (java.io.IOException e) {
			return false;
		}
		return true;
	}

	private void saveIniMemDataToFile() {
		try {
			// Write failures are ignored, so the entries in memory may be newer than the file.
			mIniWiter.save();
		} catch (java.io.IOException e) {

		}
	}
}
