/*
 * Declares the operations the browser performs on one web window: loading and navigation, page
 * state queries, saved state, display settings, find and selection, and the listeners the window
 * reports to. Engine objects pass through as Object (attach, getSession, getHost, getWebView), so
 * callers cast them to the concrete engine types. Hit tests come back as HitTestInfo, which the
 * two adapters in this package implement, and script injection takes a PluginStateData such as
 * ScriptInjector.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.webkit.HistoryItemListener;
import com.MelvaLor.webkit.PluginStateData;
import com.MelvaLor.webkit.TextEditCallback;

import java.util.HashMap;
import java.util.Vector;

public interface WebWindowApi {
	
    boolean isVisibleAt(int x);
    /**
     * Engine objects are typed Object here, so implementations and callers must agree on the
     * concrete type.
     */
    void attach(Object webView);
    Object getSession();
    void addJavascriptInterface(Object webSession, String interfaceName);
	/**
	 * The load variants differ in how extra data is passed: a cache policy, headers as one string,
	 * headers as a HashMap (loadUrlWithHeadersMap), or post data with a MIME type and encoding
	 * (loadUrlWithParams).
	 */
	void loadUrlWithType(String url, int cachePolicy);
	void loadUrlWithHeaders(String url, int cachePolicy, String extraHeaders);

	View getContentView();
	void setContentLayoutParams(ViewGroup.LayoutParams params);

	/**
	 * The listener setters are spread through the interface; page, window callback, menu, tab,
	 * touch, download and client listeners each take their own type.
	 */
	void setPageListener(WebDownloadListener pageListener);
	
	void setScriptInjector(PluginStateData scriptInjector);

	void setWindowCallback(WindowCallback windowCallback);

	void recycle();
	void refreshTheme();

	boolean isPrivate();

	/**
	 * The lifecycle callbacks come in pairs: onAttach and onDetach, onShow and onHide, and further
	 * down onPause and onResume alongside pauseTimers and resumeTimers.
	 */
	void onAttach();
	void onDetach();
	void onHide();
	void onShow();

	void exitFullscreen();
	void enterEditMode();
	boolean isActiveTab();
	boolean isClosing();


	boolean isLoadingPage();
	boolean hasVideo();

	/**
	 * saveState and restoreState both take a Bundle and return a BackForwardListWrapper.
	 */
	BackForwardListWrapper saveState(Bundle state);
	String getOriginalUrl();
	String getReferrer();
	boolean canGoForward();
	boolean canGoBack();
	BackForwardListWrapper getActiveEntry();
	boolean isSelectionMode();
	int getSecurityLevel();
	boolean canZoomBy(final double zoomFactor);
	String getSelectedText();
	boolean isNavigating();

	void clearHistory();

	boolean isDesktopMode();
	String getCookieFor(String url);

	BackForwardListWrapper restoreState(Bundle state);

	String getEncoding();

	void showNavBar();
	void hideNavBar();

	void onPageFinished();
	void onPageStarted();
	void onLowMemory();

	String getDisplayUrl();
	
	void addBookmark(final String path);

	void setFullscreenMode(final boolean enableFullScreen);
	void setDownloadName(final String name);
	
	void setFavicon(String url);

	void setNightMode(boolean isNightMode);
	boolean isIncognito();
	void setTextZoom(int textZoom);

	void clearFocus();

	/**
	 * The two HitTestInfo implementations in this package differ here: WebResultAdapter forwards
	 * every field, while HitTestResultAdapter supplies only the hit type.
	 */
	HitTestInfo getHitTestInfo();
	
	void setJavascriptEnabled(boolean enabled);
	int getScrollY();
	
	void addNotice(String path, int text);
	void showPopup(String path, int text, String tag);

	void setScrollPosition(int x);
	void showFindPanel();
	void hideFindPanel();
	void setHomepage(String url);
	void setSmoothScroll(boolean enabled);
	void setCachingEnabled(boolean enabled);
	void setSecurityState(int state);
	void setHardwareAccel(boolean enabled);

	boolean isSecure();
	
	void setMenuVisible(boolean enabled);
	
	void clearCache();
	void loadDataWithMime(String data, String mime, int charset);
	void loadUrlWithParams(String url, String postData, String mimeType, String contentEncoding, String history);
	String getSavedPath();
	
	void showErrorPage(String fileName, String contents, int error, int callback);
	String getUserAgent();
	
	void setEditable(boolean enable);
	void setUserAgent(String userAgent);
	
	void goBack();
	void goForward();
	void reload();
	void stopLoading();
	void reloadIgnoringCache();
	void clearMatches();

	void loadHomepage(String fileName);
	void loadUrl(String url);
	public boolean isHostBlocked(String host);

	String getPageSource();

    boolean isBookmarked();

	int getScale();
	int getContentHeight();
	void getTouchOffset();
	void updateText(String text);


	int findPage(String str);


	void setMixedContent(boolean enable);
	void setLoadingState(int state);
	void setZoomControls(boolean enable);
	
	/**
	 * Uses raw Vector types, so the element types of names and values are not checked at compile
	 * time.
	 */
	void postForm(String str, String type, Vector names, Vector values);
	void setItems(Vector items);

	int getHistoryIndex();
	void setImageLoading(boolean enabled);
	
	void setMenuListener(WebWindowListener menuListener);

	void setTabListener(WebViewListener tabListener);

	void selectOptions(int index, SparseBooleanArray bools);
	void selectOption(int index);
	void cancelSelection();

	void setTouchListener(WebViewContract touchListener);

	Object getHost();
	Object getWebView();

	String getTitle();
	void setTitle(String title);
	boolean isReady();
	String getUrl();

	void setProgress(int progress);
	int getProgress();

	void pauseTimers();
	void resumeTimers();
	
	void onPause();
	void onResume();

	/**
	 * The download listener is typed as HistoryItemListener, and setWebViewClient below takes a
	 * TextEditCallback.
	 */
	void setDownloadListener(HistoryItemListener downloadListener);

	void clearFormData(); 
	void saveAs(String sUrl, String fileName, String contentDisposition, int bufferSize);
	void setReferrer(String referrer);

	void postData(String url, byte[] postDatas);
	
	boolean drawInto(Rect visibleContentRect, Rect invalidRegion, Bitmap bitmap);
	
	void setDisableSelect(boolean disable);
	
	boolean handleBack(boolean b);

	boolean enableDesktopMode(boolean enabled);
	
	void setHorizontalScroll(boolean horizontalScroll);
	
	void setLongPressEnabled(boolean longPressEnabled);
	
	/**
	 * Takes the headers as a raw HashMap, unlike loadUrlWithHeaders, which takes them as one
	 * string.
	 */
	void loadUrlWithHeadersMap(String url, HashMap extraHeaders);

	void setTopOffset(int topOffset);
	
	float getZoomScale();
	
	public boolean handleTouchAt(int touchType, boolean longPress, boolean longPresslock, Rect defContentRect,
            Rect redrawNodeBounds, Bitmap bitmap);
    
	 WebSettingsHolder getSettings();
	 
	 void setTabTag(String tag, int tabTag);
	 
	void setWebViewClient(TextEditCallback webViewClient);
}
