/*
 * Drives FLV playback from a play list URL. Message 1516 shows a floating loading view and queues
 * a drama request that replaces any pending FLV task. onResults or onEmpty then post message 1518
 * with the play list. Handling 1518 either sends the URL back for loading as message 1140 or feeds
 * the selection to PlaybackStateMachine. The state changes it reports open or tear down
 * VideoPlayerWindow, held in presenter, and restore the orientation and related browser settings.
 * The Back key and message 1548 set exitRequested, so teardown can open the addon when the list
 * was complete.
 */
package com.uc.browser.mediaplayer;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.addon.adapter.AddonCallDispatcher;
import com.uc.framework.AppEvent;
import com.uc.framework.BaseWindow;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.EventDispatcher;
import com.uc.framework.LoadUrlParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.WindowEventListener;
import com.uc.framework.WindowHelper;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.Iterator;
import java.util.List;

/**
 *  Flv视频播放管理类。
 */
public final class FlvPlayerManager extends DefaultWindowListener implements DramaResultListener, PlaybackStateListener, WindowEventListener {
    /**
     * The player window being shown. showPlayerWindow sets it, and it is cleared only when
     * closePresenterWindow pops a DramaPanel.
     */
    private DramaPanel presenter;
    /**
     * Taken from PlayList.isCompleted() each time a window opens. Together with exitRequested it
     * decides whether teardown dispatches the addon call.
     */
    private boolean shouldOpenAddon;
    private AccessControlMgr accessControl = new AccessControlMgr();
    /**
     * Set only by requestExit and cleared on every shell-to-non-full-screen transition, so it
     * affects only the teardown that follows an explicit exit.
     */
    private boolean exitRequested = false;
    /**
     * Null while no loading view is shown. This lets message 1516 build the view only once, and
     * removeRequestView resets it for the next request.
     */
    private LinearLayout requestView = null;

