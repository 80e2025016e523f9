/*
 * Reloads one browser tab over and over for as long as that tab keeps the same URL. handleMessage
 * acts on framework message codes: it opens the setting dialog (or a stop prompt if the timer
 * already runs on the current tab), stops when the watched tab closes or loads another URL,
 * restarts the clock, and re-broadcasts status. The static state and the fields window, windowId,
 * watchedUrl, intervalSeconds and startTime are shared with the listener classes and with
 * TimerTickRunnable, which does the reloading. startTimer, pauseTimer and stopTimer each change
 * state, the wake lock and the posted tick together, then broadcast the watched tab id.
 */
package com.uc.widget.panel.refresh;

import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import com.uc.browser.dialog.PromptDialog;
import com.uc.browser.webwindow.TaggedValue;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseMessageHandler;
import com.uc.framework.EventDispatcher;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toast.ToastManager;

public final class RefreshTimer extends BaseMessageHandler {
	// 0 running, 1 stopped, 2 paused, 3 paused while in the background
	static int state = 1;
	WebWindow window;
	long startTime;
	/**
	 * Tab id of the watched tab, or -100 when nothing is watched; it is sent as arg1 of every
	 * status broadcast.
	 */
	int windowId = -100;
	String watchedUrl;
	/**
	 * Seconds between reloads; the setting dialog only stores values from 5 to 999.
	 */
	int intervalSeconds = 25;
	/**
	 * Non-null only after acquireWakeLock, which does nothing while it is set, so repeated starts
	 * never stack locks.
	 */
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * Last Boolean seen in a window-state event of type 1, kept so that notify can spot a change
	 * from true to false.
	 */
	private boolean foreground = false;
	// 0 ask the user, 1 resume, 2 stop
	int nextAction = 0;
	final Handler handler;
	final Runnable tickTask;

	public RefreshTimer() {
		// Handler() binds to the looper of the constructing thread, so ticks run on that thread.
		this.handler = new Handler();
		this.tickTask = new TimerTickRunnable(this);
		EventDispatcher.getInstance();
		// Registering for both events is what makes notify run.
		EventDispatcher.registerObserver(this, EventDispatcher.EVENT_FOREGROUND_CHANGED);
		EventDispatcher.getInstance();
		EventDispatcher.registerObserver(this, EventDispatcher.EVENT_WINDOW_STATE_CHANGED);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		ThemeManager themeManager;
		// Inside the branch, a timer already running on the current tab gets a stop prompt (action
		// 5). Any other case checks the page before it opens the setting dialog.
		if (msg.what == 1381) {
			if (isRunningForCurrentWindow()) {
				themeManager = ThemeManager.getInstance();
				themeManager.getResourceProvider();
				String title = ResourceProvider.getString(1232);
				themeManager = ThemeManager.getInstance();
				themeManager.getResourceProvider();
				showDialog(5, title, ResourceProvider.getString(1248));
			} else {
				WebWindow currentWindow = getCurrentWindow();
				if (currentWindow != null) {
					String currentUrl = currentWindow.getCurrentUrl();
					boolean flag = true;
					WebWindow currentWindow2 = getCurrentWindow();
					if (currentWindow2 == null) {
						flag = false;
						themeManager = ThemeManager.getInstance();
						themeManager.getResourceProvider();
						ToastManager.getInstance().showToast(ResourceProvider.getString(1239), 1);
					} else if (currentWindow2.getTitleBarModel() == null) {
						flag = false;
						themeManager = ThemeManager.getInstance();
						themeManager.getResourceProvider();
						ToastManager.getInstance().showToast(ResourceProvider.getString(1239), 1);
					} else if (TextUtils.isEmpty(currentUrl) || currentUrl.startsWith("file:")
							|| currentUrl.startsWith("ext:lp:")
							|| currentWindow2.isHomePage()) {
						flag = false;
						themeManager = ThemeManager.getInstance();
						themeManager.getResourceProvider();
						ToastManager.getInstance().showToast(ResourceProvider.getString(1239), 1);
					}
					// flag stays true only with a current window, a title bar model, a URL that is
					// not empty, file: or ext:lp:, and a window that is not the home page.
					if (flag) {
						RefreshTimerSettingDialog settingDialog = new RefreshTimerSettingDialog(this.mContext,
								currentUrl);
						// A timer running on another tab is paused while the dialog is open;
						// markChanged makes cancel or dismiss restart it.
						if (state == 0) {
							settingDialog.markChanged();
						}
						settingDialog.setButtonListener(new SettingDialogClickListener(this, settingDialog));
						settingDialog.setShowListener(new SettingDialogDismissListener(this, settingDialog));
						settingDialog.show();
						if (settingDialog.isChanged()) {
							pauseTimer();
						}
					}
				}
			}
		} else if (msg.what == 1390) {
			// arg1 carries a tab id; only the watched tab, with the timer not stopped, leads to a
			// stop.
			int windowId = msg.arg1;
			if (state != 1 && this.windowId == windowId) {
				stopTimer();
				themeManager = ThemeManager.getInstance();
				themeManager.getResourceProvider();
				showToast(ResourceProvider.getString(1243));
			}
		} else if (msg.what == 1377) {
			themeManager = ThemeManager.getInstance();
			themeManager.getResourceProvider();
			String title = ResourceProvider.getString(1232);
			themeManager = ThemeManager.getInstance();
			themeManager.getResourceProvider();
			showDialog(5, title, ResourceProvider.getString(1244));
		} else if (msg.what == 1388) {
			// Pausing, then setting startTime, gives a full new 120-minute budget before
			// startTimer resumes.
			if (isRunningForCurrentWindow()) {
				pauseTimer();
				startTime = System.currentTimeMillis();
				startTimer();
			}
		} else if (msg.what == 1387) {
			// Always stops, but gives a toast only if the timer was not already stopped.
			if (state != 1) {
				themeManager = ThemeManager.getInstance();
				themeManager.getResourceProvider();
				showToast(ResourceProvider.getString(1243));
			}
			stopTimer();
		} else if (msg.what == 1383) {
			dispatchTickMessage();
		} else if (msg.what == 1389) {
			int windowId = msg.arg1;
			String url = (String) msg.obj;
			// TextUtils.equals treats two nulls as equal, so only a real URL change on the watched
			// tab stops the timer.
			if (state != 1 && this.windowId == windowId && !TextUtils.equals(url, this.watchedUrl)) {
				stopTimer();
				themeManager = ThemeManager.getInstance();
				themeManager.getResourceProvider();
				showToast(ResourceProvider.getString(1243));
			}
		}
	}

