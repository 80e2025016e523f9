/*
 * Runs the full-screen picture mode. It reacts to app messages and events to enter the mode, fill
 * a PicItemStore with photos and push a PicViewContainer window. The store's listener callbacks
 * mirror added, replaced and placeholder photos into the view, and the toolbar, channel and menu
 * callbacks turn user actions into outgoing messages for saving, sharing, editing or loading
 * pages. A small state machine, driven by taps, a three-second timer and the menu panel, hides the
 * loading view and pauses the toolbar. Flings prefetch neighbouring photos and recycle distant
 * bitmaps, and closing the window drops the store and view so the next entry rebuilds them.
 */
package com.uc.browser.picview;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.AbstractPanel;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseWindow;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.EventDispatcher;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;
import com.uc.util.DelayedTask;
import com.uc.util.ResultCallback;
import com.uc.util.Utilities;

import java.io.File;

public final class PictureModeWindow extends DefaultWindowListener implements PhotoStateListener, PhotoViewActions,
		PicMenuListener, ResultCallback {
	// 步骤
	private static final int STEP_PIC_IMG = 1;
	private static final int STEP_PIC_MAIN = 2;
	private static final int STEP_PIC_MAIN_PANEL = 3;

	/**
	 * Web window that was current on entry. It is only ever assigned a WebWindow, which is what
	 * the WebWindow casts below rely on. Its visibility follows this window's state changes.
	 */
	private BaseWindow shownWindow;

	// 视图
	private PicViewContainer pictureView = null;

	// 数据
	private PhotoSource picModel = null;

	/**
	 * controlTimer drives transitionState through onResult, while autoHideTimer hides the guide
	 * tip after entry.
	 */
	private DelayedTask controlTimer = null;
	private DelayedTask autoHideTimer = null;

	/**
	 * File name from the last image path received with message 1209. In image-document mode, share
	 * and save append it to the temp directory.
	 */
	private String currentPath = "";

	private Handler handler = null;

	// 时间
	private final int delayMs;

	/**
	 * Set from arg1 of message 1208 and sent as arg1 of every 1211 request.
	 */
	private boolean fromShortcut = false;

	/**
	 * True while an image document entered through message 1209 is shown. It switches save and
	 * share to the temp-file messages and keeps the device hold on entry.
	 */
	private boolean inPicMode = false;

	public PictureModeWindow() {
		controlTimer = null;
		autoHideTimer = null;
		currentPath = "";
		handler = null;
		delayMs = 3000;
		EventDispatcher.getInstance();
		// Both event types are handled in notify.
		EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_16);
		EventDispatcher.getInstance();
		EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_1);
		// the menu's "save all"
		registerMessage(1499);
	}

	@Override
	public final void notify(AppEvent event) {
		super.notify(event);
		// EVENT_TYPE_1 recycles every photo the view holds. EVENT_TYPE_16 only matters while the
		// picture view is on top, and the device hold is then released later on the handler's
		// looper rather than inside the event.
		if (event.type == EventDispatcher.EVENT_TYPE_1) {
			if (pictureView != null) {
				pictureView.recycleAllPhotos();
			}
		} else if (event.type == EventDispatcher.EVENT_TYPE_16) {
			if (pictureView != null && mWindowMgr.getCurrentWindow() == pictureView) {
				if (handler == null) {
					handler = new Handler();
				}
				handler.post(new PictureModeHideTask(this));
			}
		}
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == 1208) {
			// On entry, switchCount restarts at 1 so the first fling afterwards triggers the
			// pic_more stat. If the store is empty, more photos are requested through 1211.
			switchCount = 1;
			if (message.obj != null) {
				StatsModel.addCustomStats((String) message.obj);
			}
			if (message.arg1 == 1) {
				this.fromShortcut = true;
			} else {
				this.fromShortcut = false;
			}
			BaseWindow window = mWindowMgr.getCurrentWindow();
			if (window instanceof WebWindow) {
				shownWindow = window;
			}
			initPicMode();
			if (picModel != null && picModel.getCount() == 0) {
				dispatchPicState();
				dispatchPicState();
			}
		} else if (1215 == message.what) {
			if (picModel != null && (PhotoInfo) message.obj != null) {
				// Channel 0 entries are not stored: once the store holds 3 or more photos, and
				// this is not the international version, it appends its placeholder instead.
				// Photos from other channels are added, and the guide tip shows when exactly one
				// photo is already stored.
				if (((PhotoInfo) message.obj).channelId == 0) {
					if (picModel.getCount() >= 3 && !SettingModel.isInternationalVersion()) {
						picModel.clear();
					}
				} else {
					if (picModel.getCount() == 1 && pictureView != null) {
						pictureView.showGuideTip();
					}
					if (picModel != null) {
						picModel.addPhoto((PhotoInfo) message.obj);
					}
				}
			}
		} else if (1496 != message.what) {
			if (1625 == message.what) {
				// Leaving an image document: unless the web window reports home-with-forward, it
				// is marked and reloaded. Its flag is cleared either way.
				if (this.inPicMode && shownWindow != null) {
					if (!((WebWindow) shownWindow).isHomeWithForward()) {
						((WebWindow) shownWindow).markImageDocument();
						((WebWindow) shownWindow).reloadOrHome();
					}
					((WebWindow) shownWindow).setGodFlag(false);
				}
			} else if (1497 == message.what) {
				if (picModel != null) {
					PhotoInfo info = (PhotoInfo) message.obj;
					// In image-document mode the photo is added and 1624 announces the current
					// file name. Otherwise the photo carries a fresh bitmap for a stored entry,
					// which removePhoto swaps in.
					if (this.inPicMode && info != null) {
						picModel.addPhoto(info);
						MessageDispatcher.sendMessage(1624, 0, 0, currentPath);
					} else {
						picModel.removePhoto(info);
					}
				}
			} else if (1499 == message.what) {
				// each ordinary photo (type 0) is saved as the menu's save does (1213)
				for (int i = 0; picModel != null && i < picModel.getCount(); i++) {
					PhotoInfo photo = picModel.getPhoto(i);
					if (photo != null && photo.type == 0) {
						MessageDispatcher.sendMessage(1213, 0, 0, photo);
					}
				}
			} else if (1209 == message.what) {
				// A string is reduced to its file name and wrapped in a type-0 PhotoInfo for
				// requestPageLoad. Without a string, image-document mode is entered, but only if
				// the current web window has its flag set.
				if (message.obj != null) {
					String str = (String) message.obj;
					currentPath = Utilities.getFileName(str);
					requestPageLoad(new PhotoInfo(null, str, -1, 0, 0));
				} else {
					BaseWindow window = mWindowMgr.getCurrentWindow();
					if (window instanceof WebWindow && ((WebWindow) window).isGodFlag()) {
						shownWindow = window;
						this.inPicMode = true;
						initPicMode();
					}
				}
			}
		}
	}

	/**
	 * Only type-0 photos without a bitmap send 1498 with their key, so loaded photos and
	 * placeholders are skipped. A null photo is allowed.
	 */
	private static void requestPageLoad(PhotoInfo photo) {
		if (photo != null && photo.type == 0 && photo.bitmap == null) {
			MessageDispatcher.sendMessage(1498, 0, 0, photo.key);
		}
	}

	private void dispatchPicState() {
		MessageDispatcher.sendMessage(1211, this.fromShortcut ? 1 : 0, 0);
	}

	/**
	 * The store, timers and view are created only when missing, so repeated entries reuse them
	 * until state 13 tears them down, while autoHideTimer is restarted on every call. The hold
	 * state is recorded before any release so that onWindowExitEvent can restore it.
	 */
	private void initPicMode() {
		if (picModel == null) {
			picModel = new PicItemStore();
			picModel.addListener(this);
		}

		if (controlTimer == null) {
			controlTimer = new DelayedTask(this);
		}
		
		if (autoHideTimer == null) {
			autoHideTimer = new DelayedTask(this);
		}

		autoHideTimer.setCallback(this);
		autoHideTimer.schedule(delayMs);

		if (pictureView == null) {
			pictureView = new PicViewContainer(mContext, this);
		}
		
		this.deviceHeld = mDeviceMgr.isHeld();
		if (!this.inPicMode) {
			releaseDeviceIfOn();
		}
		mWindowMgr.pushWindow(pictureView, true);
	}

	@Override
	public final void onWindowExitEvent(boolean hideCurrent) {
		// The hold is restored only if it was held when initPicMode last ran.
		MessageDispatcher.sendMessage(1541);
		inPicMode = false;
		super.onWindowExitEvent(hideCurrent);
		if (this.deviceHeld) {
			mDeviceMgr.hold();
		}
	}

	static void releaseDeviceIfOn() {
		if (mDeviceMgr.isHeld()) {
			mDeviceMgr.release();
		}
	}

	private void setWindowVisibility(int visibility) {
		if (shownWindow != null) {
			shownWindow.setVisibility(visibility);
		}
	}

	@Override
	public final void onWindowStateChange(byte state) {
		super.onWindowStateChange(state);
		switch (state) {
		// Teardown: timers stop, the view drops its photos, refresh recycles the stored bitmaps
		// and menu panel 7 is removed. The step returns to STEP_PIC_IMG so the next entry starts
		// fresh.
		case 13:
			controlTimer.cancel();
			if (autoHideTimer != null) {
				autoHideTimer.cancel();
			}
			if (pictureView != null) {
				pictureView.pauseToolbar();
				pictureView.removeAllPhotos();
				pictureView = null;
			}
			if (picModel != null) {
				picModel.refresh();
				picModel = null;
			}
			mPanelManager.removePanel(7);
			shownWindow = null;
			stepState = 1;
			break;
		// State 1 shows the remembered web window again. State 4 hides it unless the new current
		// window is itself a web window.
		case 1: // '\001'
			setWindowVisibility(View.VISIBLE);
			break;

		case 4: // '\004'
			if (!(mWindowMgr.getCurrentWindow() instanceof WebWindow)) {
				setWindowVisibility(View.GONE);
			}
			break;
		}
	}

	private boolean deviceHeld = true;

	private int stepState = 1;

	private int switchCount;

	@Override
	public final void stopAnimation() {
		StatsModel.addCustomStats("pic_operate"); //$NON-NLS-1$
		if (pictureView == null || pictureView.getToolbarVisibility() == View.VISIBLE) {
			if (mPanelManager.getPanel(7) == null) {
				AbstractPanel panel = mPanelManager.getOrCreatePanel(7, this);
				if (panel instanceof PicMenuPanel) {
					PicMenuPanel view = (PicMenuPanel) panel;
					view.setListener((PicMenuListener) this);
					if (this.inPicMode) {
						view.hideButtons();
					} else {
						view.initialize();
					}
				}
			}
			mPanelManager.showPanel(7, true);
		}
	}

	@Override
	public final void fitToScreen() {
		hideMenuPanel();
		onWindowExitEvent(true);
	}

	@Override
	public final void centerImage() {
		// Share acts only on a current photo of type 0, and the menu is closed whenever the view
		// exists.
		if (pictureView != null) {
			int index = pictureView.getCurrentPhotoIndex();
			PhotoInfo photo = picModel.getPhoto(index);
			if (photo != null && photo.type == 0) {
				if (this.inPicMode) {
					MessageDispatcher.sendMessage(1626, 0, 0,
							Utilities.getTempDir() + File.separator + currentPath);
				} else {
					MessageDispatcher.sendMessage(1494, 0, 0, photo.key);
				}
				StatsModel.addCustomStats("pic_share"); //$NON-NLS-1$
			}
			hideMenuPanel();
		}
	}

	private static void hideMenuPanel() {
		mPanelManager.setPanelVisible(7, true);
	}

	@Override
	public final void currentScaleType() {
		if (pictureView != null) {
			int index = pictureView.getCurrentPhotoIndex();
			PhotoInfo photo = picModel.getPhoto(index);
			if (photo != null && photo.type == 0) {
				if (this.inPicMode) {
					MessageDispatcher.sendMessage(1627, 0, 0,
							Utilities.getTempDir() + File.separator + currentPath);
				} else {
					MessageDispatcher.sendMessage(1213, 0, 0, photo);
				}
				StatsModel.addCustomStats("pic_save"); //$NON-NLS-1$
			}
			hideMenuPanel();
		}
	}

	@Override
	public final void onMenuClick(int id) {
		switch (id) {
		case R.id.picturemode_graffiti: {
			if (pictureView != null) {
				int index = pictureView.getCurrentPhotoIndex();
				PhotoInfo photo = picModel.getPhoto(index);
				if (photo != null && photo.type == 0) {
					MessageDispatcher.sendMessage(1495, 0, 0, photo.key);
					StatsModel.addCustomStats("pic_edit"); //$NON-NLS-1$
				}
			}
			hideMenuPanel();
			break;
		}
		case R.id.picturemode_page: {
			if (pictureView != null) {
				int index = pictureView.getCurrentPhotoIndex();
				PhotoInfo photo = picModel.getPhoto(index);
				if (photo != null && photo.type == 0) {
					MessageDispatcher.sendMessage(1214, 0, 0, photo);
					StatsModel.addCustomStats("pic_attribute"); //$NON-NLS-1$
				}
			}
			hideMenuPanel();
			break;
		}
		// 1499 is registered by this window, so handleMessage receives it and saves each type-0
		// photo.
		case R.id.picturemode_saveall: {
			MessageDispatcher.sendMessage(1499);
			StatsModel.addCustomStats("pic_allsave"); //$NON-NLS-1$
			hideMenuPanel();
			hideMenuPanel();
			break;
		}
		}

	}

	@Override
	public final void onScrolled(int leftIndex, int rightIndex) {
	}

	@Override
	public final void onSelected(int index) {
	}
	
	// 滑动
	@Override
	public final void onFling(int index, int switchSlide) {
		// With index 5, photos 6 and 4 are requested if not loaded, 3 is freed, and 7 is freed if
		// it is type 0. This keeps loaded bitmaps to about five pages around the current one.
		if (switchSlide != -1 && index != switchSlide) {
			switchCount++;
			if (switchCount == 2) {
				// 翻2页后才统计
				StatsModel.addCustomStats("pic_more"); //$NON-NLS-1$
			}
			// Reaching the last ordinary photo (one that is not a placeholder and has no next
			// photo) asks for more through 1211.
			boolean isFinish = picModel.getPhoto(index).type != 1 && picModel.getPhoto(index + 1) == null;
			if (isFinish) {
				dispatchPicState();
			}
			PhotoInfo photo = picModel.getPhoto(index);
			// Placeholder pages (type 1) hide the toolbar, and any other page shows it.
			if (photo != null && photo.type == 1) {
				transitionState(5);
			} else {
				transitionState(6);
			}
			PhotoInfo nextPhoto = picModel.getPhoto(index + 1);
			requestPageLoad(nextPhoto);
			PhotoInfo lastPhoto = picModel.getPhoto(index - 1);
			requestPageLoad(lastPhoto);
			int photoIndex = index - 2;
			if (photoIndex >= 0) {
				//回收bitmap
				PhotoInfo info = picModel.getPhoto(photoIndex);
				if (pictureView != null) {
					pictureView.recyclePhoto(info.keyHash);
				}
				if (info.bitmap != null && !info.bitmap.isRecycled()) {
					info.bitmap.recycle();
				}
				info.bitmap = null;
			}
			photoIndex = index + 2;
			if (photoIndex < picModel.getCount()) {
				//回收bitmap
				PhotoInfo info = picModel.getPhoto(photoIndex);
				if (info.type == 0) {
					if (pictureView != null) {
						pictureView.recyclePhoto(info.keyHash);
					}
					if (info.bitmap != null && !info.bitmap.isRecycled()) {
						info.bitmap.recycle();
					}
					info.bitmap = null;
				}
			}
		}

	}

	@Override
	public final boolean canDrag() {
		return false;
	}

	@Override
	public final void onPhotoShown(PhotoInfo photo) {
		if (pictureView != null) {
			pictureView.addPhoto(photo);
		}
	}

	// 添加频道view
	@Override
	public final void onZoomReset() {
		if (pictureView != null) {
			pictureView.addSubPanel();
		}
	}

	@Override
	public final void onViewTapped() {
		transitionState(1);
	}

	/**
	 * Events: 1 is a tap, 2 means controlTimer fired, 3 is panel closed and 4 is panel opened,
	 * while 5 and 6 only hide or show the toolbar. For example, from STEP_PIC_IMG a tap hides
	 * loading, moves to STEP_PIC_MAIN and starts the 3000 ms timer. Opening the menu then moves to
	 * STEP_PIC_MAIN_PANEL and stops the timer, and closing the menu restarts it. When the timer
	 * fires, the toolbar is paused and the step returns to STEP_PIC_IMG.
	 */
	private void transitionState(int evt) {
		if (pictureView != null) {
			if (evt == 5) {
				pictureView.hideToolbar();
			} else if (evt == 6) {
				pictureView.showToolbar();
			}
			switch (stepState) {
			case STEP_PIC_IMG: {
				if (evt == 1) {
					controlTimer.cancel();
					pictureView.hideLoading();
					stepState = 2;
					controlTimer.schedule(delayMs);
				}
				break;
			}
			case STEP_PIC_MAIN: {
				if (evt == 2) {
					pictureView.pauseToolbar();
					stepState = 1;
				} else if (evt == 1) {
					controlTimer.cancel();
					controlTimer.schedule(delayMs);
				} else if (evt == 4) {
					controlTimer.cancel();
					stepState = 3;
				}
				break;
			}
			case STEP_PIC_MAIN_PANEL: {
				if (evt == 3) {
					controlTimer.cancel();
					stepState = 2;
					controlTimer.schedule(delayMs);
				}
				break;
			}
			}
		}
	}

	@Override
	public final void onPanelOpened(AbstractPanel panel) {
		super.onPanelOpened(panel);
		transitionState(4);
	}

	@Override
	public final void onPanelClosed(AbstractPanel panel) {
		super.onPanelClosed(panel);
		transitionState(3);
	}

	// 加载页面
	@Override
	public final void onImageChanged() {
		// The store's title is a parameter value used as a URL. When it is non-empty, the window
		// exits and message 1141 opens it in a new window with a forced load and no progress bar.
		String url = picModel.getTitle();
		if (!TextUtils.isEmpty(url)) {
			String initialUrl = url;
			if (!TextUtils.isEmpty(initialUrl)) {
				onWindowExitEvent(false);
				LoadUrlParams params = new LoadUrlParams();
				params.url = initialUrl;
				params.newWindow = true;
				params.forceLoad = true;
				params.showProgress = false;
				params.loadType = 49;
				Message msg = new Message();
				msg.obj = params;
				msg.what = 1141;
				MessageDispatcher.sendMessage(msg);
			}
			StatsModel.addCustomStats("pic_enter4"); //$NON-NLS-1$
		}
	}

	@Override
	public final void onResult(DelayedTask timer) {
		// autoHideTimer hides the guide tip. Any other timer is controlTimer and feeds event 2 to
		// the state machine.
		if (timer == autoHideTimer) {
			if (pictureView != null) {
				pictureView.hideGuideTip();
			}
		} else {
			transitionState(2);
		}
	}

	@Override
	public final void onPhotoReplaced(PhotoInfo photo) {
		if (pictureView != null) {
			pictureView.updatePhoto(photo);
		}
	}
}
