/*
 * Routes browser settings writes to one of two backends chosen when the holder is built: the
 * bundled WebSettings object in ucSettings, or an android.webkit.WebSettings in systemSettings.
 * Each constructor fills one field and leaves the other null, and each setter branches on which
 * field is present. Only the two font-size setters and setRenderPriority can reach the Android
 * backend. Every other setter touches only ucSettings and does nothing on an Android-backed
 * holder. A shared holder over the bundled settings is built when the class loads and returned by
 * getInstance, and most setters synchronize on the holder so writes through it do not interleave.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.bridge.AccessChecker;
import com.MelvaLor.bridge.PlatformBridge;
import com.MelvaLor.bridge.ServiceMarker;
import com.MelvaLor.bridge.UrlProvider;
import com.MelvaLor.webkit.WebSettings;

import java.util.Vector;

/**
 * With a non-null constructor argument, exactly one backend field is non-null. No method reassigns
 * either field afterwards, so the backend choice is fixed for the holder's whole life and each
 * setter's branch always resolves the same way for that holder.
 */
public class WebSettingsHolder {

	/**
	 * Filled only by the WebSettings constructor. It stays null on holders built over Android
	 * settings, and that null is what makes the ucSettings-only setters skip silently.
	 */
	private WebSettings ucSettings;
	/**
	 * Filled only by the android.webkit constructor. The two font-size setters test this field
	 * first, so when it is non-null it takes precedence over ucSettings there.
	 */
	private android.webkit.WebSettings systemSettings;
	/**
	 * Created during class initialization from WebSettings.getInstance(), so the bundled settings
	 * must be obtainable the first time this class is touched. getInstance hands out only this
	 * holder. Holders made with the public constructors are separate objects and are never
	 * reachable from it.
	 */
	private static WebSettingsHolder instance = new WebSettingsHolder(WebSettings.getInstance());

	/**
	 * @param systemSettings the systemSettings to set
	 */
	public WebSettingsHolder(android.webkit.WebSettings systemSettings) {
		// The assert runs only when assertions are enabled. Otherwise a null argument is stored,
		// which leaves both fields null. The guarded setters then do nothing, while the font-size
		// setters, which fall back to ucSettings without a check, throw NullPointerException.
		assert(systemSettings != null);
		this.systemSettings = systemSettings;
	}

	public WebSettingsHolder(WebSettings ucSettings) {
		// Follows the same assertion rule as the Android constructor. The shared instance goes
		// through this constructor, so it inherits whatever WebSettings.getInstance() returned at
		// class load.
		assert(ucSettings != null);
		this.ucSettings = ucSettings;
	}

	/**
	 * @return the instance
	 */
	public static WebSettingsHolder getInstance() {
		// Returns the holder built at class load. Nothing in the class reassigns it, so repeated
		// calls yield the same object, always backed by the bundled settings rather than Android
		// settings.
		return instance;
	}

	/**
	 * The Android backend wins when present; otherwise the value goes to ucSettings. The int is
	 * passed through unchanged with no clamping, so any range rule belongs to the receiving
	 * settings object.
	 */
	public synchronized final void setMinimumFontSize(int fontMinSize) {
		if(systemSettings != null)
			systemSettings.setMinimumFontSize(fontMinSize);
		else
			ucSettings.setMinimumFontSize(fontMinSize);
	}

	/**
	 * Uses the same branch order as setMinimumFontSize: systemSettings first, ucSettings
	 * otherwise. A holder therefore sends both font sizes to the same backend.
	 */
	public synchronized final void setDefaultFontSize(int defaultFontSize) {
		if(systemSettings != null)
			systemSettings.setDefaultFontSize(defaultFontSize);
		else
			ucSettings.setDefaultFontSize(defaultFontSize);
	}

