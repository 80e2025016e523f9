/*
 * Builds and drives the controls overlaid on a video: an inflated layout of bars and buttons, a
 * centered big play button and a lazily created loading spinner, all stacked in one FrameLayout.
 * Visibility and icon choices are recomputed from the PlayerState set through setPlayer (isLoading
 * and isPlaybackPaused) and from the local playing flag, so setPlayer and setMessenger are
 * expected to run before show, hide and layout updates can do their full work. Requests to the
 * wider player, such as navigation bar changes, episode playback and downloads, go out as
 * messenger.write calls, and data such as the drama series is pulled with messenger.read. The
 * drama panel is built on demand with view ids that other methods find again through findViewById;
 * it slides in from the right and slides back out when hidden. Tab changes and refresh start
 * background threads that load lists.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.webkit.utils.DeviceInfo;
import com.uc.util.StringUtils;
import com.uc.androidaddon.Refreshable;
import com.uc.framework.WindowHelper;
import com.uc.framework.resources.DrawableUtils;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.StringUtils;
import com.uc.util.Utilities;
import com.uc.widget.SpanChangeListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 视频播放界面的控制视频控制的View
 * 
 */
public final class MediaControllerView extends FrameLayout implements
		Refreshable, DramaSelectListener, SpanChangeListener {

	private Context context = null;
	/**
	 * Root of the inflated media_controller layout; every bar, button and divider below is looked
	 * up inside it, and showControls and hideControls fade or toggle it as a whole.
	 */
	private View controllerView = null;

	private View topBar = null;
	private View bottomBar = null;
	/**
	 * Center hint block shared by the volume display and the loading state; hideControls leaves it
	 * visible while the player is loading.
	 */
	View centerView = null;
	private View playNextEpisodeArea = null;

	private ProgressBar loadingProgress = null;
	/**
	 * Centered big play button created in code rather than inflated; its size and icon depend on
	 * whether the player is paused, and bigPlayHidden can keep it gone.
	 */
	ImageButton bigPlayButton = null;
	ImageButton pauseButton = null;
	private ImageButton shareButton = null;
	private TextView controlTitle = null;
	private TextView currentTimeText = null;
	private ImageView batteryIcon = null;
	private ImageView fullscreenButton = null;
	private Button downloadVideoButton = null;
	private Button addFavButton = null;
	/**
	 * Channel to the player: write sends a PlayerMessage with an argument and read fetches a
	 * PlayerProperty value. It stays null until setMessenger, and most callers check for null
	 * before using it.
	 */
	DramaSettings messenger = null;
	private TextView playNextEpisodeText = null;
	private Button playNextEpisodeButton = null;
	private View rightCenterArea = null;
	private Button selectDramaEnterButton = null;
	private View rightCenterAreaDivider = null;
	private View selectDramaLeftDivider = null;
	private View selectDramaRightDivider = null;

	private ImageView centerImage = null;
	private TextView centerText = null;

	/**
	 * When true, showBigPlayButton forces the big button GONE; hideVolume clears it and restores
	 * the button unless the player is loading.
	 */
	private boolean bigPlayHidden = false;

	Handler handler;

	/**
	 * Local play flag fed by setPlaying; updatePlayIcon reads it to pick the pause button's
	 * drawable.
	 */
	private boolean playing = false;

	/**
	 * Cleared on each touch release and on every hide that finds the controls visible.
	 */
	protected boolean controlsVisible;

	/**
	 * 缓存的右边margin
	 */
	private int cachedRightMargin = 0;

	/**
	 * Source of loading and paused state; while it is null the big play button is never made
	 * visible and updateFullscreenLayout returns at once.
	 */
	PlayerState player = null;

	/**
	 * Static form of hideControls(true), taking the view as an argument and hiding it with the 300
	 * ms fade.
	 */
	static void hideControlsAnimated(MediaControllerView view) {
		view.hideControls(true);
	}

	/**
	 * 剧集面板展开后：注册下载添加监听并选中第一个tab
	 */
	static void onDramaPanelShown(MediaControllerView view) {
		// Registers this view as the receiver of download-add notifications while the panel is
		// open; onDramaPanelHidden sends the matching unregister.
		if (view.messenger != null) {
			view.messenger.write(PlayerMessage.REGIST_DOWNLOAD_ADD, view);
		}
		// Finds the tab view by the id showDramaPanel gave it and selects tab 0, which is the
		// episode select tab because it is always added first.
		View tabView = view.findViewById(R.id.drama_view_download_list_tab);
		if (tabView != null && tabView instanceof VideoTabView) {
			((VideoTabView) tabView).selectTab(0, false);
		}
	}

	/**
	 * 剧集面板收起后：取消下载添加监听，未在播放时显示控制器
	 */
	static void onDramaPanelHidden(MediaControllerView view) {
		// Unregisters to mirror onDramaPanelShown, then fades the controls back in only when the
		// player reports a Boolean false playing status; a null or non-Boolean value leaves them
		// as they are.
		if (view.messenger != null) {
			view.messenger.write(PlayerMessage.UNREGIST_DOWNLOAD_ADD, view);
			Object playingStatus = view.messenger
					.read(PlayerProperty.IS_PLAYING_STATUS);
			if (playingStatus != null && playingStatus instanceof Boolean
					&& !(Boolean) playingStatus) {
				view.showControls(true);
			}
		}
	}

	public MediaControllerView(Context context) {
		super(context);
		this.context = context;
		handler = new Handler();

		this.controllerView = LayoutInflater.from(this.context).inflate(
				R.layout.media_controller, null);
		addView(this.controllerView);

		// Added after the inflated layout, so FrameLayout draws it above the bars; the spinner
		// added next sits above both.
		this.bigPlayButton = new ImageButton(this.context);
		this.bigPlayButton.setBackgroundColor(0);
		int i = (int) this.context.getResources().getDimension(
				R.dimen.media_controller_play_button_big_height_width);
		FrameLayout.LayoutParams bigPlayParams = new FrameLayout.LayoutParams(
				i, i);
		// 17 is Gravity.CENTER, which centers the button in this FrameLayout.
		bigPlayParams.gravity = 17;
		addView(this.bigPlayButton, bigPlayParams);

		View loadingView = getLoadingView();
		FrameLayout.LayoutParams loadingLayoutParams = new FrameLayout.LayoutParams(
				-2, -2);
		loadingLayoutParams.gravity = 17;
		addView(loadingView, loadingLayoutParams);

		this.playing = false;

		// These lookups search the layout added above; ids missing from it give null fields, and
		// some later code checks for that.
		this.topBar = findViewById(R.id.controller_top);
		this.bottomBar = findViewById(R.id.controller_bottom);
		this.centerView = findViewById(R.id.controller_center);
		this.centerView.setBackgroundDrawable(ThemeManager.getInstance()
				.getResourceProvider().getDrawable("media_center_block_bg.9.png"));
		this.playNextEpisodeArea = findViewById(R.id.play_next_episode_area);

		this.pauseButton = ((ImageButton) findViewById(R.id.pause));
		this.shareButton = ((ImageButton) findViewById(R.id.share));
		this.currentTimeText = ((TextView) findViewById(R.id.current_time));
		this.currentTimeText.setText("--:--");
		this.batteryIcon = ((ImageView) findViewById(R.id.battery_status));
		this.batteryIcon.setImageDrawable(loadDrawable("media_image_battery_full.png"));
		this.fullscreenButton = ((ImageView) findViewById(R.id.fullscreen));
		this.downloadVideoButton = ((Button) findViewById(R.id.download_video));
		this.addFavButton = ((Button) findViewById(R.id.addfav_video));
		this.controlTitle = ((TextView) findViewById(R.id.control_title));
		this.playNextEpisodeText = (TextView) findViewById(R.id.play_next_episode_text);
		this.playNextEpisodeButton = (Button) findViewById(R.id.play_next_episode_button);

		this.rightCenterArea = findViewById(R.id.right_center_area);
		this.selectDramaEnterButton = (Button) findViewById(R.id.select_drama_enter_button);

		this.rightCenterAreaDivider = findViewById(R.id.right_center_area_divider);
		this.selectDramaLeftDivider = findViewById(R.id.select_drama_enter_button_left_divider);
		this.selectDramaRightDivider = findViewById(R.id.select_drama_enter_button_right_divider);

		this.centerImage = (ImageView) findViewById(R.id.center_image);
		this.centerText = (TextView) findViewById(R.id.center_text);

		// These start-up calls put every optional element into its hidden state. hideLoading ends
		// in showBigPlayButton, which reads the big button's layout params, so it must run after
		// the addView above. With player still null, the button is sized and given its normal
		// icon, but its visibility is left unchanged.
		hideLoading();
		updatePlayIcon();
		updateBigPlayIcon();
		hidePlayNextEpisodeArea();
		hideDownloadButton();
		hideDramaEnter();
		hideNextEpisodeArea();
		if (rightCenterArea != null) {
			rightCenterArea.setVisibility(View.GONE);
		}

		if (downloadVideoButton != null) {
			ThemeManager.getInstance().getResourceProvider();
			downloadVideoButton.setText(ResourceProvider.getString(1654));
		}
		if (addFavButton != null) {
			ThemeManager.getInstance().getResourceProvider();
			addFavButton.setText(ResourceProvider.getString(1655));
		}
		if (selectDramaEnterButton != null) {
			ThemeManager.getInstance().getResourceProvider();
			selectDramaEnterButton.setText(ResourceProvider.getString(1656));
		}

		if (playNextEpisodeText != null) {
			ThemeManager.getInstance().getResourceProvider();
			playNextEpisodeText.setText(ResourceProvider.getString(1657));
		}
		if (playNextEpisodeButton != null) {
			ThemeManager.getInstance().getResourceProvider();
			playNextEpisodeButton.setText(ResourceProvider.getString(1658));
		}

		// A single touch listener instance is shared by the pause button and the big play button.
		ControllerTouchListener listener = new ControllerTouchListener(this);
		this.pauseButton.setOnTouchListener(listener);
		this.bigPlayButton.setOnTouchListener(listener);

		this.fullscreenButton
				.setOnClickListener(new FullScreenButtonClickListener(this));

		this.shareButton.setOnClickListener(new ShareClickListener(this));
		this.downloadVideoButton
				.setOnClickListener(new DownloadButtonClickListener(this));
		this.selectDramaEnterButton.setOnClickListener(new StatsClickListener(this));
		this.addFavButton.setOnClickListener(new AddFavClickListener(this));
		this.playNextEpisodeButton.setOnClickListener(new PlayNextClickListener(this));
		this.controlsVisible = false;
	}

	/**
	 * 接口设置
	 * 
	 * @param messenger
	 */
	public final void setMessenger(DramaSettings messenger) {
		this.messenger = messenger;
	}

	public final void setPlayer(PlayerState player) {
		this.player = player;
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
		// Every finger release clears controlsVisible before the event goes on to the children as
		// usual.
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			this.controlsVisible = false;
		}
		return super.dispatchTouchEvent(motionEvent);
	}

	/**
	 * 显示
	 */
	public final void show() {
		// Unanimated show, which also refreshes the button state.
		showControls(false);
	}

	/**
	 * 显示
	 */
	public final void showControls(boolean animate) {
		if (this.controllerView != null) {
			if (animate) {
				View contrView = this.controllerView;
				// Cancels a fade that is still running, so the new fade-in does not compete with
				// an old animation on the same view.
				if (contrView.getAnimation() != null) {
					contrView.getAnimation().cancel();
					contrView.clearAnimation();
				}
				// The fade-in runs 100 ms, a third of the 300 ms fade-out in hideControls.
				AlphaAnimation alpAnimation = new AlphaAnimation(0.0F, 1.0F);
				alpAnimation.setDuration(100L);
				alpAnimation
						.setAnimationListener(new HideViewAnimationListener(
								this, contrView));
				contrView.setAnimation(alpAnimation);
				alpAnimation.start();
			} else {
				controllerView.setVisibility(View.VISIBLE);
				// Without hardware acceleration, the view is redrawn explicitly after it becomes
				// visible.
				if (!Utilities.isViewHardwareAccelerated(controllerView)) {
					controllerView.invalidate();
				}
				// Shows or hides the big play button based on the current loading state, focuses
				// the title and slides away any open drama panel.
				refreshState();
				// 全屏播放时显示导航栏
				if (player != null && player.isPlaybackPaused()) {
					showNavigationBar();
				}
			}
		}
	}

	/**
	 * 隐藏
	 */
	public final void hide() {
		hideControls(true);
	}

	/**
	 * 隐藏
	 * 
	 * @param animate
	 */
	public final void hideControls(boolean animate) {
		// Acts only while the controller is VISIBLE; hiding a controller that is already hidden
		// does nothing, including the messenger write.
		if ((this.controllerView != null) && (this.controllerView != null)
				&& (this.controllerView.getVisibility() == View.VISIBLE)) {
			this.controlsVisible = false;
			if (animate) {
				View playNextView = this.controllerView;
				// Fades from opaque to transparent over 300 ms.
				AlphaAnimation alpAnimation = new AlphaAnimation(1.0F, 0.0F);
				alpAnimation.setDuration(300L);
				alpAnimation
						.setAnimationListener(new ShowViewAnimationListener(
								this, playNextView));
				playNextView.setAnimation(alpAnimation);
				alpAnimation.start();
			} else if (this.controllerView != null) {
				// The immediate path hides the whole layout in one step.
				controllerView.setVisibility(View.GONE);
				// 不在loading时隐藏中间区域
				if (player != null && !player.isLoading()) {
					centerView.setVisibility(View.GONE);
				}

				// 移除关闭播放页消息
				removeHidePlayerViewMessage();

				// 全屏播放时隐藏导航栏
				if (player != null && player.isPlaybackPaused()) {
					hideNavigationBar();
				}
			}
		}
	}

	/**
	 * 移除关闭播放页消息
	 */
	final void removeHidePlayerViewMessage() {
		// Does nothing before setMessenger.
		if (messenger != null) {
			messenger.write(PlayerMessage.REMOVE_HIDE_PLAYE_VIEW_MESSAGE, null);
		}
	}

	/**
	 * 判断控制是否显示
	 */
	public final boolean isControllerShowing() {
		// True only when the layout is both attached under a parent and VISIBLE.
		return (this.controllerView != null)
				&& (this.controllerView.getParent() != null)
				&& (this.controllerView.getVisibility() == View.VISIBLE);
	}

	/**
	 * 刷新状态
	 */
	final void refreshState() {
		// 如果当前处在loading状态则隐藏大播放按钮，否则显示大播放按钮
		if (player != null && (!player.isLoading() && !isLoadingShowing())) {
			// A player that is loading, a visible spinner or a null player all lead to
			// hideBigPlayButton; only a known, idle player with no spinner gets showBigPlayButton,
			// which still honours bigPlayHidden.
			showBigPlayButton();
		} else {
			hideBigPlayButton();
		}
		focusTitle();
		hideDramaPanel();
	}

	/**
	 * 显示剧集分页面板
	 */
	public final void showDramaPanel() {
		// Nothing is built before setMessenger or when DRAMA_DATA is missing.
		if (this.messenger == null) {
			return;
		}

		DramaSeries series = null;
		if (this.messenger != null) {
			// A value of another type makes the cast throw; the exception is swallowed, and the
			// method returns at the null check below.
			try {
				series = (DramaSeries) this.messenger
						.read(PlayerProperty.DRAMA_DATA);
			} catch (Exception e) {
			}

		}
		if (series == null) {
			return;
		}

		// -1 means no current episode is known; the value is passed to the select tab as its
		// playing position.
		int selectedDramaIndex = -1;
		Object selectedDramaIndexObject;
		if (this.messenger != null) {
			selectedDramaIndexObject = this.messenger
					.read(PlayerProperty.CURRENT_DRAMA_INDEX);
			if ((selectedDramaIndexObject != null)
					&& ((selectedDramaIndexObject instanceof Integer))) {
				selectedDramaIndex = ((Integer) selectedDramaIndexObject)
						.intValue();
			}
		}

		// Assembles the tab list: the episode select tab always, and the download tab only when
		// the page is not flagged in the download black list.
		DramaData dramaData = new DramaData();
		List<DramaRecord> downloadTabItems = new ArrayList<DramaRecord>();

		// tab项：选集界面
		DramaRecord selectTabItem = new DramaRecord();
		// setProgress stores the view id that the tab's DramaView will receive, read back with
		// getProgress in the loop below.
		selectTabItem.setProgress(R.id.drama_view_select_drama_view);
		DramaView.getThemeManager();
		selectTabItem.setName(ResourceProvider.getString(1659));
		selectTabItem.setSource(DramaMode.selectDrama);
		downloadTabItems.add(selectTabItem);

		// tab项：下载界面
		if (messenger != null
				&& !(Boolean) messenger
						.read(PlayerProperty.CURRENT_VIDEO_INFO_PAGE_URL_IS_IN_DOWNLOAD_BLACK_LIST)) {
			// The download tab gets its own view id and DramaMode.downloadDrama, so its DramaView
			// is built in download mode.
			DramaRecord downloadTabItem = new DramaRecord();
			downloadTabItem.setProgress(R.id.drama_view_download_drama_view);
			DramaView.getThemeManager();
			downloadTabItem.setName(ResourceProvider.getString(1660));
			downloadTabItem.setSource(DramaMode.downloadDrama);
			downloadTabItems.add(downloadTabItem);
		}

		// Two items means the download tab was added; only then is the custom stat recorded.
		if (downloadTabItems.size() >= 2) {
			StatsModel.addCustomStats("kn_4");
		}
		dramaData.setItems(downloadTabItems);
		dramaData.setSeries(series);

		DramaFollowState followState = dramaData.getSeries()
				.getFollowState();
		// The panel is built only when the series has a follow state other than cannotFollow and
		// unknown; otherwise the method ends without showing anything.
		if ((DramaFollowState.cannotFollow != followState)
				&& (DramaFollowState.unknown != followState)) {
			// 以下构造剧集面板，用于进入动画
			ThemeManager.getInstance().getResourceProvider();
			final FrameLayout dramaGroup = new FrameLayout(getContext());
			// isDramaPanelShowing and hideDramaPanel find the panel by this id, and
			// onDramaPanelShown finds the tab view by the id set below.
			dramaGroup.setId(R.id.drama_view);
			dramaGroup.setOnClickListener(new ToggleClickListener(this));

			VideoTabView tabView = new VideoTabView(getContext());
			tabView.setId(R.id.drama_view_download_list_tab);
			tabView.setTabListener(this);

			tabView.setTitleBarHeight((int) ResourceProvider.getDimension(R.dimen.drama_view_tab_title_bar_height));
			tabView.setBackgroundColor(ResourceProvider.getColor("drama_view_bg_color"));
			tabView.setDividerDrawable((Drawable) null);
			tabView.setupTitleBar();
			tabView.setTitleTextSize((int) ResourceProvider.getDimension(R.dimen.drama_view_tab_title_font_size));
			// Index 0 sets the default look and index 1 the selected look, for both the title text
			// color and the title background.
			tabView.setTitleTextColor(0,
					ResourceProvider.getColor("drama_view_tab_title_default_font_color"));
			tabView.setTitleTextColor(1,
					ResourceProvider.getColor("drama_view_tab_title_selected_font_color"));
			tabView.setTitleBackground(0,
					new ColorDrawable(ResourceProvider
							.getColor("drama_view_drama_title_default_bg_color")));
			tabView.setTitleBackground(1,
					new ColorDrawable(ResourceProvider
							.getColor("drama_view_drama_title_selected_bg_color")));

			TextView closeButton = new TextView(getContext());
			closeButton.setBackgroundDrawable(loadDrawable("drama_view_close_btn_selector.xml"));
			// The close button is square, sized from drama_view_tab_close_btn_size, and centered
			// (gravity 17) in the tab title bar.
			int closeButtonSize = (int) ResourceProvider
					.getDimension(R.dimen.drama_view_tab_close_btn_size);
			FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(
					closeButtonSize, closeButtonSize);
			closeButtonParams.gravity = 17;
			tabView.addTitleBarView(closeButton, closeButtonParams);
			closeButton.setOnClickListener(new ToggleClickListenerAlt(this));
			Iterator<?> itr = dramaData.getItems().iterator();
			DramaView dramaView = null;
			while (itr.hasNext()) {
				DramaRecord dramaInfo = (DramaRecord) itr.next();

				// One DramaView is created per tab item, each built from the same series with this
				// view as its listener; only the select tab receives the playing position.
				dramaView = new DramaView(getContext(), dramaData.getSeries(), this,
						dramaInfo.getSource());
				dramaView.setId(dramaInfo.getProgress());
				if (DramaMode.selectDrama == dramaInfo.getSource()) {
					dramaView.setPlayingPosition(selectedDramaIndex);
				}
				dramaView.restorePlaying();
				tabView.addTab(dramaView, dramaInfo.getName());
			}
			tabView.setDividerDrawable(new ColorDrawable(0));
			int j = (int) ResourceProvider
					.getDimension(R.dimen.drama_view_width);
			// -1 is MATCH_PARENT, so the panel is drama_view_width wide and full height.
			int i = -1;
			FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
					j, i);
			// 5 is Gravity.RIGHT, which pins the panel to the right edge.
			panelParams.gravity = 5;
			dramaGroup.addView(
					tabView, panelParams);

			int k = 0;
			j = (int) ResourceProvider
					.getDimension(R.dimen.drama_view_width);

			i = j;
			TranslateAnimation slideAnimation;
			// Moves from drama_view_width pixels right of its final place to that place over 200
			// ms, so the panel enters from the right edge. For example, with a width of 300 px it
			// starts at x offset 300 and ends at 0.
			slideAnimation = new TranslateAnimation(i, k, k, k);
			slideAnimation.setDuration(200L);
			slideAnimation
					.setAnimationListener(new FadeOutAnimationListener(
							this, dramaGroup));
			dramaGroup.setAnimation(slideAnimation);
			// Added last, so the panel is drawn above the controls, the big button and the
			// spinner.
			addView(dramaGroup);
			slideAnimation.start();
		}
	}

	/**
	 * 判断 是否有剧集分页面板
	 */
	public final boolean isDramaPanelShowing() {
		// Presence is judged by any view with the drama_view id under this layout, whether or not
		// it is animating.
		View drama_view = findViewById(R.id.drama_view);
		return drama_view != null;
	}

	/**
	 * 剧集界面收起
	 */
	public final void closeDramaPanel() {
		hideDramaPanel();
	}

	/**
	 * 向右 收起
	 */
	private void hideDramaPanel() {
		final View dramaPanel = findViewById(R.id.drama_view);
		// Skipped when the panel is absent or already animating, so a slide-in or slide-out in
		// progress is not interrupted.
		if ((dramaPanel != null) && (dramaPanel.getAnimation() == null)) {
			dramaPanel.requestFocus();
			ThemeManager.getInstance().getResourceProvider();
			float width = ResourceProvider
					.getDimension(R.dimen.drama_view_width);
			TranslateAnimation slideAnimation = null;
			// Type 1 is RELATIVE_TO_SELF and type 0 is ABSOLUTE: x moves from 0 to
			// drama_view_width pixels while y stays put, sliding the panel out to the right in 150
			// ms.
			slideAnimation = new TranslateAnimation(1, 0.0F, 0,
					width, 1, 0.0F, 1, 0.0F);
			slideAnimation.setDuration(150L);
			slideAnimation
					.setAnimationListener(new RemoveViewAnimationListener(
							this, dramaPanel));
			dramaPanel.startAnimation(slideAnimation);
		}
	}

	/**
	 * 选择
	 * 
	 * @param drama
	 */
	@Override
	public final void onDramaSelected(DramaEpisode drama) {
		// The panel slides away first, whatever was selected.
		hideDramaPanel();
		// A null episode, an episode id of 0 or below, or a missing messenger is ignored.
		if ((drama != null) && (messenger != null)
				&& (drama.getEpisodeId() > 0)) {
			DramaSeries dramaSeries = null;
			Object dramaDataObject = messenger
					.read(PlayerProperty.DRAMA_DATA);
			if ((dramaDataObject != null)
					&& ((dramaDataObject instanceof DramaSeries))) {
				dramaSeries = (DramaSeries) dramaDataObject;
			}

			// The play request is sent even when the series could not be read; in that case the
			// first array element is null.
			messenger.write(PlayerMessage.PLAY_SELECTED_DRAMA,
					new Object[] { dramaSeries, drama });

			if (dramaSeries == null) {
				PlayerStats.recordNetworkState(false);
				return;
			}
			// With a series available, the episode's index drives a background load on a new
			// thread.
			int episodeIndex = dramaSeries.indexOfEpisode(drama
					.getEpisodeId());
			Thread playThread = new Thread(new LoadDownloadedListRunnable(
					this, episodeIndex));
			playThread.start();
		}
	}

	@Override
	public final void onDramaDownload(DramaEpisode drama) {
		if ((drama != null) && (messenger != null)) {
			// The download request and its stat go out only when both the episode and the
			// messenger exist.
			messenger.write(PlayerMessage.REQUEST_DOWNLOAD_FLV, drama);
			StatsModel.addCustomStats("mo_11");
		}
	}

	@Override
	public final void onPageSizeChanged(int oldIndex, int index) {
	}

	@Override
	public final void onPageSpacingChanged(int index, int oldIndex) {
		// Indices 0 and 1 each start a background load, and index 1 also records a stat; any other
		// index is ignored.
		if (index == 0) {
			startPlayTask();
		}
		if (1 == index) {
			StatsModel.addCustomStats("mo_10");
			playNextEpisode();
		}
	}

	private void playNextEpisode() {
		// Each call starts a new thread; nothing here limits how many run at once.
		new Thread(new LoadListsRunnable(this)).start();
	}

	private void startPlayTask() {
		new Thread(new LoadDownloadAndHistoryRunnable(this)).start();
	}

	private View getLoadingView() {
		// Created once on first use and kept. The constructor makes the first call, so later
		// callers share the same instance.
		if (loadingProgress == null) {
			this.loadingProgress = new ProgressBar(this.context);
			int i = (int) this.context.getResources().getDimension(
					R.dimen.media_controller_progressbar_height_width);
			this.loadingProgress.setMinimumHeight(i);
			this.loadingProgress.setMinimumWidth(i);
			this.loadingProgress
					.setBackgroundDrawable(loadDrawable("media_center_block_bg.9.png"));
			this.loadingProgress
					.setIndeterminateDrawable(this.context.getResources()
							.getDrawable(
									R.drawable.videoplayer_loading_progress));
			int j = (int) this.context.getResources().getDimension(
					R.dimen.media_controller_progressbar_padding);
			this.loadingProgress.setPadding(j, j, j, j);
			// Starts INVISIBLE rather than GONE, so it keeps its place in the layout.
			this.loadingProgress.setVisibility(View.INVISIBLE);
		}
		return this.loadingProgress;
	}

	public final void showLoading() {
		// Showing the spinner hides the big play button, so the two are not shown together.
		hideBigPlayButton();
		getLoadingView().setVisibility(View.VISIBLE);
	}

	public final void hideLoading() {
		getLoadingView().setVisibility(View.INVISIBLE);
		// Always asks for the big button back, but showBigPlayButton keeps it hidden while
		// bigPlayHidden is set, and does not make it visible while the player reports loading.
		showBigPlayButton();
	}

	public final boolean isLoadingShowing() {
		// Reports the spinner's own visibility, which is separate from PlayerState.isLoading.
		return getLoadingView().getVisibility() == View.VISIBLE;
	}

	private void focusTitle() {
		if (controlTitle != null) {
			controlTitle.requestFocus();
		}
	}

	public final void setTitle(String title) {
		if (controlTitle == null) {
			if (StringUtils.isEmpty(title)) {
				return;
			}
		}
		controlTitle.setText(title);
	}

	private void updateBigPlayIcon() {
		if (bigPlayButton != null) {
			Drawable drawable = null;
			// A paused player gets the fullscreen big-play icon; a null or unpaused player gets
			// the normal-screen icon.
			if (player != null && player.isPlaybackPaused()) {
				drawable = loadDrawable("media_fullscreen_bigplay_selector.xml");
			} else {
				drawable = loadDrawable("media_normalscreen_play_selector.xml");
			}
			if (drawable != null) {
				bigPlayButton.setImageDrawable(drawable);
			}
		}
	}

	private void updatePlayIcon() {
		if (pauseButton == null) {
			return;
		}
		Drawable drawable = null;
		// playing true selects media_fullscreen_play_selector.xml, and false selects the
		// no-progress image.
		if (playing) {
			drawable = loadDrawable("media_fullscreen_play_selector.xml");
		} else {
			drawable = loadDrawable("media_play_button_no_progress.png");
		}
		if (drawable != null) {
			pauseButton.setImageDrawable(drawable);
		}
	}

	public final void showDownloadArea() {
		// Showing the download button also reveals the right center area that holds it.
		if (downloadVideoButton != null) {
			downloadVideoButton.setVisibility(View.VISIBLE);
			updateDividers();
		}
		if (rightCenterArea != null) {
			rightCenterArea.setVisibility(View.VISIBLE);
		}
	}

	public final void hideDownloadButton() {
		if (downloadVideoButton != null) {
			downloadVideoButton.setVisibility(View.GONE);
			updateDividers();
		}
	}

	/**
	 * right center area 包含三个按钮：下载／收藏／剧集。根据各按钮显示情况，更新分割线。
	 */
	private void updateDividers() {
		// Both the download and favorite buttons must be non-null here. For example, download
		// VISIBLE and favorite GONE leave the divider between them GONE; it shows only when both
		// are VISIBLE.
		boolean showDownloadButton = downloadVideoButton.getVisibility() == View.VISIBLE;
		boolean showWebpButton = addFavButton.getVisibility() == View.VISIBLE;
		if (showDownloadButton && showWebpButton) {
			// 显示中间那条分割线
			if (rightCenterAreaDivider != null) {
				rightCenterAreaDivider.setVisibility(View.VISIBLE);
			}
		} else {
			// 隐藏中间那条分割线
			if (rightCenterAreaDivider != null) {
				rightCenterAreaDivider.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 添加视频控制显示
	 */
	public final void addControlView(View view) {
		// A view that already has a parent is left where it is, so repeated calls add it only
		// once.
		if (view.getParent() == null)
			addView(view);
	}

	/**
	 * 删除视频控制显示
	 */
	public final void removeControlView(View view) {
		removeView(view);
	}

	public final void showDramaEnter() {
		if (selectDramaEnterButton != null) {
			selectDramaEnterButton.setVisibility(View.VISIBLE);
			// The stat is recorded on every call that finds the button, even if the button was
			// already visible.
			StatsModel.addCustomStats("mo_7");
		}
		if (selectDramaLeftDivider != null) {
			selectDramaLeftDivider.setVisibility(View.VISIBLE);
		}
		if (selectDramaRightDivider != null) {
			selectDramaRightDivider.setVisibility(View.VISIBLE);
		}
	}

	public final void hideDramaEnter() {
		if (selectDramaEnterButton != null) {
			selectDramaEnterButton.setVisibility(View.GONE);
		}
		if (selectDramaLeftDivider != null) {
			selectDramaLeftDivider.setVisibility(View.GONE);
		}
		if (selectDramaRightDivider != null) {
			selectDramaRightDivider.setVisibility(View.GONE);
		}
	}

	public final void hidePlayNextEpisodeArea() {
		if (playNextEpisodeArea != null) {
			playNextEpisodeArea.setVisibility(View.GONE);
		}
	}

	public final void showPlayNextEpisodeArea() {
		if (playNextEpisodeArea != null) {
			playNextEpisodeArea.setVisibility(View.VISIBLE);
		}
	}

	public final void hideNextEpisodeArea() {
		if (playNextEpisodeArea != null) {
			playNextEpisodeArea.setVisibility(View.GONE);
		}
	}

	private void hideFavButton() {
		if (addFavButton != null) {
			addFavButton.setVisibility(View.GONE);
			updateDividers();
		}
	}

	public final void showVolume(int vol) {
		if (centerImage == null || centerText == null || centerView == null) {
			return;
		}

		// Reuses the center block: sets the volume icon and text, then shows it. For example, vol
		// 35 shows "35%".
		centerImage.setImageDrawable(loadDrawable("media_hint_area_volumn.png"));
		centerText.setText(String.valueOf(vol) + "%");

		centerView.setVisibility(VISIBLE);
	}

	public final void hideVolume() {
		if (centerImage == null || centerText == null || centerView == null) {
			return;
		}

		centerImage.setImageDrawable(null);
		centerText.setText("");

		centerView.setVisibility(GONE);
		// A big play button hidden for the volume hint comes back once the hint closes, unless the
		// player is loading; the flag is reset either way.
		if (bigPlayHidden) {
			bigPlayHidden = false;

			if (player != null && !player.isLoading()) {
				bigPlayButton.setVisibility(View.VISIBLE);
			}
		}
	}

	private static Drawable loadDrawable(String name) {
		// Every drawable loaded through here passes through DrawableUtils.applyTint with 1 before
		// use.
		Drawable drawable = ThemeManager.getInstance().getResourceProvider()
				.getDrawable(name);
		DrawableUtils.applyTint(drawable, 1);
		return drawable;
	}

	public final void setCurrentTimeText(String timeText) {
		// Null or empty text is ignored, so the previous value, initially "--:--", stays.
		if (this.currentTimeText != null && !StringUtils.isEmpty(timeText)) {
			this.currentTimeText.setText(timeText);
		}
	}

	public final void setBatteryIcon(String iconName) {
		if (this.batteryIcon == null)
			return;
		this.batteryIcon.setImageDrawable(loadDrawable(iconName));
	}

	public final void updateFullscreenLayout() {
		// Does nothing until setPlayer has been called.
		if (this.player == null) {
			return;
		}
		ThemeManager.getInstance().getResourceProvider();
		// For a paused player, the bars, title, share button and right center area are shown and
		// the buttons take the normal widths and paddings. Otherwise the compact no_full_screen
		// sizes are used and most extras are hidden.
		if (this.player.isPlaybackPaused()) {
			{
				this.centerView.setVisibility(View.INVISIBLE);
				this.topBar.setVisibility(View.VISIBLE);
				this.bottomBar.setVisibility(View.VISIBLE);
				this.pauseButton.setVisibility(View.VISIBLE);
				this.controlTitle.setVisibility(View.VISIBLE);
				this.shareButton.setVisibility(View.VISIBLE);
				this.rightCenterArea.setVisibility(View.VISIBLE);
				{
					this.pauseButton
							.getLayoutParams().width = (int) ResourceProvider
							.getDimension(R.dimen.media_controller_normal_button_width);
					this.pauseButton
							.setPadding(
									(int) ResourceProvider
											.getDimension(R.dimen.media_controller_play_button_padding_left),
									0,
									(int) ResourceProvider
											.getDimension(R.dimen.media_controller_play_button_padding_right),
									0);
					this.fullscreenButton
							.getLayoutParams().width = (int) ResourceProvider
							.getDimension(R.dimen.media_controller_normal_button_width);
					this.fullscreenButton
							.setPadding(
									(int) ResourceProvider
											.getDimension(R.dimen.media_controller_play_button_padding_left),
									0,
									(int) ResourceProvider
											.getDimension(R.dimen.media_controller_play_button_padding_right),
									0);
					updateDividers();

					// The fullscreen button shows the exit icon in this branch and the enter icon
					// in the other.
					fullscreenButton.setImageDrawable(loadDrawable("media_exitfull_button_selector.xml"));

					if (this.messenger != null) {
						String videoPageUrl = (String) this.messenger
								.read(PlayerProperty.VIDEO_PAGE_URL);
						// The favorite button is shown only with a non-empty video page URL and
						// when SettingModel.isInternationalVersion is false; failing either
						// condition hides it.
						if ((StringUtils.isEmpty(videoPageUrl))
								|| (SettingModel.isInternationalVersion())) {
							hideFavButton();
						} else {
							if (!SettingModel.isInternationalVersion()) {
								if (this.addFavButton != null) {
									this.addFavButton.setVisibility(View.VISIBLE);
									updateDividers();
								}
								if (this.rightCenterArea != null) {
									rightCenterArea.setVisibility(View.VISIBLE);
								}
							}
						}
					}
					focusTitle();

					// 横屏带navigation bar时，右边空出navigation bar高度。
					if (WindowHelper.hasNavigationBar()) {
						// The right margin is DeviceInfo.getAppHeight() minus
						// DeviceInfo.getScreenHeight(), computed once and cached. For example, an
						// app height of 1920 and a screen height of 1776 give 144 px, applied to
						// the fullscreen button, the battery icon and the right center area. A
						// result of 0 is not kept and is recomputed on the next call.
						int navigationBarHeight;
						if (cachedRightMargin == 0) {
							int screenHeight = DeviceInfo.getScreenHeight();
							int appHeight = DeviceInfo.getAppHeight();
							navigationBarHeight = appHeight - screenHeight;
							cachedRightMargin = navigationBarHeight;
						}
						navigationBarHeight = cachedRightMargin;

						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.fullscreenButton
								.getLayoutParams();
						if (params != null) {
							params.rightMargin = navigationBarHeight;
							this.fullscreenButton.setLayoutParams(params);
						}

						LinearLayout.LayoutParams clayout = (LinearLayout.LayoutParams) this.batteryIcon
								.getLayoutParams();
						if (clayout != null) {
							clayout.rightMargin = navigationBarHeight;
							this.batteryIcon.setLayoutParams(clayout);
						}

						// right_center_area must be a LinearLayout inside a RelativeLayout for
						// these casts to hold.
						LinearLayout linear = (LinearLayout) findViewById(R.id.right_center_area);
						RelativeLayout.LayoutParams alayout = (RelativeLayout.LayoutParams) linear
								.getLayoutParams();
						if (alayout != null) {
							alayout.rightMargin = navigationBarHeight;
							linear.setLayoutParams(alayout);
						}
					}
				}
			}

		} else {
			// Compact layout: widths and paddings come from the no_full_screen dimensions.
			this.pauseButton.getLayoutParams().width = (int) ResourceProvider
					.getDimension(R.dimen.media_controller_normal_button_width_in_no_full_screen);

			this.pauseButton
					.setPadding(
							(int) ResourceProvider
									.getDimension(R.dimen.media_controller_play_button_padding_left_in_no_full_screen),
							0,
							(int) ResourceProvider
									.getDimension(R.dimen.media_controller_play_button_padding_right_in_no_full_screen),
							0);
			this.fullscreenButton
					.getLayoutParams().width = (int) ResourceProvider
					.getDimension(R.dimen.media_controller_normal_button_width_in_no_full_screen);
			this.fullscreenButton
					.setPadding(
							(int) ResourceProvider
									.getDimension(R.dimen.media_controller_fullscreen_button_padding_left_in_no_full_screen),
							0,
							(int) ResourceProvider
									.getDimension(R.dimen.media_controller_fullscreen_button_padding_right_in_no_full_screen),
							0);

			// The top bar uses INVISIBLE, keeping its space, while the share button uses GONE.
			this.topBar.setVisibility(View.INVISIBLE);
			this.bottomBar.setVisibility(View.VISIBLE);
			this.controlTitle.setVisibility(View.INVISIBLE);
			this.shareButton.setVisibility(View.GONE);
			updateDividers();
			// updateDividers may have shown the middle divider; it is forced GONE right after,
			// whatever the buttons' states.
			this.rightCenterAreaDivider.setVisibility(View.GONE);
			this.fullscreenButton.setImageDrawable(loadDrawable("media_enterfull_button_selector.xml"));
			this.centerView.setVisibility(View.GONE);
			hideFavButton();
			// 隐藏剧集面板
			hideDramaPanel();

			// 非全屏时恢复导航栏空出一块。
			if (WindowHelper.hasNavigationBar()) {
				// Restores the resource margins that the other branch replaced with the cached
				// height difference.
				int fullscreenButtonRightMargin = (int) ResourceProvider
						.getDimension(R.dimen.media_controller_fullscreen_button_margin_right);
				int currentTimeRightMargin = (int) ResourceProvider
						.getDimension(R.dimen.media_controller_title_battery_margin_right);
				int rightCenterRightMargin = (int) ResourceProvider
						.getDimension(R.dimen.media_right_center_area_margin_right);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.fullscreenButton
						.getLayoutParams();
				if (params != null) {
					params.rightMargin = fullscreenButtonRightMargin;
					this.fullscreenButton.setLayoutParams(params);
				}

				LinearLayout.LayoutParams clayout = (LinearLayout.LayoutParams) this.batteryIcon
						.getLayoutParams();
				if (clayout != null) {
					clayout.rightMargin = currentTimeRightMargin;
					this.batteryIcon.setLayoutParams(clayout);
				}

				LinearLayout linear = (LinearLayout) findViewById(R.id.right_center_area);
				RelativeLayout.LayoutParams alayout = (RelativeLayout.LayoutParams) linear.getLayoutParams();
				if (alayout != null) {
					alayout.rightMargin = rightCenterRightMargin;
					linear.setLayoutParams(alayout);
				}
			}
		}
	}

	public final void updatePlayState() {
		if (player == null) {
			return;
		}
		// For a loading player, the pause button gets the pause selector and the big button is
		// hidden. For a player that is not loading, both icons are recomputed and the big button
		// is offered back.
		if (player.isLoading()) {
			if (pauseButton != null) {
				Drawable drawable = loadDrawable("media_fullscreen_pause_selector.xml");
				if (drawable != null) {
					pauseButton.setImageDrawable(drawable);
				}
				if (drawable != null) {
					pauseButton.setImageDrawable(drawable);
				}
			}
			hideBigPlayButton();
		} else {
			updatePlayIcon();
			updateBigPlayIcon();
			showBigPlayButton();
		}
		// Here the spinner is hidden. isLoading reports the spinner, so hideLoading's
		// showBigPlayButton then shows the big button in its place.
		if (player.isLoading()) {
			// For a loading player, this call hides the spinner, and showBigPlayButton resizes the
			// big button, but its isLoading check leaves the button GONE as set above.
			hideLoading();
		}
	}

	@Override
	public final void refresh() {
		// Starts both background loads, each on its own thread.
		startPlayTask();
		playNextEpisode();
	}

	public final void hideBigPlayButton() {
		if (bigPlayButton != null) {
			bigPlayButton.setVisibility(View.GONE);
		}
	}

	public final void setBigPlayHidden(boolean hideVolume) {
		// The value is stored as is; true keeps the big button hidden through showBigPlayButton
		// until hideVolume or a later false value clears it.
		bigPlayHidden = hideVolume;
	}

	public final void showBigPlayButton() {
		if (!bigPlayHidden) {
			ThemeManager.getInstance().getResourceProvider();
			// Size and icon follow the paused state: a paused player uses the fullscreen dimension
			// and big-play selector, and any other case uses the normal dimension and
			// normal-screen selector.
			if (player != null && player.isPlaybackPaused()) {
				bigPlayButton
						.getLayoutParams().width = (int) ResourceProvider
						.getDimension(R.dimen.media_controller_play_button_big_fullscreen_height_width);
				bigPlayButton
						.getLayoutParams().height = (int) ResourceProvider
						.getDimension(R.dimen.media_controller_play_button_big_fullscreen_height_width);
				Drawable bigPlayIcon = loadDrawable("media_fullscreen_bigplay_selector.xml");
				if (bigPlayIcon != null) {
					bigPlayButton.setImageDrawable(bigPlayIcon);
				}
			} else {
				bigPlayButton
						.getLayoutParams().width = (int) ResourceProvider
						.getDimension(R.dimen.media_controller_play_button_big_height_width);
				bigPlayButton
						.getLayoutParams().height = (int) ResourceProvider
						.getDimension(R.dimen.media_controller_play_button_big_height_width);
				Drawable drawable = loadDrawable("media_normalscreen_play_selector.xml");
				if (drawable != null) {
					bigPlayButton.setImageDrawable(drawable);
				}
			}
			// Made visible only for a non-null player that is not loading; otherwise the
			// visibility stays as it was.
			if (player != null && !player.isLoading()) {
				bigPlayButton.setVisibility(View.VISIBLE);
			}
		} else {
			bigPlayButton.setVisibility(View.GONE);
		}
	}

	public final void setPlaying(boolean playing) {
		// Stored only; the pause icon changes at the next updatePlayIcon, reached through
		// updatePlayState when the player is not loading.
		this.playing = playing;
	}

	public final boolean isPlaying() {
		return playing;
	}

	/**
	 * 使全屏时隐藏 navigation bar
	 */
	public final void hideNavigationBar() {
		// Expects setMessenger to have been called before any show or hide path reaches here.
		messenger.write(PlayerMessage.HIDE_NAVIGATION_BAR, null);
	}

	/**
	 * 使全屏时显示 navigation bar
	 */
	public final void showNavigationBar() {
		// Counterpart of hideNavigationBar, sending the immersive show message.
		messenger.write(PlayerMessage.SHOW_NAVIGATION_BAR_IMMERGE, null);
	}
}
