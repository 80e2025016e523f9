/*
 * Runs an on-screen video player on top of a host that provides a Context and a message
 * dispatcher. Media player callbacks, touches, keys and PlayerMessage commands sent through
 * write() become calls on a lazily created MediaControllerView, a gesture handler and the
 * dispatcher. A private Handler loop keyed by codes 0–4 drives auto-hide, 250 ms progress
 * refreshes, a once-a-minute clock and battery refresh, a once-a-second stall check and hiding of
 * the volume overlay. The state is shared between methods: playStatus, videoInfo (the current
 * PlayList) and dramaData (the episode series). Episode requests, download requests, next-episode
 * prompts and saved play points all read that shared state. Subclasses implement
 * onEpisodeSelected, onDramaChanged and switchToFallbackPlayer; playback calls such as play(),
 * pause2() and seekTo2() are reached through the implemented interfaces.
 */
package com.uc.browser.mediaplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.sysinfo.util.NetworkUtils;
import com.uc.util.StringUtils;
import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.browser.guide.GuideListener;
import com.uc.browser.guide.LinearGuidePanel;
import com.uc.browser.guide.MediaControllerGuide;
import com.uc.browser.share.ShareContentUtil;
import com.uc.browser.video.VideoPlayHistoryManager;
import com.uc.browser.video.VideoPlayPointManager;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.framework.WindowCallback;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.StringUtils;
import com.uc.util.SystemHelper;
import com.uc.widget.CheckBox;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.toast.ToastManager;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Implements many listener interfaces so that one instance can act as media player listener, as
 * touch listener on its own view and guide views, as guide callback, drama list and result
 * callback, app event observer and window callback. Several of the window and context menu
 * callbacks near the end are empty.
 */
