/*
 * Fullscreen video view that puts a SurfaceView in a static container layout, hands the container
 * to the WebView's event listener as a custom view, and drives a PlayerController alongside the
 * MediaPlayer from BaseVideoView. enterFullscreen builds the layouts and calls prepareAndStart.
 * Surface creation through VideoSurfaceCallback sets playState to 2 and calls prepareAndStart
 * again. onPrepared records the video size, enables touch handling and starts playback if
 * requested. containerLayout and fullscreenContainer are static, so they hold one fullscreen
 * video's layouts at a time.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.MediaPlayer.PageInfo;
import com.MelvaLor.MediaPlayer.PlayerController;
import com.MelvaLor.MediaPlayer.PlayerFactory;

public final class VideoPlayerView extends BaseVideoView
  implements MediaPlayer.OnPreparedListener, View.OnTouchListener
{
  View surfaceView;
  SurfaceHolder surfaceHolder = null;
  SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);

  MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);

  /**
   * 0 after construction, 1 once enterFullscreen has run, and 2 once the surface exists; onTouch
   * acts only at 2 or above.
   */
  int playState = 0;

  int videoWidth = 0;
  int videoHeight = 0;

  private final ViewLifecycleListener mediaCallback = new FullscreenLifecycleListener(this);
  private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingUpdateListener(this);

  /**
   * Static, so isContainerDismissed can check it; replaced on each enterFullscreen.
   */
  static FrameLayout containerLayout = null;
  static FrameLayout fullscreenContainer = null;

  VideoPlayerView(Context context, int width, int height, boolean autoStart)
  {
    this.surfaceView = new SurfaceView(context);
    ((SurfaceView) this.surfaceView).getHolder().addCallback(this.surfaceCallback);
    this.playState = 0;
    this.videoWidth = 0;
    this.videoHeight = 0;

    init(width, height, autoStart, false);
  }

  @Override
  protected final void prepareMediaPlayer()
  {
    // Builds the player once: a non-null player skips everything here, so resetState sets it to
    // null to force a rebuild.
    if (this.player == null)
    {
      PlayerFactory factory = null;
      // The factory stays null unless the proxy, its web view and the event listener all exist.
      if ((this.proxy != null) && (this.proxy.getWebView() != null) && (this.proxy.getWebView().getEventListener() != null)) {
        factory = new PlayerFactory(this.proxy.getContext(), this.proxy.getWebView().getEventListener());
      }
      this.player = new PlayerController(factory, false);

      // The listener, page info and fullscreen steps run only when mediaPlayer exists; playback
      // starts at once if it was requested.
      if ((this.mediaPlayer != null) && (this.player != null)) {
        this.playerListener = new PlayerEventListener(this, this);
        this.player.setController(this.playerListener);
        PageInfo pageInfo = new PageInfo(this.proxy.getWebView(), this.url.toString());
        this.player.notifyLoad(pageInfo);
        // Attaches to the static fullscreenContainer, which enterFullscreen creates before it
        // calls prepareAndStart.
        this.player.attachView(fullscreenContainer);
        this.player.enterFullscreen();
        if (isPlayRequested())
          this.player.play();
      }
    }
  }

  @Override
  public final void release() {
    super.release();
  }

  /**
   * Runs from enterFullscreen and again from surfaceCreated. prepareMediaPlayer does nothing the
   * second time, but the listener and proxy steps repeat.
   */
  final void prepareAndStart()
  {
    if (this.proxy.getWebView() != null) {
      this.proxy.getWebView().onVideoStart();
    }
    prepareMediaPlayer();
    this.mediaPlayer.setScreenOnWhilePlaying();
    this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
    attachProxy(this.proxy);
  }

  @Override
  public final void onPrepared(MediaPlayer mp)
  {
    super.onPrepared(mp);
    // prepared also decides, in enterFullscreen, whether the container gets a background colour.
    this.prepared = true;
    if (containerLayout != null) {
      // Colour 0 replaces the background that enterFullscreen set before preparation.
      containerLayout.setBackgroundColor(0);
    }
    // Touches on the surface reach onTouch only after preparation.
    this.surfaceView.setOnTouchListener(this);

    this.videoWidth = mp.getVideoWidth();
    this.videoHeight = mp.getVideoHeight();
    this.proxy.dispatchPrepared();

    if (isPlayRequested()) {
      onPlaybackStart();

      showControls(false);
    }
  }

  @Override
  public final boolean isContainerDismissed() {
    // The view counts as dismissed when the static container is null.
    return containerLayout == null;
  }

  @Override
  public final void enterFullscreen(int id, HTML5VideoViewProxy proxy, WebView webView) {
    super.enterFullscreen(id, proxy, webView);
    this.playState = 1;

    this.startPosition = 0;
    // Relies on super.enterFullscreen having set up mediaPlayer.
    this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingListener);
    // proxy is assigned before it supplies the context below and is used in prepareAndStart.
    this.proxy = proxy;
    this.surfaceView.setFocusable(true);
    this.surfaceView.setFocusableInTouchMode(true);
    this.surfaceView.requestFocus();

    containerLayout = new FrameLayout(this.proxy.getContext());
    fullscreenContainer = new FrameLayout(this.proxy.getContext());
    // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the surface keeps its size and is centred;
    // the overlay below uses -1, MATCH_PARENT, to fill the layout.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 17);
    if (!this.prepared) {
      // Before preparation the container gets a background colour, which onPrepared clears.
      containerLayout.setBackgroundColor(-16777216);
    }
    containerLayout.addView(this.surfaceView, layoutParams);
    containerLayout.addView(fullscreenContainer, new FrameLayout.LayoutParams(-1, -1, 17));
    containerLayout.setOnTouchListener(new ContainerTouchListener(this));
    // 0 is View.VISIBLE.
    containerLayout.setVisibility(0);
    WebViewEventListener eventListener = webView.getEventListener();
    if (eventListener != null) {
      // Without an event listener the container is not shown, but prepareAndStart still runs.
      eventListener.onShowCustomView(containerLayout, 6, this.mediaCallback);
      if (webView.getOverlay() != null) {
        webView.getOverlay().clear();
      }
    }
    prepareAndStart();
  }

  @Override
  public final boolean isFullscreen()
  {
    // Always true for this class.
    return true;
  }

  @Override
  public final void pauseIfPlaying() {
    // Calls the player's onSeekStart when a player exists; otherwise it does nothing.
    if (this.player != null)
      this.player.onSeekStart();
  }

  @Override
  public final void onPlaybackStart()
  {
    super.onPlaybackStart();
    this.proxy.dispatchOnPlaying();
  }

  @Override
  public final void onPlaybackPause() {
    super.onPlaybackPause();

    // Each link is checked, because the proxy, web view or listener may be absent.
    if ((this.proxy != null) && (this.proxy.getWebView() != null) && (this.proxy.getWebView().getEventListener() != null))
      this.proxy.getWebView().getEventListener().setVideoPlaying(false);
  }

  @Override
  public final void resetState() {
    this.prepared = false;
    // Setting player to null lets prepareMediaPlayer build a new one; fullscreenContainer is
    // emptied first, so the new player attaches to an empty container.
    this.player = null;
    this.savedPosition = 0;
    if (fullscreenContainer != null) {
      fullscreenContainer.removeAllViews();
    }
    prepareMediaPlayer();
    super.resetState();
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    // Acts only once the surface exists: it calls onSeekEnd when the player is ready and
    // onSeekStart otherwise. Returning false leaves the event unconsumed.
    if ((this.playState >= 2) && (this.player != null)) {
      if (this.player.isReady())
        this.player.onSeekEnd();
      else {
        this.player.onSeekStart();
      }
    }
    return false;
  }
}
