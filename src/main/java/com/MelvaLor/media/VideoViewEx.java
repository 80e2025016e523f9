/*
 * VideoView whose public playback calls, listener setters and position and duration getters go
 * through a PlaybackController. The controller drives plain VideoView behaviour back through the
 * PlayerControl methods. Sources are set as a URI pair and, when the setVideoURI overload taking
 * headers is available, loaded with Cookie and User-Agent headers.
 */
package com.MelvaLor.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.VideoView;

import com.MelvaLor.device.DeviceInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class VideoViewEx extends VideoView implements PlayerControl {
	static final String TAG = VideoViewEx.class.getSimpleName();

	// hidden VideoView.setVideoURI(Uri, Map) that takes request headers
	private static Method setVideoUriWithHeadersMethod = 
		findSetVideoUriMethod();
	
	protected PlaybackController controller;
	
	private void initController(){
		controller = new PlaybackController(this);
		switch (DeviceInfo.model) {
		case MEIZU_MX2:
			// wrap VideoView's surface callback so exceptions from surfaceCreated are swallowed
			try {
				Field mSHCallbackField =
					VideoView.class.getDeclaredField("mSHCallback");
				mSHCallbackField.setAccessible(true);

				SurfaceCallbackWrapper newCallback = new SurfaceCallbackWrapper(
					(SurfaceHolder.Callback) mSHCallbackField.get(this));
				mSHCallbackField.set(this, newCallback);

				// Swapping only the field would leave the holder calling the original callback, so
				// the holder registration is replaced too.
				getHolder().removeCallback(newCallback.delegate);
				getHolder().addCallback(newCallback);
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}
	
	public VideoViewEx(Context context) {
		super(context);
		initController();
	}

	public VideoViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		initController();
	}

	public VideoViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initController();
	}
	
	public int getDuration() {
		return this.controller.getAdjustedDuration(super.getDuration());
	}

	public void release() {
		this.controller.release();
	}

	/**
	 * getMethod sees public methods only; a null result makes setVideoSource use plain setVideoURI
	 * without headers.
	 */
	private static Method findSetVideoUriMethod() {
		Method m = null;
		try {
			m = VideoView.class
				.getMethod("setVideoURI", Uri.class, Map.class);
		} catch (Exception e) {
		}
		return m;
	}

	/**
	 * Loads the resolved URI. Cookie is sent only when non-empty, while User-Agent is always sent,
	 * taken from getHost(). Exceptions from the reflective call are swallowed.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setVideoSource(MediaSource src) {
		if (setVideoUriWithHeadersMethod != null) {
			try {
				Map headers = new HashMap();
				if (src.getCookie() != null && src.getCookie().length() > 0) {
					headers.put("Cookie", src.getCookie());
				}
				headers.put("User-Agent", src.getHost());
				setVideoUriWithHeadersMethod.invoke(this,
					src.getResolvedUri(), headers);
			} catch (Exception e) {
			}
		} else {
			// Calling super bypasses this class's setVideoURI, which always throws.
			super.setVideoURI(src.getResolvedUri());
		}
	}

	public void setVideoUriStrings(String src, String ref) {
		setVideoUriPair(Uri.parse(src), Uri.parse(ref));
	}

	/**
	 * Exceptions from setSource are swallowed, including an IOException while applying the source.
	 */
	public void setVideoUriPair(Uri src, Uri ref) {
		try {
			this.controller.setSource(this.getContext(), src, ref);
		} catch (Exception e) {
		}
	}

	public void setVideoPath(String path) {
		throw new IllegalStateException(
			"VideoViewEx need pageURI, so this function is forbidden");
	}

	/**
	 * Sources need a second, reference URI, so they must be set through setVideoUriPair or
	 * setVideoUriStrings.
	 */
	public void setVideoURI(Uri uri) {
		throw new IllegalStateException(
			"VideoViewEx need pageURI, so this function is forbidden");
	}

	/**
	 * Returns the controller's cached position around seeks rather than the player's raw value.
	 */
	public int getCurrentPosition() {
		return this.controller.getAdjustedPosition(this.isPlaying(),
			super.getCurrentPosition());
	}

	/**
	 * Starts at once only when the source is valid; otherwise onAssistantReady starts it, if no
	 * other request came in between.
	 */
	public void start() {
		this.controller.start();
	}

	/**
	 * Recording PAUSE first keeps a later onAssistantReady from restarting playback.
	 */
	public void pause() {
		this.controller.pause();
		super.pause();
	}

	/**
	 * The controller delays and coalesces the seek; seekVideo does the actual seek.
	 */
	public void seekTo(int msec) {
		this.controller.scheduleSeek(msec);
	}

	public void stopPlayback() {
		this.controller.stop();
		super.stopPlayback();
	}

	/**
	 * User listeners are kept on the controller and are called by the forwarders that setSource
	 * attaches.
	 */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		this.controller.setCompletionListener(listener);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		this.controller.setPreparedListener(listener);
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		this.controller.setErrorListener(listener);
	}

	/**
	 * This and the other PlayerControl methods call VideoView directly, because the public
	 * overrides route back into the controller.
	 */
	public final void startPlayback() {
		super.start();
	}

	/**
	 * If VideoView's seek throws, the prepared MediaPlayer is tried instead, but only when the
	 * controller has one.
	 */
	public final void seekVideo(int msec, MediaPlayer mp) {
		try {
			super.seekTo(msec);
		} catch (Exception e) {
			if (mp != null) {
				try {
					mp.seekTo(msec);
				} catch (Exception e2) {
					// abandoned seek!
				}
			}
		}
	}

	public final void setCompletionCallback(MediaPlayer.OnCompletionListener l) {
		super.setOnCompletionListener(l);
	}

	public final void setPreparedCallback(MediaPlayer.OnPreparedListener l) {
		super.setOnPreparedListener(l);
	}

	public final void setErrorCallback(MediaPlayer.OnErrorListener l) {
		super.setOnErrorListener(l);
	}

	/**
	 * Both prepare hooks do nothing here, so prepare and prepareAsync on the controller only
	 * record state.
	 */
	public final void prepareDirectly() {
		return;
	}

	public final void prepareAsyncDirectly() {
		return;
	}
}
