/*
 * Builds and drives the upgrade screen: a scrolling column with the app icon and name, the package
 * sizes, an action button stacked over a progress area, instructions, and release notes in an
 * embedded web view. bindInfo stores the request in the static currentInfo and fills in the sizes
 * and notes. switchState replaces the current UpgradeState, which restyles the button and progress
 * views and answers clicks by sending messages through target. The download callbacks map task
 * reports onto these states and keep currentInfo's path, task id and status current.
 */
package com.uc.browser.upgrade;

import android.content.Context;
import android.os.Message;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.browser.download.DownloadRecord;
import com.uc.browser.netprompt.UrlHandler;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowFactory;
import com.uc.browser.webwindow.WebWindowListener;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.TitleBarWindow;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.CommonUtils;
import com.uc.util.Utilities;
import com.uc.widget.Button;
import com.uc.widget.toast.ToastManager;

public final class UpgradeWindow extends TitleBarWindow {
	ProgressBarView progressBar;
	private ImageView iconView;
	private TextView nameView;
	private TextView sizeView;
	TextView originalSizeView;
	TextView saveSizeView;
	private ImageView dividerView;
	private TextView instructionView;
	private TextView titleView;
	Button actionButton;
	/**
	 * Created in the constructor and set to null by releaseWebWindow when the window is detached.
	 */
	WebWindowApi webWindow;
	ImageView loadingView;
	TextView preparingView;
	View progressContainer;
	private ScrollView  scrollView;
	
	/**
	 * Receives the messages the window and its states send; setMessageHandler sets it. sendMessage
	 * and some state clicks skip sending while it is null. openUpgradeUrl's browser branch and
	 * DownloadedState's click call it directly, so it must be set before those run.
	 */
	MessageDispatcher target;
	
	/**
	 * Null until the first successful switchState; until then, button clicks do nothing.
	 */
	UpgradeState currentState;
	/**
	 * Static, so it is shared by every window and read by the state classes. bindInfo replaces it,
	 * and the download callbacks update its url, taskId and status.
	 */
	public static UpgradeRequest currentInfo;
	
	public UpgradeWindow(Context context, WindowEventListener listener) {
		super(context, listener);
		
		ThemeManager.getInstance().getResourceProvider();
		
		setTitle(ResourceProvider.getString(1025));
		
		LinearLayout content;
		// Everything below goes into one vertical LinearLayout inside a ScrollView, so long
		// release notes scroll together with the rest of the screen.
		scrollView = new ScrollView(getContext());
		content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(content);	
		getBaseLayer().addView(scrollView, createDividerLayoutParams());
		
		LinearLayout.LayoutParams params;
		
		ThemeManager.getInstance().getResourceProvider();
		iconView = new ImageView(getContext());
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = (int)ResourceProvider.getDimension(R.dimen.upgrade_window_browser_icon_marginTop);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		content.addView(iconView, params);
		
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = (int)ResourceProvider.getDimension(R.dimen.upgrade_window_browser_name_marginTop);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		nameView = new TextView(getContext());
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				ResourceProvider.getDimension(R.dimen.upgrade_window_browser_name_textsize));
		nameView.setText(ResourceProvider.getAppName());
		content.addView(nameView, params);
		
		ThemeManager.getInstance().getResourceProvider();
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = (int)ResourceProvider.getDimension(R.dimen.upgrade_window_apk_size_marginTop);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		// Size row: a label, the full package size, and the saving, which stays hidden until a
		// state shows it for increment updates.
		LinearLayout apkSizeGroup = new LinearLayout(getContext());
		apkSizeGroup.setOrientation(LinearLayout.HORIZONTAL);
		content.addView(apkSizeGroup, params);
		