    /**
     * 构造函数，注册播放状态监听并初始化 VideoDownloadManager。
     */
    public FlvPlayerManager() {
        // The state machine keeps one static listener, so this replaces any listener set earlier;
        // without it, sent events never change the state.
        PlaybackStateMachine.setListener(this);
        VideoDownloadManager.getInstance().init(mDispatcher, mContext);
        // the browser asks whether the screen's orientation may change; the player's own changes
        // (type 8210) skip the question
        registerMessage(1302);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1518: // 表示开始初始化播放播放器控制面板.
            // Expects an Object[] of length two holding {series, playList}; any other shape is
            // ignored entirely.
            if (null != msg.obj && msg.obj instanceof Object[] && 2 == ((Object[]) msg.obj).length) {
                Object[] param = (Object[]) msg.obj;
                DramaSeries series = null;
                // A null first element is accepted, since onResults and onEmpty send null here; a
                // non-null object of another type also leaves series null.
                if (null == param[0] || param[0] instanceof DramaSeries) {
                    series = (DramaSeries) param[0];
                }
                PlayList playList = null;
                if (null != param[1] && param[1] instanceof PlayList) {
                    playList = (PlayList) param[1];
                }
                // The loading view is removed as soon as a well-formed message arrives, before the
                // play list is examined.
                removeRequestView();
                if (playList != null) {
                    // The URL is sent for loading as a page (message 1140) when the list has no
                    // next entry and the check on ResFlvCdWhiteList returns nonzero, or when
                    // onEmpty marked the list for refresh. Otherwise the selection goes to the
                    // state machine.
                    if (!playList.hasNext() && accessControl.isResourceAccessible("ResFlvCdWhiteList", playList.getUrl()) != 0 || playList.needsRefresh) {
                        LoadUrlParams loadParams = new LoadUrlParams();
                        loadParams.url = playList.getUrl();
                        Message message = Message.obtain();
                        message.obj = loadParams;
                        message.what = 1140;
                        mDispatcher.dispatchSync(message);
                    } else {
                        if (null != playList) {
                            // Every state has an onSelectedOneDrama transition to shellPlaying, so
                            // with a listener set this reaches onStateChanged, which opens the
                            // window or rebinds the list.
                            PlaybackStateMachine.sendEventWithData(PlaybackEvent.onSelectedOneDrama, new Object[] { series, playList });
                        }
                    }
                }
            }
            break;
        case 1519: // 表示退出该Flv播放。
            closePresenterWindow();
            break;
        case 1516: // 表示发起一个新的flv播放请求
            if (null != msg.obj && msg.obj instanceof Object[] && 2 == ((Object[]) msg.obj).length) {
                Object[] param = (Object[]) msg.obj;
                PlayList playList = null;
                if (null != param[1] && param[1] instanceof PlayList) {
                    playList = (PlayList) param[1];
                }
                // Ignored while the player's own window is playing, so a new request cannot
                // interrupt shell playback.
                if (playList != null
                        && PlaybackState.shellPlaying != PlaybackStateMachine.getCurrentState()) {
                    // Built on the first request and reused while shown; after removeRequestView
                    // nulls the field, the next request builds a fresh view.
                    if (null == requestView) {
                        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
                        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                        wmParams.flags |= 0x20000;
                        wmParams.width = -2;
                        wmParams.height = -2;
                        wmParams.format = PixelFormat.TRANSLUCENT;
                        ThemeManager.getInstance().getTheme();
                        // FlvRequestView cancels the pending request and removes itself when Back
                        // is released.
                        requestView = new FlvRequestView(this, mContext);
                        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(-2, -2, 16.0F);
                        requestView.setLayoutParams(layoutParam);
                        requestView.setOrientation(0);
                        final Drawable bg =
                            ThemeManager.getInstance().getTheme().getDrawable("media_center_block_bg.9.png");
                        ThemeManager.getInstance().getTheme().transformDrawable(bg);
                        requestView.setBackgroundDrawable(bg);
                        int paddingTB = (int) mContext.getResources().getDimension(R.dimen.video_flv_request_view_padding_top_bottom);
                        int paddingLR = (int) mContext.getResources().getDimension(R.dimen.video_flv_request_view_padding_left_right);
                        requestView.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
                        ProgressBar progress = new ProgressBar(mContext);
                        int progressSize = (int) mContext.getResources().getDimension(R.dimen.video_flv_request_view_progress_width_height);
                        LinearLayout.LayoutParams layoutParam2 = new LinearLayout.LayoutParams(progressSize, progressSize);
                        layoutParam2.gravity = 16;
                        progress.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.video_request_flv_anim_progress));
                        TextView text = new TextView(mContext);
                        text.setSingleLine();
                        text.setText(ResourceProvider.getString(1750));
                        text.setTextSize(0, ResourceProvider.getDimension(R.dimen.video_flv_request_view_text_size));
                        text.setTextColor(ResourceProvider.getColor("video_flv_request_tips_text_color"));
                        int textMgLeft = (int) mContext.getResources().getDimension(R.dimen.video_flv_request_view_text_margin_left);
                        text.setPadding(textMgLeft, 0, 0, 0);
                        text.setGravity(16);
                        LinearLayout.LayoutParams layoutParam3 = new LinearLayout.LayoutParams(-2, -2);
                        layoutParam3.gravity = 16;
                        requestView.addView(progress, layoutParam2);
                        requestView.addView(text, layoutParam3);

                        WindowHelper.addWindowView(mContext, requestView, wmParams);
                        // Focus lets FlvRequestView's dispatchKeyEvent receive the Back key while
                        // the request is pending.
                        requestView.requestFocus();
                    }
                    // The request carries the play list itself, so onResults can append the
                    // resolved URIs to the same PlayList object.
                    DramaRequest dramaRequest = new DramaRequest();
                    dramaRequest.setUrl(playList.getUrl());
                    dramaRequest.setRequestType(RequestType.FLV);
                    dramaRequest.setData(this);
                    dramaRequest.setMode(DramaRequestMode.SELECT_EPISODES);
                    dramaRequest.episodeList = playList;
                    dramaRequest.setOwner(new EpisodeSelectListener(this));
                    // Any pending FLV task is dropped first, so only the newest request stays
                    // queued and onResults or onEmpty pair with it.
                    VideoTaskQueue.getInstance().removeTask(RequestType.FLV);
                    VideoTaskQueue.getInstance().addTask(dramaRequest);
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public final void onResults(List episodeList) {
        // The pending FLV task is taken off the queue before the list is checked, so it is
        // consumed even when the result is empty or the task is not a DramaRequest.
        MediaRequest curRequest = VideoTaskQueue.getInstance().removeTask(RequestType.FLV);
        if (episodeList != null && episodeList.size() != 0 && null != curRequest
            && curRequest instanceof DramaRequest) { // 请求到数据.
            DramaRequest curDramaRequest = (DramaRequest) curRequest;
            if (null != curDramaRequest) {
                DramaRequestMode mode = curDramaRequest.getMode();
                if (DramaRequestMode.SELECT_EPISODES == mode) { // 请求视频uri.
                    PlayList playList = curDramaRequest.episodeList;
                    if (null != playList) {
                        // Each element is cast to String and appended in order, so two returned
                        // URIs add two entries; a non-String element throws ClassCastException.
                        Iterator iterator = episodeList.iterator();
                        while (iterator.hasNext()) {
                            String string = (String) iterator.next();
                            String logText = "onFlvResponseSuccess()->get video uri from flv cd server: uri is:  " + string;
                            playList.addUrl(string);
                        }
                        Message message = Message.obtain();
                        message.what = 1518;
                        // A null series here leads case 1518 to pass the play list on without
                        // drama metadata.
                        message.obj = new Object[] { null, playList };
                        MessageDispatcher.sendMessage(message);
                    }
                }
            }
        }
    }

    @Override
    public final void onEmpty() {
        MediaRequest curRequest = VideoTaskQueue.getInstance().removeTask(RequestType.FLV);
        if (null != curRequest && curRequest instanceof DramaRequest) {
            DramaRequest curDramaRequest = (DramaRequest) curRequest;
            DramaRequestMode mode = curDramaRequest.getMode();
            if (DramaRequestMode.SELECT_EPISODES == mode) {
                PlayList playList = curDramaRequest.episodeList;
                // Marking the list for refresh makes case 1518 load its URL as a page instead of
                // starting playback.
                playList.needsRefresh = true;
                Message message = Message.obtain();
                message.what = 1518;
                message.obj = new Object[] { null, playList };
                MessageDispatcher.sendMessage(message);
            }
        }
    }

    public final void removeRequestView() {
        // Runs on each well-formed 1518 message and on Back in FlvRequestView, so the field may
        // already be null when it is passed here.
        WindowHelper.removeWindowView(mContext, requestView);
        requestView = null;
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        Object result = null;
        switch (msg.what) {
            case 1548:
                // Sets exitRequested before closing the window, so the teardown that follows may
                // dispatch the addon call.
                requestExit();
                break;
            case 1520:
                return null;
            case 1302:
                // not while the player's own window plays
                return Boolean.valueOf(PlaybackState.shellPlaying != PlaybackStateMachine.getCurrentState());
            default:
                break;
        }
        return result;
    }

    /**
     * 发送同步的初始化消息.
     */
    private static void sendInitMessages() {
        // The order is sync 1513, orientation message 1061 tagged 8210, then syncs 1596 and 1598;
        // teardown in onStateChanged sends 1514, 1061 and 1597 in matching positions.
        mDispatcher.sendSync(1513);
        // On API level 9 and above the orientation argument is 6, below that it is 0.
        if (9 <= Build.VERSION.SDK_INT) {
            MessageDispatcher.sendMessage(1061, 6, 8210, null);
        } else {
            MessageDispatcher.sendMessage(1061, 0, 8210, null);
        }
        mDispatcher.sendSync(1596);
        mDispatcher.sendSync(1598);
    }

    /**
     * 退出Flv播放请求.
     */
    private void requestExit() {
        exitRequested = true;
        closePresenterWindow();
    }

    /**
     * 关闭视频播放的 PresenterWindow。
     */
    private void closePresenterWindow() {
        // Pops the top window only when it is a DramaPanel, so a window pushed over the player is
        // not popped here; presenter is cleared only in that case.
        if (mWindowMgr != null) {
            BaseWindow currentWindow = mWindowMgr.getCurrentWindow();
            if (null != currentWindow && currentWindow instanceof DramaPanel) {
                mWindowMgr.popWindow(false);
                DramaPanel previousPresenter = presenter;
                presenter = null;
            }
        }
    }

    /**
     * @param oldState 原始状态.
     * @param newState 新的状态.
     */
    @Override
    public final void onStateChanged(PlaybackState oldState, PlaybackState newState, Object param) {
        if ((PlaybackState.noFullScreenPlaying == oldState && PlaybackState.coreFullScreenPlaying == newState)
            || (PlaybackState.coreFullScreenPlaying == oldState && PlaybackState.noFullScreenPlaying == newState)) {
            // 无需处理。
        } else if (PlaybackState.coreFullScreenPlaying == oldState && PlaybackState.shellPlaying == newState) { // 两个状态、一个事件，生成一个壳子窗口
            // Leaving core full screen for the shell opens the player window, the same as starting
            // from non-full-screen.
            showPlayerWindow(param);
        } else if (PlaybackState.shellPlaying == oldState && PlaybackState.shellPlaying == newState) {
            // A repeated selection while the shell is playing rebinds the existing window rather
            // than opening a new one; it is ignored when there is no presenter.
            if (null != param && null != presenter && param instanceof Object[]
                && 2 == ((Object[]) param).length) {
                Object[] array = (Object[]) param;
                DramaSeries series = null;
                if (array[0] != null && array[0] instanceof DramaSeries) {
                    series = (DramaSeries) array[0];
                }
                PlayList playList = null;
                if (array[1] != null && array[1] instanceof PlayList) {
                    playList = (PlayList) array[1];
                }
                if (playList != null) {
                    presenter.bindDramaList(series, playList);
                }
            }
        } else if (PlaybackState.shellPlaying == oldState && PlaybackState.noFullScreenPlaying == newState) {
            // A custom stat is recorded when the window was still loading at the moment playback
            // ended.
            if (null != presenter && presenter.hideLoading()) {
                StatsModel.addCustomStats("wkspft_05");
            }
            // Duration is now minus the open time stored in showPlayerWindow, e.g. 65000 - 5000 =
            // 60000 ms.
            PlayerStats.recordPlayDuration(System.currentTimeMillis() - PlaybackSession.getInstance().getBufferedTime());
            if (null != presenter) {
                // refresh pauses the player before the window is torn down.
                presenter.refresh();
            }
            // The addon is opened only after an explicit exit from a list whose isCompleted() was
            // true when the window opened.
            if (exitRequested && shouldOpenAddon) {
                new AddonCallDispatcher();
                AddonCallDispatcher.dispatchExtCall("ext:call_addon:com.ucaddon.videomgmtaddon:com.uc.browser.addon.videomgmt.addonInterface.VideoMGMTExtension:addon.action.ADDON_BAR_EVENT:?cmd=open");
            }
            exitRequested = false;
            mDispatcher.sendSync(1556);
            Message message = Message.obtain();
            message.what = 1555;
            // 1555 with false pairs with the 1555 true sent by showPlayerWindow.
            message.obj = false;
            mDispatcher.dispatchSync(message);
            closePresenterWindow();
            if (null != presenter) {
                presenter.hidePanel();
            }
            // Reads the orientation value from SettingModel and sends it with tag 8210, in place
            // of the value sendInitMessages sent.
            int modeFromModel = SettingModel.getOrientationDataFromModel();
            if (null != mDispatcher) {
                mDispatcher.sendSync(1514);
                MessageDispatcher.sendMessage(1061, modeFromModel, 8210, null);
                mDispatcher.sendSync(1597);
            }
        } else if (PlaybackState.noFullScreenPlaying == oldState && PlaybackState.shellPlaying == newState) {
            showPlayerWindow(param);
        }
    }

    private void showPlayerWindow(Object param) {
        // Requires Object[]{series, playList} with a PlayList second; otherwise no window is shown
        // and no messages are sent.
        if (null == param || !(param instanceof Object[]) || 2 != ((Object[]) param).length) {
            return;
        }
        Object[] array = (Object[]) param;
        DramaSeries series = null;
        if (null != array[0] && array[0] instanceof DramaSeries) {
            series = (DramaSeries) array[0];
        }
        PlayList playList = null;
        if (null != array[1] && array[1] instanceof PlayList) {
            playList = (PlayList) array[1];
        }
        if (playList != null) {
            Message message = Message.obtain();
            // Sent before the init messages; teardown later sends the same message with false.
            message.what = 1555;
            message.obj = true;
            mDispatcher.dispatchSync(message);
            sendInitMessages();
            if (null == playList || mWindowMgr == null) {
                return;
            }
            shouldOpenAddon = playList.isCompleted();
            Object obj = null;
            if (null != mContext && null != mDispatcher) {
                // The window is created only when both context and dispatcher exist. PlayerContext
                // hands them to the window's controller.
                obj = new VideoPlayerWindow(mContext, (WindowEventListener) this, new PlayerContext(this, mDispatcher, mContext));
            }
            if (obj instanceof BaseWindow) {
                mWindowMgr.pushWindow((BaseWindow) obj, false);
                // The open time stored here is what teardown subtracts to get the play duration.
                PlaybackSession.getInstance().setBufferedTime(System.currentTimeMillis());
                PlayerStats.recordOpen();
            }
            DramaPanel previousPresenter = presenter;
            presenter = (DramaPanel) obj;
            presenter.bindDramaList(series, playList);
        }
    }

    @Override
    public final boolean onWindowKeyEvent(int keyCode, KeyEvent keyEvent) {
        // The result for keys this method does not act on is whether a presenter exists.
        boolean value = (presenter) != null;
        // Releasing Back exits unless the panel consumes it through isDramaSelected, in which case
        // true is returned. A Back press that is not a release falls to the else branch.
        if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == keyEvent.getAction()) { // Back.
            if (!presenter.isDramaSelected(KeyEvent.KEYCODE_BACK)) {
                requestExit();
                return value;
            }
        } else {
            if (KeyEvent.KEYCODE_VOLUME_UP != keyCode && KeyEvent.KEYCODE_VOLUME_DOWN != keyCode) {
                return value;
            }
            // Volume key releases are decided by the panel; volume presses return true.
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                return presenter.isDramaSelected(keyCode);
            }
        }
        return true;
    }

    @Override
    public final void notify(AppEvent event) {
        if (EventDispatcher.EVENT_ORIENTATION_CHANGED == event.type
            && presenter != null && null != event.data && event.data instanceof Integer) {
            Integer statusCode = (Integer) event.data;
            // Values 0 and 6 are skipped; any other orientation value while a window is open sends
            // the init messages again.
            if (0 != statusCode && 6 != statusCode) {
                FlvPlayerManager.sendInitMessages();
            }
        }
    }

    @Override
    public final void onWindowStateChange(byte state) {
        // State 13 stops orientation observation and ends shell playback. State 12 starts
        // observation and sends onSelectedOneDrama without data, which with a null param binds
        // nothing.
        if (13 == state) {
            EventDispatcher.getInstance().unregisterObserver(this, EventDispatcher.EVENT_ORIENTATION_CHANGED);
            // Only shellPlaying has this transition, leading to the teardown branch of
            // onStateChanged; in other states nothing happens.
            PlaybackStateMachine.sendEvent(PlaybackEvent.onShellExitFullScreenPlaying);
        } else if (12 == state) {
            EventDispatcher.getInstance();
            EventDispatcher.registerObserver(this, EventDispatcher.EVENT_ORIENTATION_CHANGED);
            PlaybackStateMachine.sendEvent(PlaybackEvent.onSelectedOneDrama);
        }
        // Base handling runs after the state machine has already reacted.
        super.onWindowStateChange(state);
    }
}