public abstract class AbstractVideoPlayerController implements MediaPlayer.OnCompletionListener,
                                                               MediaPlayer.OnErrorListener,
                                                               MediaPlayer.OnPreparedListener,
                                                               View.OnTouchListener, GuideListener,
                                                               MediaPlayerController, DramaSettings,
                                                               Refreshable, DramaListListener,
                                                               DramaResultListener, PlayerState,
                                                               NotificationListener,
                                                               WindowCallback {
    /**
     * Never null: the constructor throws on a null host, so the rest of the class dereferences it
     * without checks.
     */
    MediaContext host;

    /**
     * Carries the delayed control messages. Each schedule method removes pending messages with its
     * code before posting, so at most one message per code is queued from those methods.
     */
    private Handler controlHandler = null;

    /**
     * Created on first use by gestureHandler(). Creating it also forces creation of the player
     * view.
     */
    private PlayerGestureHandler gestureController = null;

    /**
     * Created on first use by getHandler() with the no-argument Handler constructor, so it binds
     * to the looper of the first calling thread. The constructor calls it, so that is the
     * constructing thread.
     */
    private Handler handler;

    /**
     * 24-hour clock format used for the time text in the player header, e.g. 21:05.
     */
    private SimpleDateFormat timeFormat = null;

    /**
     * Episode series of the current show. It stays null until set, and most drama-related methods
     * return early while it is null.
     */
    DramaSeries dramaData;

    /**
     * Playlist of the current video: its title, page URL, page index and the stream URLs played in
     * order.
     */
    PlayList videoInfo = null;

    /**
     * Set by START_RESULT and cleared by onPlaybackPaused. Stall detection in message code 3 only
     * runs while it is true.
     */
    private boolean started = false;

    /**
     * Position seen at the previous stall check. The initial -1 never equals a real position, so
     * the first check cannot report a stall.
     */
    private int lastPosition = -1;

    /**
     * Access rules queried by isOfflineBlocked and isFlvCdWhitelisted. In both, a result of 0
     * means the resource is allowed.
     */
    private AccessControlMgr accessControl = null;

    /**
     * Stops the next-episode toast or area from firing twice. It is reset only through
     * clearTipsShown().
     */
    private boolean tipsShown = false;

    /**
     * Stops the automatic next-episode switch from firing twice, and also suppresses the m3u
     * fallback in onCompletion. It is reset only through clearPlayShownFlag().
     */
    private boolean playShown = false;

    /**
     * Static, so a single pending non-Wi-Fi confirmation is shared by every controller instance. A
     * new dialog is shown only while this slot is empty.
     */
    private static SimpleDialog confirmDialog = null;

    /**
     * Logical play state behind isPlaying(). It is changed only by applyPlayStatus, independently
     * of what the media player itself reports.
     */
    private PlayStatus playStatus = PlayStatus.init;

    /**
     * Gates the non-Wi-Fi check in applyPlayStatus. checkNonWifiNetwork clears it first and sets
     * it back to true when it leaves because playback is paused or there is no network.
     */
    private boolean shouldResume = true;

    /**
     * The first setVideoInfo call skips stopPlayback(), because nothing has played yet.
     */
    private boolean firstLoad = true;

    /**
     * Set only by ON_VIDEO_VIEW_DESTORY and exposed through isDestroyed().
     */
    private boolean destroyed = false;

    private MediaControllerView playerView;
    
    /**
     * Guide overlay used on non-international builds. It is removed and set to null by
     * dismissGuide.
     */
    private LinearGuidePanel guideView;
    
    /**
     * Guide overlay used on international builds. It is removed and set to null by dismissGuide.
     */
    private MediaControllerGuide mediaGuideView;
    
    /**
     * Most recent event passed to onTouch. Control message code 0 copies it to produce a closing
     * ACTION_UP when the controls auto-hide during a gesture.
     */
    private MotionEvent lastTouchEvent;
    
    private static final String TAG = AbstractVideoPlayerController.class.getSimpleName();

    /**
     * Construction order matters: host must be assigned before the gesture handler and player view
     * are created, because both use host.getContext().
     */
    public AbstractVideoPlayerController(MediaContext jThread) {
        if (jThread == null) {
            throw new RuntimeException();
        }
        this.host = jThread;
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        this.controlHandler = new MediaHandler(this, (byte)0);

        accessControl = new AccessControlMgr();

        // Creates the gesture handler and, through it, the player view, which is wired to this
        // controller as player, touch listener and messenger.
        this.gestureHandler().initialize();

        EventDispatcher.getInstance();
        // The ON_VIDEO_VIEW_DESTORY message undoes this registration. notify() answers this event
        // type by rerunning the non-Wi-Fi check.
        EventDispatcher.registerObserver(this, EventDispatcher.EVENT_TYPE_12);

        // Posting defers DelayedCallRunnable until the looper runs it, after the constructor and
        // any subclass constructor have finished.
        getHandler().post(new DelayedCallRunnable((AbstractVideoPlayerController)this));
    }

    /**
     * Builds a DOWNLOAD-mode FLV request for one episode and hands it to the dispatcher
     * synchronously with code 1528. The episode name is used as the page URL and must pass
     * isFlvCdWhitelisted. Without a videoInfo or an episode the method does nothing.
     */
    void downloadFlv(DramaEpisode episode, String title) {
        if ((this.videoInfo == null) || (episode == null)) {
            return;
        }
        String pageUrl = episode.getName();
        // A URL that is not whitelisted, or is empty, shows a toast and the request is never
        // built.
        if (!this.isFlvCdWhitelisted(pageUrl)) {
            ToastManager toastManager = ToastManager.getInstance();
            ThemeManager.getInstance().getTheme();
            toastManager.showToast(ResourceProvider.getString(1675), 0);
            return;
        }

        DramaRequest dramaRequest = new DramaRequest();
        // The describe id (episode, source and video ids) is attached only when a series is
        // loaded; otherwise the request carries the URL alone.
        if (this.dramaData != null) {
            EpisodeDescribeID describeId = new EpisodeDescribeID();

            describeId.episodeId = episode.getEpisodeId();
            describeId.srcId = this.dramaData.getSourceId();
            describeId.videoId = this.dramaData.getVideoId();
            dramaRequest.setDescribeId(describeId);
        }
        dramaRequest.setRequestType(RequestType.FLV);
        dramaRequest.setUrl(pageUrl);
        dramaRequest.setMode(DramaRequestMode.DOWNLOAD);
        String name = episode.getName();
        // A null or empty title falls back to the episode name.
        dramaRequest.setTitle(StringUtils.isEmpty(title) ? name : title);
        dramaRequest.setOwner(new ResultNotifier(this));

        Message msg = Message.obtain();
        msg.what = 1528;
        msg.obj = dramaRequest;
        this.host.getDispatcher().dispatchSync(msg);
    }

    /**
     * Starts one download per non-empty URL. Each name is title_index_millis, where the index
     * counts only accepted URLs: title Clip with URLs [a, "", b] gives Clip_0_<ms> and
     * Clip_1_<ms>. Every element must be a String, or the loop throws ClassCastException.
     */
    void addDownloadTasks(List urls) {
        if ((urls != null) && (this.videoInfo != null)) {
            String title = this.videoInfo.getTitle();
            String pageUrl = this.videoInfo.getUrl();
            int index = 0;
            for (String url : (List<String>) urls) {
                if (!StringUtils.isEmpty(url)) {
                    String name = title + "_" + String.valueOf(index) + "_"
                            + String.valueOf(System.currentTimeMillis());
                    VideoDownloadManager.getInstance().downloadVideo(url, name, pageUrl, title);
                    index++;
                }
            }
        } else {
            ToastManager toastManager = ToastManager.getInstance();
            ThemeManager.getInstance().getTheme();
            toastManager.showToast(ResourceProvider.getString(1675), 0);
        }
    }

    boolean hasEpisodeIndex() {
        // Episode indexes of 0 or below count as no index.
        return (this.videoInfo != null) && (this.videoInfo.getEpisodeIndex() > 0);
    }

    /**
     * Handles control handler messages. Code 0 hides the controls. Codes 1, 2 and 3 each do their
     * work and then repost themselves: progress every 250 ms, clock and battery every 60 s, stall
     * check every 1 s. Code 4 hides the volume overlay. Any other code is ignored. The loops stop
     * only when their code is removed with removeMessages.
     */
    protected void handleControlMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                this.getPlayerView().hide();
                // Finish a gesture that is still in progress when the controls auto-hide.
                if (this.lastTouchEvent != null) {
                    // Works on a copy so the stored event is left unchanged. The synthetic
                    // ACTION_UP goes to the view only while a gesture is in progress, so its touch
                    // listener can complete the gesture.
                    MotionEvent event = MotionEvent.obtain(this.lastTouchEvent);
                    event.setAction(MotionEvent.ACTION_UP);
                    if (!this.gestureHandler().isIdle()) {
                        this.getPlayerView().dispatchTouchEvent(event);
                    }
                }
                break;
            }
            case 1: {
                this.updatePlayProgress();
                // Progress keeps refreshing every 250 ms until message code 1 is removed. Pausing,
                // an error and touch-down all remove it.
                this.scheduleProgressUpdate(250L);
                break;
            }
            case 2: {
                this.updateBatteryAndTime();
                this.scheduleTimeUpdate(60000L);
                break;
            }
            case 3: {
                // Show the loading view while the play position does not move.
                if (this.started) {
                    // Three cases. If the view is not playing, loading is shown. If it is playing
                    // and the position has not moved since the last check (e.g. 12000 ms twice in
                    // a row) while the status is playing, loading is shown as a stall. If the
                    // position has moved, loading is hidden.
                    int position = this.getCurrentPosition2();
                    if (!this.getPlayerView().isPlaying()) {
                        if (!this.getPlayerView().isLoadingShowing()) {
                            this.getPlayerView().showLoading();
                        }
                    } else if (this.lastPosition == position) {
                        if (!this.getPlayerView().isLoadingShowing() && this.isPlaying()) {
                            this.getPlayerView().showLoading();
                        }
                    } else if (this.getPlayerView().isLoadingShowing()) {
                        this.getPlayerView().hideLoading();
                    }
                    this.lastPosition = position;
                }
                // The check is reposted even when started is false, so polling continues once a
                // second until code 3 is removed.
                this.scheduleStatusCheck(1000L);
                break;
            }
            case 4: {
                this.getPlayerView().hideVolume();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Stores a new status and refreshes the play button. On a change to playing while shouldResume
     * is true, it runs the non-Wi-Fi check, which may pause playback again and ask for
     * confirmation. A null status is ignored.
     */
    private void applyPlayStatus(PlayStatus playerStatus) {
        if (playerStatus != null) {
            this.playStatus = playerStatus;
            if (this.getPlayerView() != null) {
                this.getPlayerView().updatePlayState();
            }

            String msg = "AbstractVideoPlayerController[" + (this.hashCode()) + "] : onPlayStatusSetted isPlaying: " + (this.isPlaying());

            if (this.isPlaying() && shouldResume) this.checkNonWifiNetwork();
        }
    }

    protected final MediaContext getHost() {
        return this.host;
    }

    protected final boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Removes the first-run guide and sets the persisted flag, so later calls return early. The
     * method is a no-op if that flag is already set or if the guide view of the current build type
     * was never created. International builds use mediaGuideView, others use guideView, and each
     * branch touches only its own view.
     */
    synchronized void dismissGuide() {
        if (SettingModel.isInternationalVersion()) {
            if ((SettingFlags.getFlag("4D55650F9BEFD4794F32A0D5ABB4568E")
                 || (this.mediaGuideView == null))) { 
                return;
            }
            SettingFlags.setFlag("4D55650F9BEFD4794F32A0D5ABB4568E", true);
            this.getPlayerView().removeControlView(this.mediaGuideView);
            this.mediaGuideView = null;
        } else {
            if ((SettingFlags.getFlag("4D55650F9BEFD4794F32A0D5ABB4568E"))
                    || (this.guideView == null)) {
                return;
            }
            
            SettingFlags.setFlag("4D55650F9BEFD4794F32A0D5ABB4568E", true);
            this.getPlayerView().removeControlView(this.guideView);
            this.guideView = null;
        }
    }

    /**
     * Reads the sticky battery broadcast; registerReceiver with a null receiver returns the last
     * broadcast without registering anything. Charging returns -1. Otherwise the result is a
     * percentage, e.g. level 45 of scale 50 gives 90.0. Missing extras or any exception, including
     * a null intent, leave the default of 50.
     */
    private float getBatteryLevel() {
        float batteryVal = 50F;

        try {
            Intent batteryStatus = this.host.getContext().registerReceiver(null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                batteryVal = -1;
            } else {
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                if ((level != -1) && (scale != -1)) {
                    batteryVal = (100F * level) / scale;
                }
            }
        } catch (Exception e) {

        }

        return batteryVal;
    }

    /**
     * Answers property queries from collaborators. Unhandled properties return null, and so do the
     * title and URL when no videoInfo is loaded. DURATION and CURRENT_DRAMA_INDEX return boxed
     * Integers, with -1 as the index when there is no videoInfo. The three list properties are
     * synchronous dispatcher calls.
     */
    @Override
    public Object read(PlayerProperty property) {
        Object result = null;

        switch (property) {
            case DURATION: {
                result = Integer.valueOf(this.getDuration2());
                break;
            }
            case CANSEEKFORWARD: {
                result = this.canSeekForward();
                break;
            }
            case CANSEEKBACKWARD: {
                result = this.canSeekBackward();
                break;
            }
            case VIDEO_TITLE: {
                if (this.videoInfo != null) {
                    result = this.videoInfo.getTitle();
                }
                break;
            }
            case VIDEOPLAYER_VIEW: {
                result = this.getPlayerView();
                break;
            }
            case VIDEO_VIEW: {
                // Returns the same object whose stopPlayback() is called from setVideoInfo and
                // checkNextEpisodePrompt.
                result = this.getPlayerState();

                break;
            }
            case DRAMA_DATA: {
                result = this.dramaData;

                break;
            }
            case CURRENT_DRAMA_INDEX: {
                result = Integer.valueOf( -1);
                if (this.videoInfo != null) {
                    result = Integer.valueOf(this.videoInfo.getPageIndex());
                }

                break;
            }
            case PLAYED_HISTORY_LIST: {
                // The map is null when no series or no episodes are loaded, and it is passed on
                // unchanged.
                Map rdMap = this.buildDramaIdMap();
                result = this.host.getDispatcher().sendSync(1527, 0, 0, rdMap);

                break;
            }
            case DOWNLOADED_LIST: {
                Map rdMap = this.buildDramaIdMap();

                result = this.host.getDispatcher().sendSync(1532, 0, 0, rdMap);

                break;
            }
            case DOWNLOADING_LIST: {
                Map rdMap = this.buildDramaIdMap();

                result = this.host.getDispatcher().sendSync(1533, 0, 0, rdMap);

                break;
            }
            case CURRENT_VIDEO_INFO_PAGE_URL_IS_IN_DOWNLOAD_BLACK_LIST: {
                result = this.isOfflineBlocked();

                break;
            }
            case VIDEO_PAGE_URL: {
                if (this.videoInfo != null) {
                    result = this.videoInfo.getUrl();
                }
                break;
            }
            case IS_VIDEO_LOADING: {
                // Creating the view on demand means this never throws for lack of a view.
                result = this.getPlayerView().isLoadingShowing();

                break;
            }
            case IS_PLAYING_STATUS: {
                result = this.isPlaying();

                break;
            }
            default:
                break;
        }

        return result;
    }

    private Map buildBaseParams(List idList) {
        return this.buildPlayParams(idList, null);
    }

    /**
     * Builds the dispatcher payload with VIDEO_ID, SRC_ID and DRAMA_ID_LIST, then copies the extra
     * entries over it, so an extra key of the same name replaces a base value. Returns null when
     * there is no dispatcher, no series or no id list.
     */
    @SuppressWarnings("unchecked")
    private Map buildPlayParams(List idList, Map exParams) {
        Map result = null;
        if ((this.host.getDispatcher() == null) || (this.dramaData == null) || (idList == null)) {
            return result;
        }
        result = new HashMap();

        result.put("VIDEO_ID", this.dramaData.getVideoId());
        result.put("SRC_ID", this.dramaData.getSourceId());
        result.put("DRAMA_ID_LIST", idList);

        if (exParams != null) {
            for (String key : (Set<String>) exParams.keySet()) {
                result.put(key, exParams.get(key));
            }
        }

        return result;

    }

    /**
     * Collects episode ids in list order and skips null entries: episodes with ids 3 and 4 plus a
     * null entry give [3, 4]. Returns null for a missing series or an empty episode list.
     */
    private Map buildDramaIdMap() {
        Map result = null;

        if (this.dramaData == null) {
            return result;
        }
        List temp = this.dramaData.getEpisodes();

        if ((temp == null) || temp.isEmpty()) {
            return result;
        }
        List dramaIdList = new ArrayList();

        for (DramaEpisode data : (List<DramaEpisode>) temp) {
            if (data == null) {
                continue;
            }

            dramaIdList.add(Integer.valueOf(data.getEpisodeId()));
        }

        result = this.buildBaseParams(dramaIdList);

        return result;
    }

    private PlayerGestureHandler gestureHandler() {
        if (this.gestureController == null) {
            this.gestureController = new PlayerGestureHandler(this.host.getContext(), this.getPlayerView(), this);
        }

        return this.gestureController;
    }

    /**
     * Creates the view on first use and wires this controller as its player, touch listener and
     * messenger, so view touches arrive at onTouch. The result is never null.
     */
    protected final MediaControllerView getPlayerView() {
        if (this.playerView == null) {
            this.playerView = new MediaControllerView(this.host.getContext());
            this.playerView.setPlayer(this);
            this.playerView.setOnTouchListener(this);
            this.playerView.setMessenger(this);
        }

        return this.playerView;
    }

    /**
     * Returns the stored position in ms for a play-point key. It returns 0 when no videoInfo is
     * loaded, when the key is empty, or when the lookup throws.
     */
    private int getSavedPlayPoint(String videoUrl) {
        try {
            if ((this.videoInfo == null) || StringUtils.isEmpty(videoUrl)) {
                return 0;
            }

            return VideoPlayPointManager.getInstance().getPoint(videoUrl);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Central command entry. Each PlayerMessage maps to one action, and the expected type of
     * extraData depends on the message: Integer for SEEK_TO, PlayList for SET_VIDEOINFO, Object[2]
     * for PLAY_SELECTED_DRAMA, DramaSeries for SET_DRAMA_DATA and DramaEpisode for
     * REQUEST_DOWNLOAD_FLV.
     */
    @Override
    public void write(PlayerMessage message, Object extraData) {
        switch (message) {
            case START: {
                this.play();
                break;
            }
            case START_RESULT: {
                // Confirmed start: sets the status and started flag, runs the stall check and
                // progress refresh at once, and starts the 5 s auto-hide.
                this.applyPlayStatus(PlayStatus.playing);
                this.started = true;
                this.scheduleStatusCheck(0L);
                this.scheduleProgressUpdate(0L);
                this.scheduleHideControls();

                break;
            }
            case PAUSE: {
                this.pause2();
                break;
            }
            case PLAY_BUTTON_CLICK: {
                this.togglePlayPause();

                break;
            }
            case PAUSE_RESULT: {
                this.onPlaybackPaused();
                break;
            }
            case SEEK_TO: {
                if (extraData == null) {
                    return;
                }

                // A target above the current position needs canSeekForward; an equal or earlier
                // one needs canSeekBackward. A refused seek is dropped silently. For example, at
                // 30000 ms a seek to 45000 checks forward permission.
                int dst = ((Integer) extraData).intValue();

                if (dst > this.getCurrentPosition2()) {
                    if (!this.canSeekForward()) {
                        return;
                    }

                    this.seekTo2(dst);
                    // Keeps the gesture handler's progress equal to the new position, so a later
                    // gesture starts from it.
                    this.gestureHandler().setProgress(dst);
                } else {
                    if (!this.canSeekBackward()) {
                        return;
                    }

                    this.seekTo2(dst);
                    this.gestureHandler().setProgress(dst);
                }
                break;
            }
            case PLAYERVIEW_CLICK: {
                // Toggles the controls. Hiding them shows the big play button and cancels the
                // pending auto-hide. Showing them starts auto-hide again only while the view
                // reports playing.
                if (this.getPlayerView().isControllerShowing()) {
                    this.getPlayerView().hideControls(false);
                    this.getPlayerView().setBigPlayHidden(false);

                    this.getPlayerView().showBigPlayButton();
                    if (this.controlHandler != null) {
                        this.controlHandler.removeMessages(0);
                    }
                } else {
                    this.getPlayerView().showControls(false);
                    if (this.getPlayerView().isPlaying()) {
                        this.scheduleHideControls();
                    }
                }
                break;
            }
            case FULL_SCREEN_CLICK: {
                this.toggleFullScreen();

                break;
            }
            case SET_VIDEOINFO: {
                this.setVideoInfo(extraData);
                break;
            }
            case LOAD_PLAYPOINT: {
                this.restorePlayPoint();
                break;
            }
            case SHARE: {
                ShareContentUtil shareUtil = ShareContentUtil.obtain();
                ThemeManager.getInstance().getTheme();

                // Builds share text from three string resources followed by the title. This branch
                // needs a loaded videoInfo, because it dereferences it without a check.
                shareUtil.setContent(ResourceProvider.getString(1583) + ResourceProvider.getString(1589)
                        + ResourceProvider.getString(1584) + this.videoInfo.getTitle());
                shareUtil.setMimeType("text/plain");
                shareUtil.setTitle(this.videoInfo.getTitle());
                shareUtil.setUrl(this.videoInfo.getUrl());
                shareUtil.setSourceUrl(this.videoInfo.getUrl());
                shareUtil.setSourceType(1);

                Message shareMessage = Message.obtain();

                shareMessage.what = 1126;
                shareMessage.obj = shareUtil.buildIntent();
                this.host.getDispatcher();
                MessageDispatcher.sendMessage(shareMessage);

                StatsModel.addCustomStats("lfz_003");

                break;
            }
            case PLAY_SELECTED_DRAMA: {
                this.playSelectedDrama(extraData);
                break;
            }
            case DOWNLOAD: {
                // Both branches initialize the download manager with the host's dispatcher and
                // context. International builds then require the video add-on with
                // LoadEpisodeListAction; other builds check it with PlayOrLoadAction.
                PlayerStats.recordSourceShown(StatsSource.MEDIA_PLAYER);
                LoadEpisodeListAction loadAction;
                if (SettingModel.isInternationalVersion()) {
                    loadAction = new LoadEpisodeListAction((AbstractVideoPlayerController) this);
                    VideoDownloadManager.getInstance().init(this.host.getDispatcher(), this.host.getContext());
                    VideoDownloadManager.getInstance().requireVideoAddon(loadAction);
                } else {
                    PlayOrLoadAction action = new PlayOrLoadAction(this);
                    VideoDownloadManager.getInstance().init(this.host.getDispatcher(), this.host.getContext());
                    VideoDownloadManager.getInstance().checkVideoAddon(action);
                }
                break;
            }
            case REQUEST_EPISODES: {
                this.requestEpisodes();
                break;
            }
            case REQUEST_FLV: {
                this.requestFlv();
                break;
            }
            case SET_DRAMA_DATA: { 
                // Any value that is not a DramaSeries, null included, clears the series. Both
                // paths go through setDramaData and send code 1529.
                if ((extraData != null) && (extraData instanceof DramaSeries))
                {
                    this.setDramaData((DramaSeries) extraData);
                } else {
                    this.setDramaData((DramaSeries) null); 
                }

                break;
            }
            case REQUEST_DOWNLOAD_FLV: {
                if ((extraData != null) && (extraData instanceof DramaEpisode)) {
                    DramaEpisode episode = (DramaEpisode) extraData;
                    // The title is null when no series is loaded or the id is unknown.
                    String title = this.getDramaTitle(episode.getEpisodeId());
                    if (episode != null) {
                        PlayEpisodeAction action = new PlayEpisodeAction(this, episode, title);
                        VideoDownloadManager.getInstance().checkVideoAddonUpdate(action);
                    }
                }
                break;
            }
            case ADD_FAV: {
                PlayerStats.recordSourceClicked(StatsSource.MEDIA_PLAYER);
                AddFavoriteAction action = new AddFavoriteAction(this);
                VideoDownloadManager.getInstance().checkVideoAddonUpdate(action);
                break;
            }
            case PLAY_NEXT_VIDEO: {
                this.playNextVideo();
                break;
            }
            case REMOVE_MESSAGE_IN_TOUCHING: {
                // While a finger is down, auto-hide and the progress loop are cancelled, so
                // updatePlayProgress cannot overwrite the progress the gesture is setting.
                if (this.controlHandler != null) {
                    this.controlHandler.removeMessages(0);
                    this.controlHandler.removeMessages(1);
                }

                break;
            }
            case SEND_MESSAGE_AFTER_TOUCHING_UP: {
                // Restarts the timers that touch-down cancelled: auto-hide only while the view is
                // playing, and progress after 250 ms.
                if (this.getPlayerView().isPlaying()) {
                    this.scheduleHideControls();
                }
                this.scheduleProgressUpdate(250L);
                break;
            }
            case ON_USER_TOUCH_IN_AND_SCROLLING_END: {
                if (this.getPlayerView() != null) {
                    this.getPlayerView().show();
                    if (this.getPlayerView().isPlaying()) {
                        this.scheduleHideControls();
                    }
                    this.scheduleProgressUpdate(250L);
                }
                break;
            }
            case REGIST_DOWNLOAD_ADD: { 
                // Forwards the payload with code 1545 only when there is a dispatcher and the
                // payload is not null; UNREGIST below does the same with code 1546.
                if ((this.host != null) && (this.host.getDispatcher() != null)
                        && (extraData != null)) {
                    this.host.getDispatcher().sendSync(1545, 0, 0, extraData);
                }
                break;
            }
            case UNREGIST_DOWNLOAD_ADD: {
                if ((this.host != null) && (this.host.getDispatcher() != null)
                        && (extraData != null)) {
                    this.host.getDispatcher().sendSync(1546, 0, 0, extraData);
                }

                break;
            }
            case REMOVE_HIDE_PLAYE_VIEW_MESSAGE: {
                if (this.controlHandler != null) {
                    this.controlHandler.removeMessages(0);
                }

                break;
            }
            case HIDE_LOADING_VIEW_WHEN_GESTURE_VIEW_SHOWN: {
                // Also cancels the pending stall check, so the loading view is not shown again on
                // top of the gesture view.
                this.hideLoadingView();
                break;
            }
            case SHOW_LOADING_VIEW_AFTER_GESTURE_VIEW_SHOWN_IF_NECCESARRY: {
                // Runs the stall check at once, which shows loading again if playback is stalled.
                this.scheduleStatusCheck(0L);
                break;
            }
            case HIDE_NAVIGATION_BAR: {
                if ((this.host != null) && (this.host.getDispatcher() != null)) {
                    this.host.getDispatcher().sendSync(1596);
                }
                break;
            }
            case SHOW_NAVIGATION_BAR_IMMERGE: {
                if ((this.host != null) && (this.host.getDispatcher() != null)) {
                    this.host.getDispatcher().sendSync(1598);
                }
                break;
            }
            case ON_VIDEO_VIEW_DESTORY: {
                // Marks the controller destroyed, removes the observer registered in the
                // constructor, and releases the static confirmation dialog, which is shared with
                // every other instance.
                this.destroyed = true;
                EventDispatcher.getInstance().unregisterObserver(this,
                        EventDispatcher.EVENT_TYPE_12);
                if (confirmDialog != null) {
                    confirmDialog.unregisterAndRelease();
                    confirmDialog = null;
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Hides loading and cancels the stall check (code 3), so the next check cannot show loading
     * again right away.
     */
    private void hideLoadingView() {
        this.getPlayerView().hideLoading();
        if (this.controlHandler != null) {
            this.controlHandler.removeMessages(3);
        }
    }

    /**
     * Hides the next-episode area, then plays the episode after the current page index through the
     * same path as a user selection. Nothing else happens when there is no videoInfo, no series or
     * no next episode.
     */
    private void playNextVideo() {
        this.getPlayerView().hideNextEpisodeArea();
        if ((this.videoInfo != null) && (this.dramaData != null)) {
            DramaEpisode episode = this.dramaData.getNextEpisode(this.videoInfo.getPageIndex());
            if (episode != null) {
                this.playSelectedDrama(new Object[] { this.dramaData, episode });
            }
        }
    }

    /**
     * Expects exactly Object[2] of {series, episode}; any other shape is ignored. If the first
     * element is not a DramaSeries, the series is passed on as null. Current and next episode ids
     * are reported before the subclass receives the selection.
     */
    private void playSelectedDrama(Object extraData) {
        if ((extraData == null) || !(extraData instanceof Object[]) || (2 != ((Object[]) extraData).length)) {
            return;
        }

        Object[] objs = (Object[]) extraData;
        DramaSeries series = ((objs[0] != null) && (objs[0] instanceof DramaSeries)) ? (DramaSeries) objs[0]
                : null;
        DramaEpisode episode = ((objs[1] != null) && (objs[1] instanceof DramaEpisode)) ? (DramaEpisode) objs[1]
                : null;
        if (episode != null) {
            this.reportCurrentDrama(episode.getEpisodeId());
            this.reportNextDramaInfo(episode.getEpisodeId());
            this.onEpisodeSelected(series, episode);
        }
    }

    protected abstract void onEpisodeSelected(DramaSeries series,
            DramaEpisode episode);

    /**
     * Queues an episode-list request only on non-international builds, with no series loaded yet
     * and a videoInfo present. The page index goes into the describe id and the episode index is
     * set separately. resetDramaData clears the series and calls this to fetch it again.
     */
    protected final void requestEpisodes() {
        if ((SettingModel.isInternationalVersion()) || ((this.dramaData != null)
                || (this.videoInfo == null))) {
            return;
        }

        EpisodeInfo episodeRequest = new EpisodeInfo();

        episodeRequest.setRequestType(RequestType.EPISODES);
        episodeRequest.setSource(this);
        episodeRequest.setUrl(this.videoInfo.getUrl());
        episodeRequest.setIndex(this.videoInfo.getEpisodeIndex());

        EpisodeDescribeID describeId = new EpisodeDescribeID();

        describeId.episodeId = this.videoInfo.getPageIndex();
        episodeRequest.setDescribeId(describeId);
        episodeRequest.setOwner(new EpisodeListResultListener(this));

        VideoTaskQueue.getInstance().addTask(episodeRequest);
    }

    /**
     * Called on every progress tick from updatePlayProgress with the current position in ms.
     */
    protected abstract void onDramaChanged(int progress);

    /**
     * Shows loading and queues a SELECT_EPISODES FLV request for the current page URL. The
     * describe id comes from the loaded series, else from the one stored in videoInfo, else none
     * is set. onResults and onEmpty both remove the queued FLV task and hide loading.
     */
    protected final void requestFlv() {
        if (this.videoInfo == null) {
            return;
        }
        String url = this.videoInfo.getUrl();
        String loggerMessage = "request flv , pageurl is: " + url;
        if (StringUtils.isEmpty(url)) {
            return;
        }

        this.getPlayerView().showLoading();

        DramaRequest dramaRequest = new DramaRequest();

        dramaRequest.setUrl(url);
        dramaRequest.setRequestType(RequestType.FLV);
        dramaRequest.setData(this);
        dramaRequest.setMode(DramaRequestMode.SELECT_EPISODES);
        if (this.dramaData != null) {
            EpisodeDescribeID describeId = new EpisodeDescribeID();

            describeId.episodeId = this.videoInfo.getPageIndex();
            describeId.srcId = this.dramaData.getSourceId();
            describeId.videoId = this.dramaData.getVideoId();
            dramaRequest.setDescribeId(describeId);
        } else if (this.videoInfo.getEpisodeDescribeId() != null) {
            dramaRequest.setDescribeId(this.videoInfo.getEpisodeDescribeId());
        }

        dramaRequest.setOwner(new ResultNotifier(this));

        VideoTaskQueue.getInstance().addTask(dramaRequest);
    }

    /**
     * Posts code 1540 with the current episode id, the current and next page URLs, and the next
     * episode id. Each of these is null when unknown, and the next id is also null when it is 0 or
     * below. Example: episode 4 followed by episode 5 named url5 gives EXT_NEXT_PAGEURL url5 and
     * EXT_DRAMA_INDEX 5.
     */
    private void reportNextDramaInfo(int episodeId) {
        if ((this.host.getDispatcher() == null) || (episodeId <= 0) || (this.videoInfo == null)
                || (this.dramaData == null)) { 
            return;
        }
        String nextPageUrl = null;
        Integer nextDramaIndex = null;
        if (this.dramaData.getNextEpisode(episodeId) != null) {
            nextPageUrl = this.dramaData.getNextEpisode(episodeId).getName() != null ? this.dramaData
                    .getNextEpisode(episodeId).getName()
                    : null;

            nextDramaIndex = this.dramaData.getNextEpisode(episodeId).getEpisodeId() > 0 ? Integer
                    .valueOf(this.dramaData.getNextEpisode(episodeId).getEpisodeId()) : null;
        }

        String currentPageUrl = null;
        DramaEpisode episode = this.dramaData.getEpisodeById(episodeId);
        currentPageUrl = episode != null ? episode.getName() : null;

        List drama_id = new ArrayList();

        drama_id.add(Integer.valueOf(episodeId));

        Map exParams = new HashMap();

        exParams.put("EXT_CURRENT_PAGE_URL", currentPageUrl);
        exParams.put("EXT_NEXT_PAGEURL", nextPageUrl);
        exParams.put("EXT_DRAMA_INDEX", nextDramaIndex);
        Message msg = Message.obtain();
        msg.what = 1540;
        msg.obj = this.buildPlayParams(drama_id, exParams);
        this.host.getDispatcher();
        MessageDispatcher.sendMessage(msg);
    }

    /**
     * Posts code 1535 with a one-element id list. The payload is null when no series is loaded,
     * because buildPlayParams returns null then. Ids of 0 or below are not reported.
     */
    private void reportCurrentDrama(int episodeId) {
        if ((this.host.getDispatcher() == null) || (episodeId <= 0)) {
            return;
        }

        List drama_id = new ArrayList();

        drama_id.add(Integer.valueOf(episodeId));

        Message msg = Message.obtain();
        msg.what = 1535;
        msg.obj = this.buildBaseParams(drama_id);
        this.host.getDispatcher();
        MessageDispatcher.sendMessage(msg);
    }

    /**
     * Reached from FULL_SCREEN_CLICK. Records a VIEW action stat only when isPlaybackPaused()
     * holds, then calls stop().
     */
    final void toggleFullScreen() {
        if(this.isPlaybackPaused()){
            PlayerStats.recordActionButton(ViewAction.VIEW);
        }
        this.stop();
    }

    /**
     * Chooses pause or play from playStatus, not from the view. The new status is applied after
     * the command, so applyPlayStatus may run the non-Wi-Fi check on the switch to playing.
     */
    private void togglePlayPause() {
        if (this.isPlaying()) {
            this.pause2();
            this.applyPlayStatus(PlayStatus.pause);
        } else {
            this.play();
            this.applyPlayStatus(PlayStatus.playing);
        }

    }

    /**
     * Enters the paused state. For single-URL videos the position is saved when at least 5 s
     * remain: 60000 of 600000 is saved, 597000 of 600000 is not. Then loading is hidden, started
     * is cleared, and the controls are shown unless the drama panel is open. Finally auto-hide,
     * progress and stall messages are cancelled.
     */
    private void onPlaybackPaused() {
        this.applyPlayStatus(PlayStatus.pause);

        try {
            if ((this.videoInfo != null) && (this.videoInfo.isSingle())) {
                int position = this.getCurrentPosition2();

                int duration = this.getDuration2();
                // A position of 0 is never saved, so an unstarted video leaves no play point.
                if ((position > 0) && (5000L <= (duration - position))) {
                    String videoUrl = this.getCurrentVideoUri();
                    if (!StringUtils.isEmpty(videoUrl)) {
                        VideoPlayPointManager.getInstance().setPoint(videoUrl, position);
                    }
                }
            }
        } catch (Exception e) {

        }

        this.getPlayerView().hideLoading();
        this.started = false;
        if (!this.getPlayerView().isDramaPanelShowing()) {
            this.getPlayerView().show();
        }

        this.controlHandler.removeMessages(0);
        this.controlHandler.removeMessages(1);
        this.controlHandler.removeMessages(3);
    }

    /**
     * Resets session stats: the timestamp later read by onPrepared and the completed flag. It asks
     * the dispatcher with code 1531 and sends 1529 when the answer is Integer 0, then resets the
     * playing state. A null PlayList returns here and keeps the previous videoInfo. Every call
     * after the first stops the current playback before the swap. Any other non-null type throws
     * ClassCastException.
     */
    protected final void setVideoInfo(Object extraData) {

        PlaybackSession.getInstance().setLastPosition(System.currentTimeMillis());
        PlaybackSession.getInstance().setCompleted(false);
        Object autoRegistComplete = this.host.getDispatcher().sendSync(1531);

        if ((autoRegistComplete != null) && (autoRegistComplete instanceof Integer)
                && (((Integer) autoRegistComplete).intValue() == 0)) {
            this.host.getDispatcher().sendSync(1529);
        }

        this.getPlayerView().setPlaying(false);
        this.getPlayerView().hidePlayNextEpisodeArea();

        PlayList tempVideoInfo = (PlayList) extraData;

        if (tempVideoInfo == null) {
            return;
        }

        if (this.firstLoad) {
            this.firstLoad = false;
        } else {
            this.getPlayerState().stopPlayback();
        }

        this.videoInfo = tempVideoInfo;

        if (!StringUtils.isEmpty(this.videoInfo.getTitle())) {
            this.getPlayerView().setTitle(this.videoInfo.getTitle());
        }

        this.getPlayerView().show();

    }

    /**
     * Callback for a fetched series. It removes the queued EPISODES task, stores the series, takes
     * the series' selected id as page index when it is positive, and reports the current and next
     * episodes. It also retitles the video from the series and copies the video id. The drama
     * entry button shows only for a follow-capable series with at least one episode.
     */
    @Override
    public final void onDramaListChanged(DramaSeries data) {
        VideoTaskQueue.getInstance().removeTask(RequestType.EPISODES);
        String pageTitle = null;

        if (data != null) {
            setDramaData(data);
            if (this.videoInfo != null) {
                if (data.getSelectedId() > 0) {
                    this.videoInfo.setPageIndex(data.getSelectedId());
                }

                if (this.videoInfo.getPageIndex() > 0) {
                    this.reportCurrentDrama(this.videoInfo.getPageIndex());
                    this.reportNextDramaInfo(this.videoInfo.getPageIndex());
                }

                pageTitle = ((this.videoInfo != null) && (this.videoInfo.getPageIndex() > 0))
                        ? getDramaTitle(this.videoInfo.getPageIndex())
                        : null;

                if (pageTitle != null) {
                    this.videoInfo.setTitle(pageTitle);
                }

                this.getPlayerView().setTitle(this.videoInfo.getTitle());

                this.videoInfo.setVideoId(data.getVideoId());
            }

            if (((DramaFollowState.varietyCanFollow != data.getFollowState())
                    && (DramaFollowState.seriesCanFollow != data.getFollowState()))
                    || (data.getEpisodes() == null) || (data.getEpisodes().size() <= 0)) {
                return;
            }
            this.getPlayerView().showDramaEnter();
        }
    }

    @Override
    public final void onDramaListCleared() {
        VideoTaskQueue.getInstance().removeTask(RequestType.EPISODES);
        this.getPlayerView().hideDramaEnter();
    }

    /**
     * Callback for FLV results. It hides loading and removes the FLV task. Only SELECT_EPISODES
     * results with a videoInfo loaded are used: each URL is appended to the playlist, then
     * playback advances to the next one. Every element must be a String.
     */
    @Override
    public final void onResults(List result) {
        this.getPlayerView().hideLoading();

        MediaRequest request = VideoTaskQueue.getInstance().removeTask(RequestType.FLV);

        if ((result == null) || (result.size() == 0) || (request == null) || !(request instanceof DramaRequest)) {
            return;
        }

        DramaRequest dramaRequest = (DramaRequest) request;

        if (dramaRequest == null) {
            return;
        }

        DramaRequestMode mode = dramaRequest.getMode();
        if ((DramaRequestMode.SELECT_EPISODES != mode) || (this.videoInfo == null)) {
            return;
        }

        for (String url : (List<String>) result) {
            String loggerMessage = "get video uri from flv cd server: uri is:  " + url;

            this.videoInfo.addUrl(url);
        }

        this.playVideoUri();
    }

    /**
     * Empty result. It counts a stat, removes the FLV task and enters the paused state. The error
     * dialog appears only if that request was still REQUESTING, so one marked CANCLE by Back in
     * isEnabled shows no dialog.
     */
    @Override
    public final void onEmpty() {
        StatsModel.addCustomStats("kn_5");
        MediaRequest request = VideoTaskQueue.getInstance().removeTask(RequestType.FLV);
        this.onPlaybackPaused();
        if ((request != null) && (request instanceof DramaRequest)
                && (LoadState.REQUESTING == request.getLoadState())) {
            showErrorDialog();
        }
    }

    /**
     * Shows a one-message dialog with a default positive button. Key events go to
     * KeyDismissListener and clicks to ContinueClickListener. Needs playerView to exist, because
     * its context is used. The layout values -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
     */
    public final void showErrorDialog() {
        ThemeManager.getInstance().getTheme();

        Context context = this.playerView.getContext();
        CustomDialog dialog = CustomDialog.create(context);
        dialog.setKeyEventHandler(new KeyDismissListener(this));

        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(-1, -2);
        int margin = (int) ResourceProvider.getDimension(R.dimen.addon_detail_dialog_detail_margin);
        tvParams.setMargins(margin, margin, margin, margin);

        TextView tvTip = new TextView(context);
        tvTip.setTextSize(0, (int) ResourceProvider.getDimension(R.dimen.dialog_item_text_size));
        tvTip.setTextColor(ResourceProvider.getColor("dialog_text_color"));
        tvTip.setText(ResourceProvider.getString(1751));

        dialog.addCenteredRow();
        dialog.addViewWithParams(tvTip, tvParams);
        dialog.addCenteredRow();
        dialog.addDefaultPositiveButton();
        dialog.setClickInterceptor(new ContinueClickListener(this));

        dialog.show();
    }

    /**
     * Reports the current and next episodes again, only when the page index is positive.
     */
    @Override
    public final void refresh() {
        if ((this.videoInfo == null) || (this.videoInfo.getPageIndex() <= 0)) {
            return;
        }

        this.reportCurrentDrama(this.videoInfo.getPageIndex());
        this.reportNextDramaInfo(this.videoInfo.getPageIndex());
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        this.updatePlayProgress();

        this.write(PlayerMessage.PAUSE_RESULT, null);

        if (this.videoInfo == null) {
            return;
        }

        if (this.videoInfo.hasNext()) {
            playVideoUri();
        } else {
            if (!this.playShown) {
                if ((this.videoInfo.current() == null)
                        || (this.videoInfo.current().lastIndexOf(".m3u8") < 0)) {
                    return;
                }

                String url = this.videoInfo.current();
                String lUrl = url.toLowerCase();
                if ((url != null) && (lUrl.endsWith("m3u") || lUrl.endsWith("m3u8"))) {
                    switchToFallbackPlayer();
                }
            }
            return;
        }
    }

    protected abstract void switchToFallbackPlayer();

    @Override
    public final void onAction(int guideId) {
        // 112 is the guide id given to LinearGuidePanel in showMediaGuide.
        switch (guideId) {
            case 112: {
                dismissGuide();
                break;
            }
            default:
                break;
        }

    }

    @Override
    public final void onDismiss() {

    }

    /**
     * Counts stats. Time from setVideoInfo to prepare falls into buckets of under 2 s, 2–5 s, 5–10
     * s and 10 s or more, and is reset to 0 so it counts once. Duration is counted once per
     * setVideoInfo: under 10 min, 10–30, 30–60, 60–100, or 100 min and more; a 45-minute video,
     * 2700000 ms, counts as wkspft_08.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        if (PlaybackSession.getInstance().getLastPosition() > 0) {
            long delta = System.currentTimeMillis()
                    - PlaybackSession.getInstance().getLastPosition();

            if ((delta >= 0) && (delta < 2000)) {
                StatsModel.addCustomStats("wkspft_01");
            } else if ((delta >= 2000) && (delta < 5000)) {
                StatsModel.addCustomStats("wkspft_02");
            } else if ((delta >= 5000) && (delta < 10000)) {
                StatsModel.addCustomStats("wkspft_03");
            } else if (delta >= 10000) {
                StatsModel.addCustomStats("wkspft_04");
            }
            PlaybackSession.getInstance().setLastPosition(0);
        }

        if (!PlaybackSession.getInstance().isCompleted()) {
            long playDuration = this.getDuration2();

            if ((playDuration >= 0) && (playDuration < 600000)) {
                StatsModel.addCustomStats("wkspft_06");
            } else if ((playDuration >= 600000) && (playDuration < 1800000)) {
                StatsModel.addCustomStats("wkspft_07");
            } else if ((playDuration >= 1800000) && (playDuration < 3600000)) {
                StatsModel.addCustomStats("wkspft_08");
            } else if ((playDuration >= 3600000) && (playDuration < 6000000)) {
                StatsModel.addCustomStats("wkspft_09");
            } else if (playDuration >= 6000000) {
                StatsModel.addCustomStats("wkspft_10");
            }
            PlaybackSession.getInstance().setCompleted(true);
        }
        if (this.videoInfo != null) {
            String title = this.videoInfo.getTitle();
            if (title == null) {
                title = "";
            }
            String url = this.videoInfo.getUrl();
            if (url == null) {
                url = "";
            }

            // History is recorded only when both title and URL are non-empty; nulls were turned
            // into empty strings above.
            if (!"".equals(title) && !"".equals(url)) {
                VideoPlayHistoryManager.getInstance().addRecord(url, title);
            }
        }

        // Restoring the play point before the progress loop starts means the first tick already
        // shows the restored position.
        this.restorePlayPoint();

        this.getPlayerView().hideLoading();

        this.scheduleHideControls();
        this.gestureHandler().syncCapabilities();
        if (this.videoInfo != null) {
            String title = this.videoInfo.getTitle();
            if (!StringUtils.isEmpty(title)) {
                this.getPlayerView().setTitle(title);
            }

            if (this.getDuration2() > 0) {
                this.videoInfo.setDuration(this.getDuration2());
            }

        }
        this.getPlayerView().setPlaying(true);
        this.updateOfflineButton();
        this.scheduleProgressUpdate(0L);
        // The stall check waits 1 s, so a freshly prepared video is not marked stalled at once.
        this.scheduleStatusCheck(1000L);
    }

    /**
     * Returning true tells MediaPlayer the error was handled, so onCompletion is not called for
     * it. Status becomes pause, stall checks stop and loading is hidden.
     */
    @Override
    public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
        this.applyPlayStatus(PlayStatus.pause);
        if (this.controlHandler != null) {
            this.controlHandler.removeMessages(3);
        }
        this.getPlayerView().hideLoading();

        return true;
    }

    /**
     * Stores the event and dismisses the guide. Multi-touch events are consumed with no action.
     * When isPlaybackPaused() is false, an ACTION_DOWN (0) toggles the controls and the event is
     * not consumed. Otherwise the gesture detector sees the event first, and events it leaves
     * unhandled go to handleGestureTouch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	this.lastTouchEvent = event;
        this.dismissGuide();
        if (event.getPointerCount() <= 1) {
            if (!this.isPlaybackPaused()) {
                if (event.getAction() == 0) {
                    this.write(PlayerMessage.PLAYERVIEW_CLICK, null);
                }

                return false;
            }

            if (!this.gestureHandler().getGestureDetector().onTouchEvent(event)) {
                handleGestureTouch(event);
            }
        }

        return true;
    }

    private void handleGestureTouch(MotionEvent event) {
        // Masking with 0xFF removes the pointer index bits. An ACTION_UP with no active gesture
        // counts as a click; after a drag it commits the seek.
        switch (event.getAction() & 0xFF) {
            case MotionEvent.ACTION_UP: {
                if (this.gestureHandler().isIdle()) {
                    this.write(PlayerMessage.PLAYERVIEW_CLICK, null);
                } else {
                    this.gestureHandler().commitSeek();
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * Adds the first-run guide overlay with this controller as its touch listener, so touching it
     * calls dismissGuide through onTouch, and posts a task for 5 s later. The international view
     * is reused and added only when it is not attached; the LinearGuidePanel with id 112 is added
     * on every call.
     */
    protected final void showMediaGuide() {
        if (SettingModel.isInternationalVersion()) {
            if (this.mediaGuideView == null) {
                this.mediaGuideView = new MediaControllerGuide(this.host.getContext(), this);
            }
            this.mediaGuideView.setOnTouchListener(this);
            if (this.mediaGuideView.getParent() == null) {
                this.getPlayerView().addControlView(this.mediaGuideView);
            }
            this.mediaGuideView.postDelayed(new PlayerStartTask(this), 5000L);
        } else {
            if (this.guideView == null) {
                this.guideView = new LinearGuidePanel(112, this.host.getContext(), this);
            }
            this.guideView.setIcon("media_controller_fresher_guide.png").hideLoading();
            this.guideView.setOnTouchListener(this);
            this.getPlayerView().addControlView(this.guideView);
            this.guideView.postDelayed(new PlayerRetryTask(this), 5000L);
        }
    }

    /**
     * Moves to the next playlist URL, sets it as the data source and plays it. It does nothing
     * without a videoInfo or a next URL, and an empty URL or a failure during setup is ignored.
     */
    protected final void playVideoUri() {
        if ((this.videoInfo == null) || (!this.videoInfo.hasNext())) {
            return;
        }

        String currentUri = this.videoInfo.next();

        if (StringUtils.isEmpty(currentUri)) {
            return;
        }
        try {
            this.setDataSource(Uri.parse(currentUri));
            this.play();
        } catch (Exception localException) {
        }
    }

    /**
     * Builds the play-point key. A local URL is used as it is. A remote URL gets the title and a
     * fixed separator in front: title T and URL u give T<~a~:!1!>u. Returns null when there is no
     * current URL, when a remote video has no title, or when isLocalVideo throws. Requires a
     * non-null videoInfo.
     */
    private String getCurrentVideoUri() {
        String videoUri = null;
        String currentUri = this.videoInfo.current();

        if (currentUri != null) {
            try {
                if (!this.isLocalVideo()) {
                    String title = this.videoInfo.getTitle();
                    if (title == null) {
                        return videoUri;
                    }
                    currentUri = title + "<~a~:!1!>" + currentUri;
                }
            } catch (Exception localException) {
                currentUri = null;
            }
            videoUri = currentUri;
        }

        return videoUri;
    }

    /**
     * Seeks to 3 s before the saved point, only when that is positive and ahead of the current
     * position, then deletes the saved point so it is used once. A saved 90000 seeks to 87000; a
     * saved 2000 gives -1000, so there is no seek, but the point is still deleted.
     */
    private void restorePlayPoint() {
        String keyVlaue = getCurrentVideoUri();

        if (StringUtils.isEmpty(keyVlaue)) {
            return;
        }

        int savePoint = this.getSavedPlayPoint(keyVlaue) - 3000;

        if ((savePoint > 0) && (this.getCurrentPosition2() < savePoint)) {
            this.seekTo2(savePoint);
        }
        VideoPlayPointManager.getInstance().removePoint(keyVlaue);
    }

    /**
     * Replaces any pending auto-hide with one that fires in 5 s, so each call restarts the
     * countdown.
     */
    private void scheduleHideControls() {
        if (this.controlHandler != null) {
            this.controlHandler.removeMessages(0);

            Message msg = Message.obtain();

            msg.what = 0;
            this.controlHandler.sendMessageDelayed(msg, 5000L);
        }
    }

    /**
     * Replaces any pending stall check with one due after the given delay in ms.
     */
    private void scheduleStatusCheck(long after) {
        if (this.controlHandler != null) {
            this.controlHandler.removeMessages(3);

            Message msg = Message.obtain();

            msg.what = 3;
            this.controlHandler.sendMessageDelayed(msg, after);
        }
    }

    /**
     * Replaces any pending progress refresh, which keeps exactly one 250 ms loop running.
     */
    private void scheduleProgressUpdate(long after) {
        if (this.controlHandler != null) {
            this.controlHandler.removeMessages(1);

            Message msg = Message.obtain();

            msg.what = 1;
            this.controlHandler.sendMessageDelayed(msg, after);
        }
    }

    /**
     * Replaces any pending clock and battery refresh; code 2 then repeats every 60 s.
     */
    protected final void scheduleTimeUpdate(long after) {
        if (this.controlHandler != null) {
            this.controlHandler.removeMessages(2);

            Message msg = Message.obtain();

            msg.what = 2;
            this.controlHandler.sendMessageDelayed(msg, after);
        }
    }

    /**
     * The download button is hidden first, then the download area is shown only when the video is
     * not blocked, its duration is known and its URL is not an m3u or m3u8 playlist.
     */
    protected final void updateOfflineButton() {
        this.getPlayerView().hideDownloadButton();
        if ((this.videoInfo != null) && (!this.isOfflineBlocked()) && (this.getDuration2() > 0)
                && (!this.isM3u8Url())) {
            this.getPlayerView().showDownloadArea();
        }
    }

    protected final boolean isOfflineBlocked() {
        // Counts as blocked when access rules or videoInfo are missing, when the global button
        // rule is not 0, when the URL is empty, or when the rule for this URL is not 0.
        // Short-circuit order means getUrl is reached only after the null check.
        return (this.accessControl == null)
                || (this.videoInfo == null)
                || (this.accessControl.isResourceAccessible("ResHtml5OfflineVideoButton", null) != 0)
                || (StringUtils.isEmpty(this.videoInfo.getUrl()))
                || (this.accessControl.isResourceAccessible("ResHtml5OfflineVideo",
                        this.videoInfo.getUrl()) != 0);
    }

    /**
     * Replaces any pending code-5 control message with one delivered in 3 s.
     */
    protected final void clearPlayShown() {
        if (this.controlHandler != null) {
            this.controlHandler.removeMessages(5);

            Message msg = Message.obtain();

            msg.what = 5;
            this.controlHandler.sendMessageDelayed(msg, 3000L);
        }
    }

    /**
     * True only for a non-empty URL whose whitelist rule returns 0.
     */
    boolean isFlvCdWhitelisted(String url) {
        boolean bool = false;

        if ((this.accessControl != null) && (!StringUtils.isEmpty(url))) {
            bool = this.accessControl.isResourceAccessible("ResFlvCdWhiteList", url) == 0;
        }

        return bool;
    }

    /**
     * Posts PlayerRefreshTask after 2 s, only when isPlaybackPaused() holds and the guide flag is
     * still unset.
     */
    protected final void scheduleGuideShow() {
        if ((this.isPlaybackPaused())
                && (!SettingFlags.getFlag("4D55650F9BEFD4794F32A0D5ABB4568E"))) {
            this.getHandler().postDelayed(new PlayerRefreshTask(this), 2000L);
        }
    }

    /**
     * Runs near the end of the last URL. It needs a series, a duration of at least 65 s, a
     * follow-capable state and a next episode, and each mode fires once until its flag is reset.
     * PLAY first pauses and stops the current playback. If the dispatcher returns a non-empty list
     * or the network type is 2, TIPS shows a toast and PLAY starts the next episode. Otherwise
     * TIPS shows the play-next area, and PLAY leaves its flag unset.
     */
    private void checkNextEpisodePrompt(PlayMode mode) {
        if ((this.dramaData == null) || (this.getDuration2() < 65000L)) {
            return;
        }

        if (((PlayMode.TIPS == mode) && (this.tipsShown))
                || ((PlayMode.PLAY == mode) && (this.playShown))) {
            return;
        }

        if ((this.dramaData == null) || (this.videoInfo == null)
                || ((DramaFollowState.varietyCanFollow != this.dramaData.getFollowState())
                && (DramaFollowState.seriesCanFollow != this.dramaData.getFollowState()))) {
            return;
        }

        DramaEpisode episode = this.dramaData.getNextEpisode(this.videoInfo.getPageIndex());

        if (episode == null) {
            return;
        }

        if (PlayMode.PLAY == mode) {
            this.togglePlayPause();
            this.getPlayerState().stopPlayback();
        }
        ThemeManager.getInstance().getTheme();

        // Builds the toast text from three string resources around the next episode's id.
        String message = ResourceProvider.getString(1665) + ResourceProvider.getString(1661)
                + episode.getEpisodeId() + ResourceProvider.getString(1663);

        EpisodeDescribeID describeId = new EpisodeDescribeID();

        // Uses the current page index plus one, so page 4 asks about 5.
        describeId.episodeId = (this.videoInfo.getPageIndex() + 1);
        describeId.srcId = this.dramaData.getSourceId();
        describeId.videoId = this.dramaData.getVideoId();

        Message msg = Message.obtain();
        msg.what = 1538;
        msg.obj = describeId;

        Object returnObj = this.host.getDispatcher().dispatchSync(msg);

        List nextEpisodeList = null;
        // A returned object that is not a List is caught here and treated as no list.
        try {
            nextEpisodeList = (returnObj != null) ? (List) returnObj : null;
        } catch (Exception e) {
            nextEpisodeList = null;
        }

        if (((nextEpisodeList != null) && (nextEpisodeList.size() != 0))
                || (2 == SystemHelper.getInstance().getCurNetworkType())) {
            if (PlayMode.TIPS == mode) {
                ToastManager.getInstance().showToast(message, 0);
                this.tipsShown = true;
            } else if (PlayMode.PLAY == mode) {
                this.playShown = true;
                this.playNextVideo();
            }
        } else if (PlayMode.TIPS == mode) {
            this.getPlayerView().showPlayNextEpisodeArea();
            this.tipsShown = true;
        }
    }

    protected final void clearTipsShown() {
        this.tipsShown = false;
    }

    protected final void clearPlayShownFlag() {
        this.playShown = false;
    }

    /**
     * Progress tick. It reads the position, stores the duration once it is first known, and passes
     * the progress to the gesture handler, videoInfo and the subclass. On the last URL with a
     * known duration, under 2 s left triggers the PLAY prompt and 2–5 s left triggers TIPS. With a
     * duration of 120000, position 116000 leaves 4000 and gives TIPS; 118500 leaves 1500 and gives
     * PLAY.
     */
    private void updatePlayProgress() {
        if (this.videoInfo == null) {
            return;
        }
        int progress = this.getCurrentPosition2();

        if ((progress > 0) && (this.getDuration2() > 0) && (this.videoInfo.getDuration() <= 0)) {
            this.videoInfo.setDuration(this.getDuration2());
            this.gestureHandler().setDuration(this.getDuration2());
        }

        this.gestureHandler().setProgress(progress);
        this.videoInfo.setPosition(progress);
        this.onDramaChanged(progress);
        if ((this.getDuration2() > 0) && (!this.videoInfo.hasNext())
                && (this.videoInfo.current() != null)) {
            if (this.getDuration2() - progress < 2000L) {
                this.checkNextEpisodePrompt(PlayMode.PLAY);
            } else if (this.getDuration2() - progress <= 5000L) {
                this.checkNextEpisodePrompt(PlayMode.TIPS);
            }
        }
    }

    /**
     * Updates the clock text, then picks a battery icon: above 70 full, above 30 medium, above 0
     * low. Everything else, including the -1 returned while charging, gets the charging icon.
     */
    protected final void updateBatteryAndTime() {
        this.getPlayerView().setCurrentTimeText(this.timeFormat.format(new Date()));

        float batteryLevel = this.getBatteryLevel();

        if (batteryLevel > 70.0F) {
            this.getPlayerView().setBatteryIcon("media_image_battery_full.png");
        } else if (batteryLevel > 30.0F) {
            this.getPlayerView().setBatteryIcon("media_image_battery_medium.png");
        } else if (batteryLevel > 0.0F) {
            this.getPlayerView().setBatteryIcon("media_image_battery_low.png");
        } else {
            this.getPlayerView().setBatteryIcon("media_image_battery_charging.png");
        }
    }

    protected final Handler getHandler() {
        if (this.handler == null) {
            this.handler = new Handler();
        }

        return this.handler;
    }

    protected final PlayList getVideoInfo() {
        return this.videoInfo;
    }

    protected final DramaSeries getDramaData() {
        return this.dramaData;
    }

    /**
     * Every change, including clearing to null, is announced to the dispatcher with code 1529 when
     * a dispatcher exists.
     */
    private void setDramaData(DramaSeries drama) {
        this.dramaData = drama;
        DramaSeries current = this.dramaData;
        if (this.host.getDispatcher() != null) {
            this.host.getDispatcher().sendSync(1529);
        }
    }

    @Override
    public void notify(AppEvent arg0) {
        // The network-related app event registered in the constructor runs the check again, which
        // may pause a playing remote video.
        if (EventDispatcher.EVENT_TYPE_12 == arg0.type) {
            this.checkNonWifiNetwork();
        }
    }

    // Intentionally empty.
    protected static void noOp() {
    }

    /**
     * Decides whether to pause for a mobile-data prompt. shouldResume is cleared first and set
     * back to true when playback is already paused or there is no network. The method returns
     * early on Wi-Fi, for local video, or when the do-not-show flag is set. Otherwise it pauses
     * and builds a dialog with a checkbox note and continue and cancel buttons. Exceptions are
     * caught and end the check.
     */
    private void checkNonWifiNetwork() {
        try {
            this.shouldResume = false;
            if (PlayStatus.pause == this.playStatus) {
                this.shouldResume = true;
                String msg = "AbstractVideoPlayerController[" + (this.hashCode()) + "]: onNonWifiNetworkProcess[pausing] : yes";
                return;
            }

            String msg = "AbstractVideoPlayerController[" + (this.hashCode()) + "]: onNonWifiNetworkProcess[pausing] : no";
            if (!NetworkUtils.isNetworkConnected()) {
                this.shouldResume = true;
                String msg2 = "AbstractVideoPlayerController[" + (this.hashCode()) + "]: onNonWifiNetworkProcess[network not-valid]: yes";
                return;
            }

            String msg2 = "AbstractVideoPlayerController[" + (this.hashCode()) + "]: onNonWifiNetworkProcess[network not-valid]: no";

            if (SystemHelper.getInstance().networkTypeIsWifi()) {
                String msg3 = "AbstractVideoPlayerController[" + (this.hashCode()) + "]: onNonWifiNetworkProcess[wifi]: yes";
                return;
            }

            String msg3 = "AbstractVideoPlayerController[" + (this.hashCode()) + "]: onNonWifiNetworkProcess[wifi]: no";

            // isLocalVideo throws when there is no videoInfo or the current URL is empty; the
            // outer catch absorbs that.
            if (this.isLocalVideo()) {
                String msg4 = "AbstractVideoPlayerController[" + (this.hashCode()) + "]: onNonWifiNetworkProcess[localVideo]: yes";
                return;
            }

            String msg4 = "AbstractVideoPlayerController[" + (this.hashCode()) + "]: onNonWifiNetworkProcess[localVideo]: no";

            if (SettingFlags.getFlag("C65F60D5D02BD88A38F80235622D1A56")) {
                String msg5 = "AbstractVideoPlayerController[" + (this.hashCode())
                        + "]: onNonWifiNetworkProcess[no more tips]: yes";

                return;
            }

            String msg5 = "AbstractVideoPlayerController[" + (this.hashCode()) + "]: onNonWifiNetworkProcess[no more tips]: no";

            this.pause2();
            ThemeManager.getInstance().getTheme();

            SimpleDialog dialog = SimpleDialog.create(this.host.getContext(), ResourceProvider.getString(1671));
            dialog.setIconName(ResourceProvider.getString(1670));
            // The note is added with neutralButtonId as its id, which is how saveNoMoreTipsFlag
            // finds the checkbox later.
            dialog.addNote(ResourceProvider.getString(1672), CustomDialog.neutralButtonId);
            dialog.addButton(ResourceProvider.getString(1673), CustomDialog.yesButtonId);
            dialog.addItem(ResourceProvider.getString(1674), CustomDialog.noButtonId);
            dialog.getWrapper().setHighlightButton(CustomDialog.noButtonId);
            dialog.setButtonListener(new DialogCallbackHandler(this));
            dialog.setKeyListener(new DialogBackKeyHandler(this));
            // The slot is static and shared, so while another instance's dialog is pending, this
            // one is built but not shown.
            if (confirmDialog == null) {
                confirmDialog = dialog;
                dialog.show();
            }
        } catch (Exception e) {
            String errMessage = "onNoWifiNetworkProcess[error]:" + e.getMessage();

        }
    }

    /**
     * Finds the checkbox added by addNote under neutralButtonId and stores its checked state in
     * the flag that checkNonWifiNetwork tests. Does nothing for a null dialog or a missing
     * checkbox.
     */
    protected static void saveNoMoreTipsFlag(CustomDialog dialog) {
        if (dialog == null) {
            return;
        }

        CheckBox checkbox = (CheckBox) dialog.findViewById(CustomDialog.neutralButtonId);
        if (checkbox == null) {
            return;
        }

        SettingFlags.setFlag("C65F60D5D02BD88A38F80235622D1A56", checkbox.isChecked());
    }

    /**
     * Continue choice: resumes playback, dismisses the dialog and empties the shared slot.
     * shouldResume becomes false, so later changes to playing skip the check until something sets
     * it back to true.
     */
    protected final void onDialogContinue(CustomDialog dialog) {
        play();
        if (dialog != null) {
            dialog.dismiss();
        }

        confirmDialog = null;
        this.shouldResume = false;
    }

    /**
     * Cancel choice: stops when isPlaybackPaused() holds, then pauses, dismisses the dialog and
     * empties the shared slot. shouldResume becomes true, so the next change to playing checks
     * again.
     */
    protected final void onDialogCancel(Dialog dialog) {
        if (this.isPlaybackPaused()) {
            this.stop();
        }

        this.pause2();
        if (dialog != null) {
            dialog.dismiss();
        }

        confirmDialog = null;
        shouldResume = true;
    }

    private boolean isLocalVideo() {
        boolean result = true;

        if (this.videoInfo == null) {
            throw new RuntimeException();
        }
        String videoUrl = this.videoInfo.current();
        if (StringUtils.isEmpty(videoUrl)) {
            throw new RuntimeException();
        }

        if (!videoUrl.startsWith("file")) {
            Uri currentUri = Uri.parse(videoUrl);
            if (currentUri != null) {
                String schemeStr = currentUri.getScheme();
                if ((schemeStr != null) && (!"file".equals(schemeStr.toLowerCase()))) {
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Builds the series title, a space, then the episode name. For the series-follow state the
     * name is wrapped in two string resources as prefix and suffix. Returns null when there is no
     * series, the id is unknown, or the series has no title.
     */
    protected final String getDramaTitle(int episodeId) {
        String title = null;
        if (this.dramaData == null) {
            return title;
        }

        DramaEpisode episode = this.dramaData.getEpisodeById(episodeId);
        if ((episode == null) || (this.dramaData.getTitle() == null)) {
            return title;
        }

        if (DramaFollowState.seriesCanFollow == this.dramaData.getFollowState()) {
            ThemeManager.getInstance().getTheme();
            String issue = ResourceProvider.getString(1661);
            ThemeManager.getInstance().getTheme();
            String sets = ResourceProvider.getString(1663);

            title = this.dramaData.getTitle() + " " + issue + episode.getName() + sets;
        } else {
            title = this.dramaData.getTitle() + " " + episode.getName();
        }

        return title;
    }

    /**
     * Clears the series and hides the drama entry. requestEpisodes then fetches it again, because
     * it only runs while dramaData is null.
     */
    protected final void resetDramaData() {
        this.dramaData = null;
        this.getPlayerView().hideDramaEnter();
        this.requestEpisodes();
    }

    public final boolean isLoading() {
        return this.getPlayerView().isLoadingShowing();
    }

    /**
     * The window and context menu callbacks below, and the handleMessage pair, take no action;
     * messages() returns null.
     */
    @Override
    public void onWindowExitEvent(boolean arg0) {
    }

    @Override
    public void onWindowStateChange(byte arg0) {
    }

    @Override
    public boolean onWindowKeyEvent(int arg0, KeyEvent arg1) {
        return false;
    }

    @Override
    public void onContextMenuHide() {
    }

    @Override
    public void onContextMenuItemClick(ContextMenuItem arg0, Object arg1) {
    }

    @Override
    public void onContextMenuShow() {
    }

    @Override
    public void handleMessage(Message arg0) {
    }

    @Override
    public Object handleMessageSync(Message arg0) {
        return null;
    }

    @Override
    public ArrayList messages() {
        return null;
    }

    protected final void resetControls() {
        if (this.getPlayerView() != null) {
            this.getPlayerView().refreshState();
        }
    }

    @Override
    public final boolean isPlaying() {
        // Reflects the logical status set by applyPlayStatus, not a query to the media player.
        return this.playStatus == PlayStatus.playing;
    }

    /**
     * Handles the key codes of Android's Back (4), volume up (24) and volume down (25). Back
     * records stats and session timing when isPlaybackPaused() holds. It consumes the key only by
     * closing an open drama panel, and marks any in-flight FLV request cancelled so onEmpty shows
     * no error dialog. Volume keys are always consumed, and every key not consumed goes to
     * handleUnhandledKey.
     */
    @Override
    public final boolean isEnabled(int keyCode) {
        boolean result = true;
        switch (keyCode) {
            case 4: {
            	if(this.isPlaybackPaused()){
	                PlayerStats.recordActionButton(ViewAction.BACK);
	                PlaybackSession.getInstance().setDuration(System.currentTimeMillis());
	                if (this.videoInfo != null) {
	                    PlaybackSession.getInstance().setVideoUrl(this.videoInfo.getUrl());
	                }
            	}
                if ((this.getPlayerView() == null) || (!this.getPlayerView().isDramaPanelShowing())) {
                    result = false;
                } else {
                    this.getPlayerView().closeDramaPanel();
                }
                // peekTask leaves the request queued; only its load state changes.
                MediaRequest request = VideoTaskQueue.getInstance().peekTask(RequestType.FLV);
                if ((request != null) && (request instanceof DramaRequest)
                        && (LoadState.REQUESTING == request.getLoadState())) {
                    request.setLoadState(LoadState.CANCLE);
                }
                break;
            }
            case 24: {
                this.adjustVolume(1);
                break;
            }
            case 25: {
                this.adjustVolume(-1);
                break;
            }
            default: {
                result = false;
            }
        }

        if (!result) {
            result = handleUnhandledKey(keyCode);
        }
        return result;
    }

    /**
     * Hook for subclasses to consume keys this class does not; the default consumes nothing.
     */
    protected boolean handleUnhandledKey(int keyCode) {
        return false;
    }

    /**
     * Pushes the current duration to the gesture handler before a progress update, so seek
     * gestures know the range.
     */
    protected final void syncProgress() {
        this.gestureHandler().setDuration(this.getDuration2());
        this.updatePlayProgress();
    }

    /**
     * Has no effect until the player view exists. Shows the controls, hides the big play button
     * and loading, and restarts the timers. It then moves the music stream (3) one step up or down
     * with no system UI (flags 0) and shows the level as a percentage. Seven of 15 steps shows 46.
     * The overlay hides after 1.5 s.
     */
    private void adjustVolume(int direction) {
        if (this.playerView == null) {
            return;
        }

        this.getPlayerView().show();
        this.getPlayerView().setBigPlayHidden(true);

        this.getPlayerView().hideBigPlayButton();

        this.hideLoadingView();
        if (this.getPlayerView().isPlaying()) {
            this.scheduleHideControls();
        }
        this.scheduleProgressUpdate(250L);
        AudioManager audiomanager = (AudioManager) this.host.getContext().getSystemService("audio");

        audiomanager.adjustStreamVolume(3, direction, 0);

        float streamVolume = Float.valueOf(audiomanager.getStreamVolume(3));
        float streamMax = Float.valueOf(audiomanager.getStreamMaxVolume(3));

        float progrss = streamVolume / streamMax;
        this.getPlayerView().showVolume((int) (progrss * 100F));

        if (this.controlHandler != null) {
            this.controlHandler.removeMessages(4);

            Message msg = Message.obtain();
            msg.what = 4;
            this.controlHandler.sendMessageDelayed(msg, 1500L);
        }
    }

    protected final boolean isM3u8Url() {
        boolean isM3u8 = false;

        if (this.videoInfo != null) {
            String url = this.videoInfo.current();

            if (url != null) {
                URL tmpUrl = null;
                try {
                    tmpUrl = new URL(url);
                } catch (Exception e) {

                }
                if (tmpUrl != null) {
                    String path = tmpUrl.getPath();

                    if ((path.toLowerCase().endsWith(".m3u8"))
                            || (path.toLowerCase().endsWith(".m3u"))) {
                        isM3u8 = true;
                    }
                }
            }
        }

        return isM3u8;
    }

}