		LinearLayout.LayoutParams akpSizeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		sizeView = new TextView(getContext());
		sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				ResourceProvider.getDimension(R.dimen.upgrade_window_apk_size_textsize));
		sizeView.setGravity(Gravity.CENTER);
		sizeView.setText(ResourceProvider.getString(1027));
		apkSizeGroup.addView(sizeView, akpSizeParams);
		originalSizeView = new TextView(getContext());
		originalSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				ResourceProvider.getDimension(R.dimen.upgrade_window_apk_size_textsize));
		originalSizeView.setGravity(Gravity.CENTER);
		apkSizeGroup.addView(originalSizeView, akpSizeParams);
		
		akpSizeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		akpSizeParams.leftMargin = (int)ResourceProvider.getDimension(R.dimen.upgrade_window_apk_save_size_marginLeft);
		saveSizeView = new TextView(getContext());
		saveSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				ResourceProvider.getDimension(R.dimen.upgrade_window_apk_size_textsize));
		saveSizeView.setGravity(Gravity.CENTER);
		saveSizeView.setVisibility(View.GONE);
		apkSizeGroup.addView(saveSizeView, akpSizeParams);
		
		ThemeManager.getInstance().getResourceProvider();
		params = new LinearLayout.LayoutParams(
				(int)ResourceProvider.getDimension(R.dimen.upgrade_window_button_width), 
				(int)ResourceProvider.getDimension(R.dimen.upgrade_window_button_height));
		params.topMargin = (int)ResourceProvider.getDimension(R.dimen.upgrade_window_button_marginTop);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		// The progress area and the action button share one button-sized FrameLayout. They are
		// added in that order, so the button lies on top, and each state shows one of them and
		// hides the other.
		FrameLayout buttonGroup = new FrameLayout(getContext());
		content.addView(buttonGroup, params);
		FrameLayout.LayoutParams buttonGroupParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, 
				FrameLayout.LayoutParams.MATCH_PARENT);
		buttonGroupParams.gravity = Gravity.CENTER;
		
		ThemeManager.getInstance().getResourceProvider();
		progressContainer = new LinearLayout(getContext());
		((LinearLayout)progressContainer).setOrientation(LinearLayout.VERTICAL);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		
		LinearLayout preparingGroup = new LinearLayout(getContext());
		preparingGroup.setOrientation(LinearLayout.HORIZONTAL);
		((LinearLayout)progressContainer).addView(preparingGroup, params);
		LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		loadingView = new ImageView(getContext());
		preparingGroup.addView(loadingView, loadingParams);
		
		loadingParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		loadingParams.gravity = Gravity.BOTTOM|Gravity.LEFT;
		loadingParams.leftMargin = (int)ResourceProvider.getDimension(
				R.dimen.upgrade_window_preparing_text_marginLeft);
		loadingParams.bottomMargin = (int)ResourceProvider.getDimension(
				R.dimen.upgrade_window_preparing_text_marginBottom);
		preparingView = new TextView(getContext());
		preparingView.setGravity(Gravity.CENTER_VERTICAL);
		preparingView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				ResourceProvider.getDimension(R.dimen.upgrade_window_button_text_size));
		preparingView.setText(ResourceProvider.getString(1031));
		preparingGroup.addView(preparingView, loadingParams);
			
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				(int)ResourceProvider.getDimension(R.dimen.upgrade_window_progressbar_height));
		params.topMargin = (int)ResourceProvider.getDimension(R.dimen.upgrade_window_progressbar_marginTop);
		progressBar = new ProgressBarView(this, getContext());
		((LinearLayout)progressContainer).addView(progressBar, params);
		
		buttonGroup.addView(progressContainer, buttonGroupParams);
		// Starts hidden; DownloadingState is the shown state that makes it visible.
		progressContainer.setVisibility(View.INVISIBLE);
		
		buttonGroupParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, 
				FrameLayout.LayoutParams.MATCH_PARENT);
		buttonGroupParams.gravity = Gravity.CENTER;
		actionButton = new Button(getContext());
		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				ResourceProvider.getDimension(R.dimen.upgrade_window_button_text_size));
		actionButton.setOnClickListener(clickListener);
		buttonGroup.addView(actionButton, buttonGroupParams);
			
		ThemeManager.getInstance().getResourceProvider();
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = (int)ResourceProvider.getDimension(R.dimen.upgrade_window_instruction_marginTop);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		instructionView = new TextView(getContext());
		instructionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				ResourceProvider.getDimension(R.dimen.upgrade_window_instruction_textsize));
		instructionView.setText(ResourceProvider.getString(1036));
		content.addView(instructionView, params);
			
		ThemeManager.getInstance().getResourceProvider();
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int horizontalMargin = (int)ResourceProvider.getDimension(R.dimen.upgrade_window_marginHorizontal);
		params.setMargins(
				horizontalMargin, 
				(int)ResourceProvider.getDimension(R.dimen.upgrade_window_divider_marginTop), 
				horizontalMargin, 0);
		dividerView = new ImageView(getContext());
		content.addView(dividerView, params);
			
		ThemeManager.getInstance().getResourceProvider();
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = (int)ResourceProvider.getDimension(
				R.dimen.upgrade_window_upgrade_msg_title_marginTop);
		params.leftMargin = (int)ResourceProvider.getDimension(R.dimen.upgrade_window_marginHorizontal);
		params.gravity = Gravity.LEFT|Gravity.TOP;
		titleView = new TextView(getContext());
		titleView.setText(ResourceProvider.getString(1026));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				ResourceProvider.getDimension(R.dimen.upgrade_window_upgrade_msg_title_textsize));
		content.addView(titleView, params);
			
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = (int)ResourceProvider.getDimension(
				R.dimen.upgrade_window_upgrade_msg_marginTop);
		params.leftMargin = (int)ResourceProvider.getDimension(
				R.dimen.upgrade_window_marginHorizontal);
		params.rightMargin = (int)ResourceProvider.getDimension(
				R.dimen.upgrade_window_marginHorizontal);
		params.gravity = Gravity.CENTER_HORIZONTAL;
			
		WebWindowListener webCallback;
		webCallback = new WebCallback(UpgradeWindow.this);
		
		// Any previous web view is released before a new one is created, attached and given the
		// listener. Its content view gets colour 0, which is fully transparent, so the scroll
		// view's background shows through.
		releaseWebWindow();
		WebWindowFactory webWindowFactory = new WebWindowFactory(getContext());
		webWindow = webWindowFactory.createWebWindow();
		webWindow.onAttach();
		webWindow.setMenuListener(webCallback);
		View htmlView = webWindow.getContentView();
		htmlView.setBackgroundColor(0);
		content.addView(htmlView, params);
			
		// Colours and drawables are applied once all views exist; onLayerReady applies them again.
		applyTheme2();
	}
	/**
	 * Field initializers run right after super(...) returns and before the constructor body, so
	 * this listener already exists when the body attaches it to actionButton.
	 */
	private View.OnClickListener clickListener = new ButtonClickListener(this);
	
	/**
	 * Pulls every colour and drawable from the current theme, so calling it again restyles the
	 * screen. The button background depends on the current state: the save selector for
	 * SaveButtonState and the normal selector for anything else, including no state.
	 */
	private void applyTheme2(){
		ResourceProvider resource = ThemeManager.getInstance().getResourceProvider();
		iconView.setImageDrawable(resource.getDrawable("upgrade_window_browser_icon.png"));
		nameView.setTextColor(ResourceProvider.getColor("upgrade_window_browser_name_color"));
		sizeView.setTextColor(ResourceProvider.getColor("upgrade_window_apk_size_color"));
		originalSizeView.setTextColor(ResourceProvider.getColor("upgrade_window_apk_size_color"));
		saveSizeView.setTextColor(ResourceProvider.getColor("upgrade_window_apk_save_size_color"));
		actionButton.setTextColor(ResourceProvider.getColor("upgrade_window_button_text_color"));
		if(currentState instanceof SaveButtonState){
			actionButton.setBackgroundDrawable(resource.getDrawable("upgrade_windown_save_button_selector.xml"));
		}else{
			actionButton.setBackgroundDrawable(resource.getDrawable("upgrade_windown_normal_button_selector.xml"));
		}
		loadingView.setImageDrawable(resource.getDrawable("upgrade_window_loading.png"));
		preparingView.setTextColor(ResourceProvider.getColor("upgrade_window_updatting_text_color"));
		progressBar.setBackgroundLayer(resource.getDrawable("upgrade_window_progress_bg.9.png"));
		progressBar.setProgressLayer(resource.getDrawable("upgrade_window_progress.9.png"));
		instructionView.setTextColor(ResourceProvider.getColor("upgrade_window_instruction_text_color"));
		titleView.setTextColor(ResourceProvider.getColor("upgrade_window_update_msg_title_color"));
		dividerView.setBackgroundDrawable(resource.getDrawable("upgrade_window_divider.9.png"));
		scrollView.setBackgroundColor(ResourceProvider.getColor("upgrade_window_bg_color"));
		Utilities.setVerticalScrollbarThumb(scrollView, 
				resource.getDrawable("scrollbar_thumb.9.png"));
		Utilities.setScrollViewEdgeGlow(scrollView, 
				resource.getDrawable("overscroll_edge.png"),
				resource.getDrawable("overscroll_glow.png"));
	}
	
	@Override
	public final void onLayerReady() {
		super.onLayerReady();
		// Reapplies the theme once the base class has prepared its layers.
		applyTheme2();
	}
	
	@Override
	protected final View createDivider() {
		return null;
	}
	
	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Releases the web view after the base class has finished detaching.
		releaseWebWindow();
	}
	
	/**
	 * A request is valid only when both it and its info are non-null. switchState and the download
	 * callbacks check this before they read info.
	 */
	static boolean isInfoValid(UpgradeRequest request){
		return request != null && request.info != null;
	}
	
	public static boolean applyTheme(){
		// Reports only whether the shared currentInfo holds a valid request; no view is touched.
		return isInfoValid(currentInfo);
	}
	
	/**
	 * Hides the web view's content, clears its form data and drops the reference. When no web view
	 * is held, it does nothing.
	 */
	private void releaseWebWindow(){
		if(webWindow != null){
			webWindow.getContentView().setVisibility(View.GONE);
			webWindow.clearFormData();
			webWindow = null;
		}
	}
	
	public final void bindInfo(UpgradeRequest request) {
		// An invalid request is ignored entirely, and the previous currentInfo stays in place.
		if (!isInfoValid(request)){
			return;
		}
		
		ThemeManager.getInstance().getResourceProvider();
		// currentInfo is replaced before the sizes are parsed, so the new request stays stored
		// even if parsing fails below.
		currentInfo = request;
		final String htmlStr = request.info.title;
		// If either size string is not a parsable number, the exception skips the size texts and
		// the notes load, and it is swallowed silently. bindInfo never switches state, so callers
		// call switchState afterwards.
		try {
			// Sizes arrive as decimal byte counts; for example, "10485760" is formatted by
			// Formatter.formatFileSize as roughly 10 MB.
			final long size= Long.parseLong(request.info.packageSize);
			long savesize= Long.parseLong(request.info.saveSize);
			originalSizeView.setText(Formatter.formatFileSize(getContext(), size));
			saveSizeView.setText(Formatter.formatFileSize(getContext(), savesize));
			// A null or whitespace-only title falls back to string 1024 instead of loading blank
			// notes.
			final String msgStr = htmlStr != null && (htmlStr == null || htmlStr.trim().length() != 0) ? 
					htmlStr : ResourceProvider.getString(1024);
			// postDelayed runs the load on the UI thread 300 ms later, through this view's message
			// queue.
			postDelayed(new LoadHtmlTask(this, msgStr), 300);
		} catch (Exception e) {
		}
	}
	

	/**
	 * Builds a fresh state object for the status, even when the same kind is already current, then
	 * releases the old state and applies the new one. Nothing changes when currentInfo is invalid
	 * or the status has no case. MARKET takes currentInfo.info.marketUrl, and DOWNLOADED takes
	 * currentInfo.url as the file path.
	 */
	public final void switchState(UpgradeStatus status) {
		if(!isInfoValid(currentInfo)){
			return;
		}
		UpgradeState state = null;
		switch (status) {
		case DOWNLOADING: 
			state = new DownloadingState(this, (byte) 0);
			break;
		case DOWNLOADED:
				state = new DownloadedState(this, currentInfo.url);
			break;
		case DOWNLOAD_FAILED:
				state = new DownloadFailedState(this, currentInfo);
			break;
		case DOWNLOAD_PAUSE:
				state = new DownloadPausedState(this, currentInfo);
			break;
		case INCREMENT: 
				state = new SaveButtonState(this, currentInfo);
			break;
		case NORMAL: 
				state = new InstallButtonState(this, currentInfo);
			break;
		case MARKET: 
				state = new NormalButtonState(this, currentInfo.info.marketUrl);
			break;
		case PACKAGE_PREPARE:
				state = new DownloadingButtonState(this);
			break;
		default: 
			state = null;
		}
		
		if (state != null) {
			if (currentState != null) {
				currentState.release();
			}
			currentState = state;
			if (currentState != null) {
				currentState.applyState();
			}
		}
	}
	
	public final void setMessageHandler(MessageDispatcher dispatcher) {
		target = dispatcher;
	}
	
	private void sendMessage(Message message) {
		if (target != null) {
			MessageDispatcher dispatcher = target;
			dispatcher.sendMessage(message);
		}
	}
	
	/**
	 * Hands the package to the download window (message 1161), marked as the browser's own.
	 */
	final void startDownload(UpgradeRequest request) {
		// Callers must pass a request whose info is non-null. sourceApp is overwritten in place,
		// so the change also shows through currentInfo when that same request is passed.
		request.info.sourceApp = "sysBrowser";
		Message message = new Message();
		message.what = 1161;
		message.obj = request.info;
		sendMessage(message);
	}

	// Store links are handed to the installed store app; any other link is opened in the browser.
	void openUpgradeUrl(String url) {
		Message message = new Message();
		message.what = 1256;
		// Message 1256 goes out through the static dispatcher before either branch, whatever the
		// link is.
		MessageDispatcher.sendMessage(message);
		// The prefix test is case-sensitive and needs a non-null url.
		if (url.startsWith("market://") || url.startsWith("https://market.android.com/details?id=")
				|| url.startsWith("https://play.google.com/store/apps/details?id=") || url.startsWith("samsungapps://")) {
			if (!CommonUtils.isEmpty(url)) {
				String lowerUrl = url.toLowerCase();
				// A toast with string 723 appears only when the store link cannot be opened and
				// the link uses one of the two scheme prefixes; a failed https store link shows
				// nothing.
				if (!UrlHandler.openMarketUrl(mContext, url, false)
						&& (lowerUrl.startsWith("market://") || lowerUrl.startsWith("samsungapps://"))) {
					ToastManager toastManager = ToastManager.getInstance();
					ThemeManager.getInstance().getResourceProvider();
					toastManager.showToast(ResourceProvider.getString(723), 0);
				}
			}
		} else {
			// Browser links open in a new window that is brought to the front and tagged with
			// source 38. The message is dispatched synchronously through target.
			LoadUrlParams request = new LoadUrlParams();
			request.newWindow = true;
			request.background = false;
			request.switchToWindow = true;
			request.url = url;
			request.source = 38;
			Message urlMessage = new Message();
			urlMessage.what = 1140;
			urlMessage.obj = request;
			target.dispatchSync(urlMessage);
		}
	}
	
	public final void onDownloadError(int taskId) {
		if(isInfoValid(currentInfo)){
			// Only a failure of the task whose id onDownloadProgress stored moves the window to
			// the failed state; errors from other tasks are ignored.
			if (taskId == currentInfo.info.taskId) {
				switchState(UpgradeStatus.DOWNLOAD_FAILED);
			} 
		}
	}
	
	/**
	 * One shared instance, so that removeCallbacks in onDownloadProgress can cancel a pause posted
	 * earlier.
	 */
	private Runnable pauseTask = new PauseTask(this);
	/**
	 * A null task means failure: the failed look is applied and the request's status is reset to
	 * NORMAL. Otherwise, the task's folder and file name are joined with no separator to form
	 * currentInfo.url, the window switches to the downloaded state, and that state is clicked at
	 * once, which sends message 1252 with the path.
	 */
	public final void onDownloadFinished(DownloadRecord task) {
		if (task == null) {
			switchState(UpgradeStatus.DOWNLOAD_FAILED);
			if (isInfoValid(currentInfo)) {
				currentInfo.status = UpgradeStatus.NORMAL;
				currentInfo.info.sourceApp = "sysBrowser";
			} 
		} else {
			if(isInfoValid(currentInfo)){
				String path = task.getTaskPath() + task.getTaskName();
				currentInfo.url = path;
				currentInfo.info.sourceApp = "sysBrowser";
				currentInfo.status = UpgradeStatus.NORMAL;
			}
			switchState(UpgradeStatus.DOWNLOADED);
			if(currentState != null){
				currentState.onClick();
			}
		}
	}
	
	/**
	 * Only reports for a task whose URI matches the request's package, download or increment URL,
	 * ignoring case, are handled, and that task's path and id are recorded. Every call with a task
	 * and valid info first cancels any pending pause. A pause report therefore shows the paused
	 * look only if no other report arrives within 500 ms.
	 */
	public final void onDownloadProgress(int event, DownloadRecord task) {
		if (task == null || !isInfoValid(currentInfo)) {
			return ;
		}
		removeCallbacks(pauseTask);
		String uri = task.getTaskUri();
		if (uri != null) {
			if (uri.equalsIgnoreCase(currentInfo.info.packageUrl) || uri.equalsIgnoreCase(currentInfo.info.downloadPath) || uri.equalsIgnoreCase(currentInfo.info.incrementUrl)){
				boolean increment = uri.equalsIgnoreCase(currentInfo.info.incrementUrl);
				boolean hasIncrementUrl = currentInfo.info.incrementUrl != null;
				// Event 4 on the increment download goes straight to the failed state, without
				// recording the task.
				if(event == 4 && hasIncrementUrl && increment){
					switchState(UpgradeStatus.DOWNLOAD_FAILED);
				} else {
					int state = task.getState();
					String path = task.getTaskPath() + task.getTaskName();
					currentInfo.url = path;
					currentInfo.info.taskId = task.getTaskId();
					// 1003: running, 1005: finished, 1004: paused, 1006: failed
					if (state == 1003) {
						// Switching only when another state is current avoids rebuilding the state
						// on every progress report.
						if (!(currentState instanceof DownloadingState)) {
							switchState(UpgradeStatus.DOWNLOADING);
						}
						long currentSize = task.getCurrentSize();
						long totalSize = task.getSize();
						// Progress is computed in long before the cast: 3,500,000 of 7,000,000
						// bytes gives 350,000,000 / 7,000,000 = 50. A current size above the total
						// is clamped, giving 100, and a zero total shows 0 instead of dividing by
						// zero.
						if(totalSize != 0){
							if(currentSize > totalSize){
								currentSize = totalSize;
							}
							progressBar.setProgress((int)(currentSize * 100 / totalSize));
						}else{
							progressBar.setProgress(0);
						}
					}
					else if (state == 1005) {
						progressBar.setProgress(100);
						// A finished increment download switches to PACKAGE_PREPARE unless a
						// SaveButtonState is already current.
						if (currentInfo.status == UpgradeStatus.INCREMENT) {
							if (!(currentState instanceof SaveButtonState)) {
								switchState(UpgradeStatus.PACKAGE_PREPARE);
							}
						} else if(currentInfo.status == UpgradeStatus.NORMAL){
							// A downloaded state is rebuilt on every finished report, but only the
							// first report clicks it. Two finished reports in a row therefore send
							// message 1252 once.
							boolean alreadyDownloaded = currentState instanceof DownloadedState;
							switchState(UpgradeStatus.DOWNLOADED);
							if(!alreadyDownloaded && currentState instanceof DownloadedState){
								currentState.onClick();
							}
						}
					} else if (state == 1004) {
						// The paused look waits 500 ms, and the next report cancels it at the top
						// of this method.
						postDelayed(pauseTask, 500);
					} else if (state == 1006) {
						switchState(UpgradeStatus.DOWNLOAD_FAILED);
					}
				}
			}
		}
	}
}