	@Override
	public final void notify(AppEvent event) {
		if (event.type == EventDispatcher.EVENT_FOREGROUND_CHANGED) {
			boolean focused = (Boolean) event.data;
			// pauseTimer sets state 2, and it is then overwritten with 3. Coming back resumes only
			// from 3, so a pause made by the user stays paused.
			if (!focused && state == 0) {
				pauseTimer();
				state = 3;
			} else if (focused && state == 3) {
				startTimer();
			}
		} else if (event.type == EventDispatcher.EVENT_WINDOW_STATE_CHANGED) {
			TaggedValue typedValue = (TaggedValue) event.data;
			if (typedValue == null) {
				return;
			}

			switch (typedValue.type) {
			case 1:
				boolean flag = false;
				if (typedValue.value != null) {
					// A null value counts as false.
					flag = (Boolean) typedValue.value;
				}
				if (state == 0) {
					// Acts only on a change from true to false while the timer runs.
					if (foreground && !flag) {

						switch (nextAction) {
						case 0:
							ThemeManager.getInstance().getResourceProvider();
							String title = ResourceProvider.getString(1232);
							ThemeManager.getInstance().getResourceProvider();
							showDialog(0, title, ResourceProvider.getString(1246));
							break;
						case 1:
							// Removing the pending tick first keeps startTimer from posting a
							// second one.
							this.handler.removeCallbacks(this.tickTask);
							startTimer();
							break;
						case 2:
							stopTimer();
							break;
						default:
							break;
						}
					}
				}
				// Updated on every type-1 event, whatever the state.
				foreground = flag;
				break;

			default:
				break;
			}
		}
		super.notify(event);
	}

	private boolean isRunningForCurrentWindow() {
		// False when there is no current window or it has no title bar model.
		WebWindow currentWindow = getCurrentWindow();
		return state == 0 && currentWindow != null && currentWindow.getTitleBarModel() != null
				&& currentWindow.getTitleBarModel().getTabId() == windowId;
	}

	/**
	 * nextAction goes to both listeners. For action 5 the timer is not paused, so choosing no or
	 * closing the prompt leaves it running.
	 */
	final void showDialog(int nextAction, CharSequence title, CharSequence message) {
		PromptDialog promptDialog = PromptDialog.createWithText(this.mContext, title, message);
		promptDialog.setIcon("dialogicon_default.png");
		promptDialog.setButtonListener(new TimerDialogClickListener(this, nextAction));
		promptDialog.setDefaultButtons();
		promptDialog.setShowListener(new TimerDialogDismissListener(this, nextAction));
		if (5 != nextAction) {
			pauseTimer();
		}
		promptDialog.show();
	}

	static WebWindow getCurrentWindow() {
		return (WebWindow) mWindowMgr.getCurrentWindow();
	}

	/**
	 * windowId is reset before the broadcast, so listeners receive -100.
	 */
	final void stopTimer() {
		releaseWakeLock();
		this.handler.removeCallbacks(this.tickTask);
		state = 1;
		this.window = null;
		this.windowId = -100;
		this.watchedUrl = null;
		dispatchTickMessage();
	}

	/**
	 * Keeps the target, interval and startTime, so a resume carries on with the same 120-minute
	 * budget unless the caller resets startTime. The first tick comes after 100 ms.
	 */
	final void startTimer() {
		state = 0;
		acquireWakeLock();
		this.handler.postDelayed(this.tickTask, 100L);
		dispatchTickMessage();
	}

	/**
	 * Keeps the target fields so that startTimer can resume later.
	 */
	private void pauseTimer() {
		state = 2;
		releaseWakeLock();
		this.handler.removeCallbacks(this.tickTask);
		dispatchTickMessage();
	}

	final void acquireWakeLock() {
		if (this.wakeLock == null) {
			this.wakeLock = ((PowerManager) this.mContext.getSystemService("power"))
					.newWakeLock(6, "BrowserRefreshTimer");
			this.wakeLock.acquire();
		}
	}

	private void releaseWakeLock() {
		if (this.wakeLock != null && this.wakeLock.isHeld()) {
			// Clearing the field after release lets the next acquireWakeLock create a new lock.
			this.wakeLock.release();
			this.wakeLock = null;
		}
	}

	static void showToast(String text) {
		ToastManager.getInstance().showToast(text, 0);
	}

	/**
	 * arg1 is the windowId at the time of the call.
	 */
	final void dispatchTickMessage() {
		Message m = new Message();
		m.what = 1382;
		m.arg1 = this.windowId;
		MessageDispatcher mDispatcher = this.mDispatcher;
		MessageDispatcher.sendMessage(m);
	}
}