	/**
	 * The branch order is reversed here, with ucSettings tested first. The same string is
	 * converted by each backend's own valueOf, so it must match a constant name in the type used.
	 * For the Android enum, "HIGH" converts, but "high" throws IllegalArgumentException because
	 * the match is case-sensitive, and null throws NullPointerException.
	 */
	public synchronized final void setRenderPriority(String priorityString) {
		if(ucSettings != null)
			ucSettings.setRenderPriority(com.MelvaLor.webkit.RenderPriority.valueOf(priorityString));
		else
			systemSettings.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(priorityString));
	}

	/**
	 * From here on, setters forward only to ucSettings. On an Android-backed holder the call is
	 * dropped, and no error or return value signals that.
	 */
	public synchronized final void setPrereadLanguage(String preFetchLanguage) {
		if(ucSettings != null)
			ucSettings.setPrereadLanguage(preFetchLanguage);
	}

	/**
	 * Forwards only this one install-state flag. The holder does not relate it to setIsNewVersion
	 * or setIsNewInstall, so each of the three must be called for its own value to change.
	 */
	public synchronized final void setIsFirstInstall(boolean forceSetData) {
		if(ucSettings != null)
			ucSettings.setIsFirstInstall(forceSetData);
	}

	public synchronized final void setIsNewVersion(boolean isNewVersion) {
		if(ucSettings != null)
			ucSettings.setIsNewVersion(isNewVersion);
	}

	public synchronized final void setIsNewInstall(boolean isNewInstall) {
		if(ucSettings != null)
			ucSettings.setIsNewInstall(isNewInstall);
	}

	public synchronized final void setSpeechInputState(boolean state) {
		if(ucSettings != null)
			ucSettings.setSpeechInputState(state);
	}

	public synchronized final void setIsCustomSkinBgMode(boolean isCustomSkinBgMode) {
		if(ucSettings != null)
			ucSettings.setIsCustomSkinBgMode(isCustomSkinBgMode);
	}

	public synchronized final void setIsShellPainting(boolean isShellPainting) {
		if(ucSettings != null)
			ucSettings.setIsShellPainting(isShellPainting);
	}

	/**
	 * Strings go through as given, including null or empty ones. The holder keeps no copy, so the
	 * current value can be read back only from ucSettings.
	 */
	public synchronized final void setFontName(String fontName) {
		if(ucSettings != null)
			ucSettings.setFontName(fontName);
	}

	public synchronized final void setCurrentTheme(String currentTheme) {
		if(ucSettings != null)
			ucSettings.setCurrentTheme(currentTheme);
	}

	public synchronized final void setNightMode(boolean isNightMode) {
		if(ucSettings != null)
			ucSettings.setNightMode(isNightMode);
	}

	/**
	 * Takes an int despite the flag-like parameter name. The value is passed through untouched, so
	 * callers must use whatever int codes ucSettings accepts.
	 */
	public synchronized final void setFullScreenMode(int isFullScreenMode) {
		if(ucSettings != null)
			ucSettings.setFullScreenMode(isFullScreenMode);
	}

	public synchronized final void setOprationMode(int mode) {
		if(ucSettings != null)
			ucSettings.setOprationMode(mode);
	}

	public synchronized final void setScreenSensorMode(int mode) {
		if(ucSettings != null)
			ucSettings.setScreenSensorMode(mode);
	}

	public synchronized final void setBrightness(int brightness) {
		if(ucSettings != null)
			ucSettings.setBrightness(brightness);
	}

	public synchronized final void setIsFulScreen(boolean isFulScreen) {
		if(ucSettings != null)
			ucSettings.setIsFulScreen(isFulScreen);
	}

	public synchronized final void setNeedShowHelp(boolean isNeedShowHelp) {
		if(ucSettings != null)
			ucSettings.setNeedShowHelp(isNeedShowHelp);
	}

	public synchronized final void setShowPicViewSaveNote(boolean showNote) {
		if(ucSettings != null)
			ucSettings.setShowPicViewSaveNote(showNote);
	}

	public synchronized final void setScrollAnimation(boolean isScrollAnimation) {
		if(ucSettings != null)
			ucSettings.setScrollAnimation(isScrollAnimation);
	}

	public synchronized final void setPortraitFullScreen(boolean isFullScreen) {
		if(ucSettings != null)
			ucSettings.setPortraitFullScreen(isFullScreen);
	}

	public synchronized final void setLandscapeFullScreen(boolean isFullScreen) {
		if(ucSettings != null)
			ucSettings.setLandscapeFullScreen(isFullScreen);
	}


	public synchronized final void setSupportReceiveBcMsg(boolean receive) {
		if(ucSettings != null)
			ucSettings.setSupportReceiveBcMsg(receive);
	}

	public synchronized final void setShowCloseTabsDlg(boolean show) {
		if(ucSettings != null)
			ucSettings.setShowCloseTabsDlg(show);
	}

	public synchronized final void setShowStartupGuide(boolean isShow) {
		if(ucSettings != null)
			ucSettings.setShowStartupGuide(isShow);
	}

	public synchronized final void setPrereadKeywords(String str) {
		if(ucSettings != null)
			ucSettings.setPrereadKeywords(str);
	}

	/**
	 * Floats are passed straight through with no rounding or clamping in the holder, so 1.25f
	 * arrives as 1.25f.
	 */
	public synchronized final void setZoomMultiplier(float zoomMultiplier) {
		if(ucSettings != null)
			ucSettings.setZoomMultiplier(zoomMultiplier);
	}

	public synchronized final void setDefaultZoomMultiplier(float zoomMultiplier) {
		if(ucSettings != null)
			ucSettings.setDefaultZoomMultiplier(zoomMultiplier);
	}

	public synchronized final void setLayoutStyle(int mode) {
		if(ucSettings != null)
			ucSettings.setLayoutStyle(mode);
	}

	public synchronized final void setBgColor(int index) {
		if(ucSettings != null)
			ucSettings.setBgColor(index);
	}

	public synchronized final void setLineSpacing(int index) {
		if(ucSettings != null)
			ucSettings.setLineSpacing(index);
	}

	public synchronized final void setImageQuality(int imageQuality) {
		if(ucSettings != null)
			ucSettings.setImageQuality(imageQuality);
	}

	public synchronized final void setImageLinkUnderlineType(int type) {
		if(ucSettings != null)
			ucSettings.setImageLinkUnderlineType(type);
	}

	public synchronized final void setPageEncoding(int code) {
		if(ucSettings != null)
			ucSettings.setPageEncoding(code);
	}

	public synchronized final void setFormSave(int setting) {
		if(ucSettings != null)
			ucSettings.setFormSave(setting);
	}

	/**
	 * Policy values are int codes forwarded without any mapping, so a caller passing 2 has 2
	 * delivered to ucSettings.
	 */
	public synchronized final void setLinkOpenPolicy(int setting) {
		if(ucSettings != null)
			ucSettings.setLinkOpenPolicy(setting);
	}

	public synchronized final void setCursorSpeed(int setIndex) {
		if(ucSettings != null)
			ucSettings.setCursorSpeed(setIndex);
	}

	public synchronized final void setDefaultEncoding(int encodingIndex) {
		if(ucSettings != null)
			ucSettings.setDefaultEncoding(encodingIndex);
	}

	public synchronized final void setPopupWindowPolicy(int index) {
		if(ucSettings != null)
			ucSettings.setPopupWindowPolicy(index);
	}

	public synchronized final void setMyNaviItemCounts(int index) {
		if(ucSettings != null)
			ucSettings.setMyNaviItemCounts(index);
	}

	public synchronized final void setBackLightTimeOut(int index) {
		if(ucSettings != null)
			ucSettings.setBackLightTimeOut(index);
	}

	public synchronized final void setStartupOpenPage(int index) {
		if(ucSettings != null)
			ucSettings.setStartupOpenPage(index);
	}

	public synchronized final void setUrlSafeInfoLevel(int index) {
		if(ucSettings != null)
			ucSettings.setUrlSafeInfoLevel(index);
	}

	/**
	 * This setter takes a float and setUcCustomFontSize takes an int. Unlike setDefaultFontSize,
	 * neither can reach the Android backend, so on an Android-backed holder only
	 * setDefaultFontSize changes text size.
	 */
	public synchronized final void setUcFontSize(float size) {
		if(ucSettings != null)
			ucSettings.setUcFontSize(size);
	}

	public synchronized final void setUcCustomFontSize(int size) {
		if(ucSettings != null)
			ucSettings.setUcCustomFontSize(size);
	}

	public synchronized final void setEnableAdBlock(boolean isAdBlock) {
		if(ucSettings != null)
			ucSettings.setEnableAdBlock(isAdBlock);
	}

	public synchronized final void setEnableIntelligentLayout(boolean isIntelligentLayout) {
		if(ucSettings != null)
			ucSettings.setEnableIntelligentLayout(isIntelligentLayout);
	}

	public synchronized final void setEnablePageSegSize(boolean isPageSegSize) {
		if(ucSettings != null)
			ucSettings.setEnablePageSegSize(isPageSegSize);
	}

	public synchronized final void setEnableWinAnimer(boolean isWinAnimer) {
		if(ucSettings != null)
			ucSettings.setEnableWinAnimer(isWinAnimer);
	}

	public synchronized final void setEnableImageFocused(boolean isImageFocused) {
		if(ucSettings != null)
			ucSettings.setEnableImageFocused(isImageFocused);
	}

	public synchronized final void setEnableAuthorAndUserStyle(boolean isAuthorAndUserStyle) {
		if(ucSettings != null)
			ucSettings.setEnableAuthorAndUserStyle(isAuthorAndUserStyle);
	}

	public synchronized final void setEnableFontSmooth(boolean isFontSmooth) {
		if(ucSettings != null)
			ucSettings.setEnableFontSmooth(isFontSmooth);
	}

	public synchronized final void setEnableSmartReader(boolean isSmartReader) {
		if(ucSettings != null)
			ucSettings.setEnableSmartReader(isSmartReader);
	}

	public synchronized final void setIsTouchScrollMode(boolean isTouchScrollMode) {
		if(ucSettings != null)
			ucSettings.setIsTouchScrollMode(isTouchScrollMode);
	}

	public synchronized final void setHasPromptPageUpDown(boolean hasPromptPageUpDown) {
		if(ucSettings != null)
			ucSettings.setHasPromptPageUpDown(hasPromptPageUpDown);
	}

	public synchronized final void setIsVolumeKeyScrollMode(boolean isVolumeKeyScrollMode) {
		if(ucSettings != null)
			ucSettings.setIsVolumeKeyScrollMode(isVolumeKeyScrollMode);
	}

	public synchronized final void setHasPromptVolumeKeyScroll(boolean hasPromptVolumeKeyScroll) {
		if(ucSettings != null)
			ucSettings.setHasPromptVolumeKeyScroll(hasPromptVolumeKeyScroll);
	}

	/**
	 * Address and URL strings in this run go through untouched. No trimming, scheme check or
	 * normalization happens in the holder.
	 */
	public synchronized final void setAccessPoint(String str) {
		if(ucSettings != null)
			ucSettings.setAccessPoint(str);
	}

	public synchronized final void setAccessPointLastUsed(String str) {
		if(ucSettings != null)
			ucSettings.setAccessPointLastUsed(str);
	}

	public synchronized final void setUcproxyAddress(String str) {
		if(ucSettings != null)
			ucSettings.setUcproxyAddress(str);
	}

	public synchronized final void setUploadAddress(String str) {
		if(ucSettings != null)
			ucSettings.setUploadAddress(str);
	}

	public synchronized final void setNetdiskAddress(String str) {
		if(ucSettings != null)
			ucSettings.setNetdiskAddress(str);
	}

	public synchronized final void setShareServerUrl(String str) {
		if(ucSettings != null)
			ucSettings.setShareServerUrl(str);
	}

	public synchronized final void setFoxyServerAddress(String str) {
		if(ucSettings != null)
			ucSettings.setFoxyServerAddress(str);
	}

	public synchronized final void setUcAcceptMark(String str) {
		if(ucSettings != null)
			ucSettings.setUcAcceptMark(str);
	}

	public synchronized final void setUserAgentType(int type) {
		if(ucSettings != null)
			ucSettings.setUserAgentType(type);
	}

	public synchronized final void setCdRecylce(int arg0) {
		if(ucSettings != null)
			ucSettings.setCdRecylce(arg0);
	}

	/**
	 * The upload mode is an int code forwarded unchanged. The boolean setUploadStatsService
	 * further down is a separate call, and this method leaves it as it is.
	 */
	public synchronized final void setStatsServiceUploadMode(int uploadMode) {
		if(ucSettings != null)
			ucSettings.setStatsServiceUploadMode(uploadMode);
	}

	public synchronized final void setUseFoxyServer(boolean arg0) {
		if(ucSettings != null)
			ucSettings.setUseFoxyServer(arg0);
	}

	public synchronized final void setDispatcherOK(boolean arg0) {
		if(ucSettings != null)
			ucSettings.setDispatcherOK(arg0);
	}

	public synchronized final void setCanConnectFoxy(boolean arg0) {
		if(ucSettings != null)
			ucSettings.setCanConnectFoxy(arg0);
	}

	public synchronized final void setEnableTZip(boolean isTZip) {
		if(ucSettings != null)
			ucSettings.setEnableTZip(isTZip);
	}

	public synchronized final void setEnableLoadTimeStats(boolean isAllow) {
		if(ucSettings != null)
			ucSettings.setEnableLoadTimeStats(isAllow);
	}

	public synchronized final void setUseUcproxySecurity(boolean isAllow) {
		if(ucSettings != null)
			ucSettings.setUseUcproxySecurity(isAllow);
	}

	public synchronized final void setSupportSecGZip(boolean isAllow) {
		if(ucSettings != null)
			ucSettings.setSupportSecGZip(isAllow);
	}

	public synchronized final void setSecGzipWhitelist(String str) {
		if(ucSettings != null)
			ucSettings.setSecGzipWhitelist(str);
	}

	/**
	 * Cache size and mode are plain ints forwarded unchanged. Any unit or valid range is decided
	 * by ucSettings, not here.
	 */
	public synchronized final void setCacheSize(int size) {
		if(ucSettings != null)
			ucSettings.setCacheSize(size);
	}

	public synchronized final void setDiskCacheMode(int mode) {
		if(ucSettings != null)
			ucSettings.setDiskCacheMode(mode);
	}

	public synchronized final void setPrereadOptions(int options) {
		if(ucSettings != null)
			ucSettings.setPrereadOptions(options);
	}

	/**
	 * The JavaScript, page cache and plugin switches exist only on the ucSettings path. On an
	 * Android-backed holder these calls have no effect, even though android.webkit.WebSettings has
	 * its own JavaScript switch.
	 */
	public synchronized final void setEnableJavaScript(boolean enable) {
		if(ucSettings != null)
			ucSettings.setEnableJavaScript(enable);
	}

	public synchronized final void setEnablePageCache(boolean enable) {
		if(ucSettings != null)
			ucSettings.setEnablePageCache(enable);
	}

	public synchronized final void setEnablePlugin(boolean enable) {
		if(ucSettings != null)
			ucSettings.setEnablePlugin(enable);
	}

	public synchronized final void setWifiOptimize(boolean isWifiOptimize) {
		if(ucSettings != null)
			ucSettings.setWifiOptimize(isWifiOptimize);
	}

	public synchronized final void setReaderAutoUpdateInWifi(boolean enable) {
		if(ucSettings != null)
			ucSettings.setReaderAutoUpdateInWifi(enable);
	}

	/**
	 * This boolean is forwarded on its own. It does not change the upload mode set through
	 * setStatsServiceUploadMode.
	 */
	public synchronized final void setUploadStatsService(boolean enable) {
		if(ucSettings != null)
			ucSettings.setUploadStatsService(enable);
	}

	public synchronized final void setDownloadSavePath(String str) {
		if(ucSettings != null)
			ucSettings.setDownloadSavePath(str);
	}

	/**
	 * Resolves a data directory against the one currently stored. An absolute value (leading '/'),
	 * or an empty stored path, is stored exactly as given. A relative name replaces the last
	 * segment of the stored path. The read-then-write runs under the holder lock, so two calls
	 * through this holder cannot interleave between get and set.
	 */
	public synchronized final void setUsDataDirectory(String usDataPath) {
		if(ucSettings != null) {
			// The stored path is read before writing because a relative argument is resolved
			// against it.
			String origDataPath = ucSettings.getUSDataDirectory();
			// Order matters here. The empty check short-circuits, so a null usDataPath reaches
			// startsWith only when the stored path is non-empty. Values taken by this branch get
			// no trailing '/' added: with an empty stored path, "ext" is stored as "ext", and
			// "/sdcard/us" is always stored as "/sdcard/us".
			if("".equals(origDataPath) || usDataPath.startsWith("/")) {
				ucSettings.setUSDataDirectory(usDataPath);
			}else {
				// Drops the final character, the trailing '/' of a stored directory, so
				// "/data/app/us/" becomes "/data/app/us".
				String parentOrigDataPath = origDataPath.substring(0,origDataPath.length() -1);
				// Keeps everything up to and including the last remaining '/', which is the
				// parent: "/data/app/us" gives "/data/app/". With no '/' left, lastIndexOf returns
				// -1 and adding 1 gives 0, so the result is "". For example, "abc/" resolves to a
				// bare relative name.
				parentOrigDataPath = parentOrigDataPath.substring(0,parentOrigDataPath.lastIndexOf('/')+1);
				// Appends the relative name and a closing '/'. Parent "/data/app/" with "ext"
				// yields "/data/app/ext/", a sibling of the old directory; in the no-slash case,
				// "abc/" with "ext" yields "ext/".
				parentOrigDataPath = parentOrigDataPath + usDataPath + "/";
				ucSettings.setUSDataDirectory(parentOrigDataPath);
			}
		}		
	}

	public synchronized final void setLPHelpDirectory(String str) {
		if(ucSettings != null)
			ucSettings.setLPHelpDirectory(str);
	}

	/**
	 * Download tuning values are each forwarded on their own, with no cross-checks. For example,
	 * nothing here relates the concurrent task count to the thread count per task, or the retry
	 * count to the retry interval.
	 */
	public synchronized final void setDownloadSegmentSize(int size) {
		if(ucSettings != null)
			ucSettings.setDownloadSegmentSize(size);
	}

	public synchronized final void setConcurrentDownloadTaskNum(int size) {
		if(ucSettings != null)
			ucSettings.setConcurrentDownloadTaskNum(size);
	}

	public synchronized final void setThreadNumPerDownloadTask(int size) {
		if(ucSettings != null)
			ucSettings.setThreadNumPerDownloadTask(size);
	}

	public synchronized final void setDownloadMaxRetryTimes(int size) {
		if(ucSettings != null)
			ucSettings.setDownloadMaxRetryTimes(size);
	}

	public synchronized final void setDownloadMaxRecordNum(int size) {
		if(ucSettings != null)
			ucSettings.setDownloadMaxRecordNum(size);
	}

	public synchronized final void setDownloadTaskRetryInterval(int size) {
		if(ucSettings != null)
			ucSettings.setDownloadTaskRetryInterval(size);
	}

	public synchronized final void setDownloadRunTaskAlgorithm(int size) {
		if(ucSettings != null)
			ucSettings.setDownloadRunTaskAlgorithm(size);
	}

	public synchronized final void setDownloadTaskCreationNotice(int size) {
		if(ucSettings != null)
			ucSettings.setDownloadTaskCreationNotice(size);
	}

	public synchronized final void setDownloadTaskCompletionNotice(int size) {
		if(ucSettings != null)
			ucSettings.setDownloadTaskCompletionNotice(size);
	}

	public synchronized final void setDownloadScanLevel(int size) {
		if(ucSettings != null)
			ucSettings.setDownloadScanLevel(size);
	}

	/**
	 * Identifier strings are stored as given and not cached. A caller that needs the current value
	 * must read it from ucSettings, not from this holder.
	 */
	public synchronized final void setSn(String str) {
		if(ucSettings != null)
			ucSettings.setSn(str);
	}

	public synchronized final void setSn2(String str) {
		if(ucSettings != null)
			ucSettings.setSn2(str);
	}

	public synchronized final void setDn(String str) {
		if(ucSettings != null)
			ucSettings.setDn(str);
	}

	public synchronized final void setCpParam(String str) {
		if(ucSettings != null)
			ucSettings.setCpParam(str);
	}

	/**
	 * Device details are pushed one field at a time. The holder reads nothing from the platform
	 * itself, so every value comes from the caller.
	 */
	public synchronized final void setMiImei(String str) {
		if(ucSettings != null)
			ucSettings.setMiImei(str);
	}

	public synchronized final void setMiImsi(String str) {
		if(ucSettings != null)
			ucSettings.setMiImsi(str);
	}

	public synchronized final void setMiModel(String str) {
		if(ucSettings != null)
			ucSettings.setMiModel(str);
	}

	public synchronized final void setMiUserAgent(String str) {
		if(ucSettings != null)
			ucSettings.setMiUserAgent(str);
	}

	public synchronized final void setMiSmsNo(String str) {
		if(ucSettings != null)
			ucSettings.setMiSmsNo(str);
	}

	public synchronized final void setMiLi(String str) {
		if(ucSettings != null)
			ucSettings.setMiLi(str);
	}

	public synchronized final void setMiGi(String str) {
		if(ucSettings != null)
			ucSettings.setMiGi(str);
	}

	public synchronized final void setMiWifi(String str) {
		if(ucSettings != null)
			ucSettings.setMiWifi(str);
	}

	public synchronized final void setMiScreenWidth(int width) {
		if(ucSettings != null)
			ucSettings.setMiScreenWidth(width);
	}

	public synchronized final void setMiScreenHeight(int height) {
		if(ucSettings != null)
			ucSettings.setMiScreenHeight(height);
	}

	public synchronized final void setSiPlatform(String str) {
		if(ucSettings != null)
			ucSettings.setSiPlatform(str);
	}

	public synchronized final void setSiVersion(String str) {
		if(ucSettings != null)
			ucSettings.setSiVersion(str);
	}

	public synchronized final void setSiBrandId(String str) {
		if(ucSettings != null)
			ucSettings.setSiBrandId(str);
	}

	public synchronized final void setSiProfileId(String str) {
		if(ucSettings != null)
			ucSettings.setSiProfileId(str);
	}

	public synchronized final void setSiBuildSeq(String str) {
		if(ucSettings != null)
			ucSettings.setSiBuildSeq(str);
	}

	public synchronized final void setSiPrd(String str) {
		if(ucSettings != null)
			ucSettings.setSiPrd(str);
	}

	public synchronized final void setSiLang(String str) {
		if(ucSettings != null)
			ucSettings.setSiLang(str);
	}

	public synchronized final void setSiBtype(String str) {
		if(ucSettings != null)
			ucSettings.setSiBtype(str);
	}

	public synchronized final void setSiBmode(String str) {
		if(ucSettings != null)
			ucSettings.setSiBmode(str);
	}

	public synchronized final void setSiPver(String str) {
		if(ucSettings != null)
			ucSettings.setSiPver(str);
	}

	public synchronized final void setSiCh(String str) {
		if(ucSettings != null)
			ucSettings.setSiCh(str);
	}

	public synchronized final void setUccFavoServerAddr(String url) {
		if(ucSettings != null)
			ucSettings.setUccFavoServerAddr(url);
	}

	public synchronized final void setUccUploadFavoAddr(String url) {
		if(ucSettings != null)
			ucSettings.setUccUploadFavoAddr(url);
	}

	public synchronized final void setDynamicInited(boolean isInit) {
		if(ucSettings != null)
			ucSettings.setDynamicInited(isInit);
	}

	public synchronized final void setLastUsedThemeName(String themeName) {
		if(ucSettings != null)
			ucSettings.setLastUsedThemeName(themeName);
	}

	public synchronized final void setLastDownloadSavePath(String savePath) {
		if(ucSettings != null)
			ucSettings.setLastDownloadSavePath(savePath);
	}

	public synchronized final void setLastPageSavePath(String savePath) {
		if(ucSettings != null)
			ucSettings.setLastPageSavePath(savePath);
	}

	public synchronized final void setLastPictureSavePath(String savePath) {
		if(ucSettings != null)
			ucSettings.setLastPictureSavePath(savePath);
	}

	public synchronized final void setLastFileBrowsePath(String filePath) {
		if(ucSettings != null)
			ucSettings.setLastFileBrowsePath(filePath);
	}

	public synchronized final void setLastUsedImageQuality(int quality) {
		if(ucSettings != null)
			ucSettings.setLastUsedImageQuality(quality);
	}

	/**
	 * The four page-icon offsets are separate values. Each call sets only one combination of axis
	 * and suffix, and leaves the other three untouched.
	 */
	public synchronized final void setPageIconXOffsetV(int offset) {
		if(ucSettings != null)
			ucSettings.setPageIconXOffsetV(offset);
	}

	public synchronized final void setPageIconXOffsetH(int offset) {
		if(ucSettings != null)
			ucSettings.setPageIconXOffsetH(offset);
	}

	public synchronized final void setPageIconYOffsetV(int offset) {
		if(ucSettings != null)
			ucSettings.setPageIconYOffsetV(offset);
	}

	public synchronized final void setPageIconYOffsetH(int offset) {
		if(ucSettings != null)
			ucSettings.setPageIconYOffsetH(offset);
	}

	/**
	 * Counts are forwarded as absolute values, not increments. Passing 3 sends 3, not the current
	 * count plus 3, and the holder offers no increment call.
	 */
	public synchronized final void setMynaviUsageTipsDisplayedCount(int count) {
		if(ucSettings != null)
			ucSettings.setMynaviUsageTipsDisplayedCount(count);
	}

	public synchronized final void setMynaviItemCount(int count) {
		if(ucSettings != null)
			ucSettings.setMynaviItemCount(count);
	}

	public synchronized final void setInitWindowStringIndex(int index) {
		if(ucSettings != null)
			ucSettings.setInitWindowStringIndex(index);
	}

	public synchronized final void setInitWindowStringCount(int count) {
		if(ucSettings != null)
			ucSettings.setInitWindowStringCount(count);
	}

	public synchronized final void setPreReadTipTimes(int count) {
		if(ucSettings != null)
			ucSettings.setPreReadTipTimes(count);
	}

	public synchronized final void setShowZoomWidgetTipCount(int count) {
		if(ucSettings != null)
			ucSettings.setShowZoomWidgetTipCount(count);
	}

	public synchronized final void setShowThumbnailZoomTipCount(int count) {
		if(ucSettings != null)
			ucSettings.setShowThumbnailZoomTipCount(count);
	}

	public synchronized final void setIsQuickMode(int isQuickMode) {
		if(ucSettings != null)
			ucSettings.setIsQuickMode(isQuickMode);
	}

	public synchronized final void setStartAppCount(int startAppCount) {
		if(ucSettings != null)
			ucSettings.setStartAppCount(startAppCount);
	}

	public synchronized final void setIsDeleteFileWithTask(boolean isDelete) {
		if(ucSettings != null)
			ucSettings.setIsDeleteFileWithTask(isDelete);
	}

	public synchronized final void setHasIncompletedUpgradeTask(boolean has){
		if(ucSettings != null)
			ucSettings.setHasIncompletedUpgradeTask(has);
	}

	public synchronized final void setIsReadMode(boolean isReadMode) {
		if(ucSettings != null)
			ucSettings.setIsReadMode(isReadMode);
	}

	public synchronized final void setIsShowSmartReaderTip(boolean is) {
		if(ucSettings != null)
			ucSettings.setIsShowSmartReaderTip(is);
	}

	public synchronized final void setIsShowSmartSafeUrlTip(boolean is) {
		if(ucSettings != null)
			ucSettings.setIsShowSmartSafeUrlTip(is);
	}

	public synchronized final void setIsShowZoomTip(boolean is) {
		if(ucSettings != null)
			ucSettings.setIsShowZoomTip(is);
	}

	public synchronized final void setIsShowWifiTip(boolean is) {
		if(ucSettings != null)
			ucSettings.setIsShowWifiTip(is);
	}

	public synchronized final void setIsShowGestureTip(boolean is) {
		if(ucSettings != null)
			ucSettings.setIsShowGestureTip(is);
	}

	public synchronized final void setIsShowZoomWidget(boolean is) {
		if(ucSettings != null)
			ucSettings.setIsShowZoomWidget(is);
	}

	public synchronized final void setIsShowBrowserModeTip(boolean is) {
		if(ucSettings != null)
			ucSettings.setIsShowBrowserModeTip(is);
	}

	public synchronized final void setIsShowQuickModeTip(boolean is) {
		if(ucSettings != null)
			ucSettings.setIsShowQuickModeTip(is);
	}

	public synchronized final void setIsShowTrafficSaveTip(boolean is) {
		if(ucSettings != null)
			ucSettings.setIsShowTrafficSaveTip(is);
	}

	public synchronized final void setRecordMostVisit(boolean record) {
		if(ucSettings != null)
			ucSettings.setRecordMostVisit(record);
	}

	public synchronized final void setHasShowLackMemoryDialog(boolean hasShow) {
		if(ucSettings != null)
			ucSettings.setHasShowLackMemoryDialog(hasShow);
	}

	public synchronized final void setEnableSpeechInput(boolean isEnable) {
		if(ucSettings != null)
			ucSettings.setEnableSpeechInput(isEnable);
	}

	public synchronized final void setShowSpeechInputGuide(boolean isShow) {
		if(ucSettings != null)
			ucSettings.setShowSpeechInputGuide(isShow);
	}

	/**
	 * The holder performs no clearing or privacy action itself. Each flag in this run only
	 * forwards its boolean to ucSettings.
	 */
	public synchronized final void setIsNoFootmark(boolean isNo) {
		if(ucSettings != null)
			ucSettings.setIsNoFootmark(isNo);
	}

	public synchronized final void setIsClearAddressBar(boolean isClear) {
		if(ucSettings != null)
			ucSettings.setIsClearAddressBar(isClear);
	}

	public synchronized final void setIsClearVisitHistory(boolean isClear) {
		if(ucSettings != null)
			ucSettings.getIsClearVisitHistory(isClear);
	}

	public synchronized final void setIsClearSearchHistory(boolean isClear) {
		if(ucSettings != null)
			ucSettings.setIsClearSearchHistory(isClear);
	}

	public synchronized final void setIsClearCache(boolean isClear) {
		if(ucSettings != null)
			ucSettings.setIsClearCache(isClear);
	}

	public synchronized final void setIsClearFlashCache(boolean isClear) {
		if(ucSettings != null)
			ucSettings.setIsClearFlashCache(isClear);
	}

	public synchronized final void setIsClearCookie(boolean isClear) {
		if(ucSettings != null)
			ucSettings.setIsClearCookie(isClear);
	}

	public synchronized final void setIsClearUsData(boolean isClear) {
		if(ucSettings != null)
			ucSettings.setIsClearUsData(isClear);
	}

	public synchronized final void setIsClearTraffic(boolean isClear) {
		if(ucSettings != null)
			ucSettings.setIsClearTraffic(isClear);
	}

	public synchronized final void setIsClearFormData(boolean isClear) {
		if(ucSettings != null)
			ucSettings.setIsClearFormData(isClear);
	}	

	/**
	 * 设置alipay是否已经安转到手机上
	 *
	 * @param alipayInstall alipay是否已经安转到手机上
	 */
	public final void setAlipayIsInstall(boolean alipayInstall) {
		// From here on, most methods omit synchronized, so they do not take the holder lock that
		// the earlier setters share. Calls to them can run at the same time as a synchronized
		// setter on the same holder.
		if(ucSettings != null)
			ucSettings.setAlipayIsInstall(alipayInstall);
	}

	/**
	 * 设置alipay支付是否有效
	 *
	 * @param alipayIsSupport 设置alipay支付是否有效
	 */
	public final void setAlipayIsSupport(boolean alipayIsSupport) {
		if(ucSettings != null)
			ucSettings.setAlipayIsSupport(alipayIsSupport);
	}

	/**
	 * Hands over the AccessChecker reference. The holder keeps no field for it, so this class
	 * cannot return or replace it later except by calling the setter again.
	 */
	public final void setAccessControl(AccessChecker accessChecker) {
		if(ucSettings != null)
			ucSettings.setAccessControl(accessChecker);
	}

	public final void setServerInfo(UrlProvider urlProvider) {
		if(ucSettings != null)
			ucSettings.setServerInfo(urlProvider);
	}

	public final void setPlatformInfo(PlatformBridge platformBridge) {
		if(ucSettings != null)
			ucSettings.setPlatformInfo(platformBridge);
	}

	/**
	 * Despite the name, this overload takes a ServiceMarker. setUserAgentPair further down reaches
	 * a different setUserAgent overload that takes two strings.
	 */
	public final void setUserAgent(ServiceMarker serviceMarker) {
		if(ucSettings != null)
			ucSettings.setUserAgent(serviceMarker);
	}

	public final void setAdvancedBackForwardListSize(int size) {
		if(ucSettings != null)
			ucSettings.setAdvancedBackForwardListSize(size);
	}

	public final void setCSIMaxAd(int csimaxad) {
		if(ucSettings != null)
			ucSettings.setCSIMaxAd(csimaxad);
	}

	public final void setCSIPrefix(String csiprefix) {
		if(ucSettings != null)
			ucSettings.setCSIPrefix(csiprefix);
	}

	public final void setUcProxyMobileNetWork(boolean proxyMobileNet) {
		if(ucSettings != null)
			ucSettings.setUcProxyMobileNetWork(proxyMobileNet);
	}

	public final void setDNSControlFlag(int controlFlag) {
		if(ucSettings != null)
			ucSettings.setDNSControlFlag(controlFlag);
	}

	public final void setDNSRequestIp(String requestIp) {
		if(ucSettings != null)
			ucSettings.setDNSRequestIp(requestIp);
	}

	public final void setUcProxyWifi(boolean ucproxywifi) {
		if(ucSettings != null)
			ucSettings.setUcProxyWifi(ucproxywifi);
	}

	public final void setViaProxy(int viaProxy) {
		if(ucSettings != null)
			ucSettings.setViaProxy(viaProxy);
	}

	public final void setWapControl(int wapcontrol) {
		if(ucSettings != null)
			ucSettings.setWapControl(wapcontrol);
	}

	public final void setAdFilterUpdateRule(String adfilterupdaterule) {
		if(ucSettings != null)
			ucSettings.setAdFilterUpdateRule(adfilterupdaterule);
	}

	public final void setAdFilterUpdateAppRule(String updateAppRule) {
		if(ucSettings != null)
			ucSettings.setAdFilterUpdateAppRule(updateAppRule);
	}

	public final void setAdFilterHostList(String hostList) {
		if(ucSettings != null)
			ucSettings.setAdFilterHostList(hostList);
	}

	public final void setMiNetwork(String network) {
		if(ucSettings != null)
			ucSettings.setMiNetwork(network);
	}

	public final void setMiCPUArchInfo(String miCPUArchInfo) {
		if(ucSettings != null)
			ucSettings.setMiCPUArchInfo(miCPUArchInfo);
	}

	public final void setU3ProxyLanguage(String language) {
		if(ucSettings != null)
			ucSettings.setU3ProxyLanguage(language);
	}

	public final void setMacAddress(String str) {
		if(ucSettings != null)
			ucSettings.setMacAddress(str);
	}

	/**
	 * The SD-card and ROM log paths are set by separate calls. The holder does not choose between
	 * them or check that either exists.
	 */
	public final void setNetworkErrorLogSaveSdPath(String str) {
		if(ucSettings != null)
			ucSettings.setNetworkErrorLogSaveSdPath(str);
	}

	public final void setNetworkErrorLogSaveRomPath(String str) {
		if(ucSettings != null)
			ucSettings.setNetworkErrorLogSaveRomPath(str);
	}

	/**
	 * 设置cpsetparam
	 * @param str
	 */
	public final void setCpSetParam(String str) {
		if(ucSettings != null)
			ucSettings.setCpSetParam(str);
	}

	public final void setAndroidId(String str) {
		if(ucSettings != null)
			ucSettings.setAndroidId(str);
	}

	/**
	 * Replaces a missing key version before forwarding: null or "" becomes "-1", while a value
	 * such as "3" passes as "3". As a result, ucSettings never receives null or an empty string
	 * through this method. The substitution happens only when ucSettings is present.
	 */
	public final void setUBIMXKeyVersion(String version) {
		if(ucSettings != null){
			if(version == null || version.length() == 0)
				version = "-1";
			ucSettings.setUBIMXKeyVersion(version);
		}
	}

	public final void setUBIMXRequestTestKey(String requestTestKey) {
		if(ucSettings != null)
			ucSettings.setUBIMXRequestTestKey(requestTestKey);
	}

	public final void setUBIMXKeyRand(String keyRand) {
		if(ucSettings != null)
			ucSettings.setUBIMXKeyRand(keyRand);
	}

	public final void setTicket(String ticket) {
		if(ucSettings != null)
			ucSettings.setTicket(ticket);
	}

	public final void setUserExperienceStatsState(boolean choose) {
		if(ucSettings != null)
			ucSettings.setUserExperienceStatsState(choose);
	}

	/**
	 * Forwards uamatcher and ua in that order to ucSettings.setUserAgent(String, String). Swapping
	 * the arguments would send the matcher as the agent string.
	 */
	public final void setUserAgentPair(String uamatcher, String ua) {
		if (ucSettings != null)
			ucSettings.setUserAgent(uamatcher, ua);
	}

	public final void setWifiFoxyServerAddress(String wifiFoxyName) {
		if(ucSettings != null)
			ucSettings.setWifiFoxyServerAddress(wifiFoxyName);
	}

    /**
     * Unlike its neighbours, this setter is synchronized, so it waits for any setter currently
     * holding the holder lock.
     */
    public final synchronized void setExStorageDir(String dirPath) {
    	if(ucSettings != null)
    		ucSettings.setExStorageDir(dirPath);
    }
    
    /**
     * The Vector is a raw type, so element types are not checked at compile time. The same Vector
     * reference the caller passes is forwarded unchanged.
     */
    public final void setUserAgentControlList(String ucidLabel, Vector vec) {
    	if(ucSettings != null)
			ucSettings.setUserAgentControlList(ucidLabel, vec);
    }

    public final void setIsInternationalVersion(boolean isInter) {
    	if(ucSettings != null)
			ucSettings.setIsInternationalVersion(isInter);
    }
    
    public final void setUserAgentHost(String host, String reserved) {
		if (ucSettings != null)
			ucSettings.setUserAgentHost(host, reserved);
	}
    
    /**
     * Forwards ua unchanged and returns nothing, so the caller learns nothing about what was
     * removed.
     */
    public final void clearAccessControlCache(String ua) {
    	if(ucSettings != null)
    		ucSettings.clearAccessControlCache(ua);
    }

   public synchronized final void setEnableForceDefaultVLinkColor(boolean will){
    	if(ucSettings != null)
    		ucSettings.setEnableForceDefaultVLinkColor(will);
    }
   
   /**
    * 用于标识初始化时加入HUC机制列表
    */
   public final void setEnableHUC() {
	   // Always passes true. This class offers no call that passes false to setEnableHUC.
	   if(ucSettings != null)
		   ucSettings.setEnableHUC(true);
   }
   
   /**
    * 用于设置初始化预连接开关，输入参数为true or false。
    * true为开启，false为关闭
    */
   public final void setWapPreconnecSwitch(boolean bwapsh) {
	   if(ucSettings != null)
		   ucSettings.setWapPreconnecSwitch(bwapsh);
   }
   
   /**
    * 设置预连接初始超时值
    */
   public final void setWapPreconnecInitTO(int timeoutvalue) {
	   // The timeout is forwarded as a raw int with no unit conversion or lower bound, so 0 or a
	   // negative value reaches ucSettings as is.
	   if(ucSettings != null)
		   ucSettings.setWapPreconnecInitTO(timeoutvalue);
   }

   /**
	* 初始化设置URL黑白名单列表
	* 输入参数是对应list的名字和绝对路径
	*/
   public final void setHUCList( String list, String listfullpath) {
	   // Both strings go through in the given order, list name first and path second. The holder
	   // does not check that the path exists.
	   if(ucSettings != null)
		   ucSettings.setHUCList( list, listfullpath );
   }
	
	/**
	 * 给boolvalue赋值
	 */
	public final void setBoolValue(String name, boolean value){
		// Generic keyed boolean write. The named setters below call it with fixed key strings, so
		// setBoolValue("OFFNET_ON", v) reaches ucSettings exactly as setOffNetOn(v) does.
		if(ucSettings != null)
			ucSettings.setBoolValue(name, value);
		}

	/**
	 * Writes under the key "OFFNET_EANBLE", spelled exactly as it stands. Any reader must use that
	 * exact string, and getOffNetOn below reads a different key.
	 */
	public final void setOffNetEnable(boolean value)  {
		if(ucSettings != null)
		{
			ucSettings.setBoolValue("OFFNET_EANBLE", value);
			String str = "setOffNetEnable: " + value;
		}
	}
	public final void setOffNetOn(boolean value)  {
		if(ucSettings != null)
		{
			// Writes under "OFFNET_ON", the key getOffNetOn reads. The two stay paired only while
			// both literals match character for character.
			ucSettings.setBoolValue("OFFNET_ON", value);
			String str = "setOffNetOn: " + value;
		}
	}
	/**
	 * Asks ucSettings for "OFFNET_ON" with false as the fallback, and also returns false on an
	 * Android-backed holder. A caller therefore cannot tell an unset value, an explicit false and
	 * a missing backend apart.
	 */
	public final boolean getOffNetOn() {
		if(ucSettings != null) {
			return ucSettings.getBoolValue("OFFNET_ON", false);
		}
		else {
			return false;
		}
	}
	/**
	 * Stored as an int under "PageForceUserScalable" through the generic int setter. The holder
	 * applies no range check.
	 */
	public final void setPageForceUserScalable(int page)  {
		if(ucSettings != null)
		{
			ucSettings.setIntValue("PageForceUserScalable", page);
		}
	}
	/**
	 * The key's capitalization differs from the method name (Sdcard in the name, SDcard in the
	 * key), so search by the key string when tracing readers.
	 */
	public final void setPageOnSdcardPath(String path)  {
		if(ucSettings != null)
			ucSettings.setStringValue("PageOnSDcardPath", path);
	}
	public final void setPageOnRomPath(String path)  {
		if(ucSettings != null)
			ucSettings.setStringValue("PageOnROMPath", path);
	}
	/**
	 * Uses the same keyed string write as the two path setters above. Null or empty paths are
	 * passed through exactly as given.
	 */
	public final void setPageSharePath(String path) {
		if(ucSettings != null)
			ucSettings.setStringValue("PageSharePath", path);
	}
}
