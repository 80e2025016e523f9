/*
 * Mediates between VideoViewEx and the platform player, keeping the user's last request in
 * playState. When a source is not directly playable, StrategyFactory supplies a helper strategy;
 * its AssistListener callbacks later apply the resolved source and replay that request. Seeks are
 * delayed and coalesced on seekHandler, and position reads return the seek target until the seek
 * ends or stalls. The forwarder classes route MediaPlayer callbacks through here before they reach
 * the user's listeners.
 */
package com.MelvaLor.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import com.MelvaLor.ucflags.UCFlagsLog;
import com.MelvaLor.utils.NetMediaUtils;

import java.io.IOException;

final class PlaybackController implements AssistListener {

	PlayerControl player;
	PlaybackStrategy strategy;

	private MediaSource source;
	MediaPlayer media;

	MediaPlayer.OnCompletionListener completionListener;
	MediaPlayer.OnPreparedListener preparedListener;
	MediaPlayer.OnErrorListener errorListener;
	MediaPlayer.OnSeekCompleteListener seekCompleteListener;

	/**
	 * Position reported while seeking or during the post-seek hold; scheduleSeek sets it to the
	 * seek target.
	 */
	private int cachedPosition;

	boolean seeking;
	long seekStartTime;

	/**
	 * Zero means positions are read live; otherwise this is the time the last seek ended.
	 */
	private long lastUpdateTime;

	/**
	 * Copied from a strategy in setSource, in milliseconds; all four stay zero until then.
	 */
	private int initialSeekDelay;
	private int repeatSeekDelay;
	private int pollInterval;
	private int stallTimeout;

	private PlayState playState;

	/**
	 * Message 1 is a pending seek, with the target position in arg1.
	 */
	Handler seekHandler;

	private MediaPlayer.OnCompletionListener internalCompletionListener;
	private MediaPlayer.OnPreparedListener internalPreparedListener;
	private MediaPlayer.OnErrorListener internalErrorListener;
	MediaPlayer.OnSeekCompleteListener internalSeekCompleteListener;

	PlaybackController(PlayerControl p) {
		this.strategy = PlayerHolder.instance;
		this.cachedPosition = 0;
		this.seeking = false;
		this.seekStartTime = 0;
		this.lastUpdateTime = 0;
		this.initialSeekDelay = 0;
		this.repeatSeekDelay = 0;
		this.pollInterval = 0;
		this.stallTimeout = 0;
		this.playState = PlayState.STOP;
		this.seekCompleteListener = null;
		this.internalCompletionListener = new CompletionForwarder(this);
		this.internalPreparedListener = new PreparedForwarder(this);
		this.internalErrorListener = new ErrorForwarder(this);
		this.internalSeekCompleteListener = new SeekCompleteForwarder(this);
		this.player = p;
		this.seekHandler = new SeekHandler(this);
	}

	/**
	 * Results for a URI other than the current source are ignored, because setSource may have
	 * switched sources after the strategy started.
	 */
	public final void onAssistantReady(MediaSource result) {
		if (!this.source.getUri().equals(result.getUri())) {
			return;
		}
		String m = "onAssistantReady, user state: " + this.playState.toString();
		this.source.copyFrom(result);
		try {
			this.applySource();
			// Replays the request recorded while the source was unplayable; PAUSE and STOP need no
			// action.
			switch (this.playState) {
			case PREPARE:
				this.player.prepareDirectly();
				break;
			case PREPARE_ASYNC:
				this.player.prepareAsyncDirectly();
				break;
			case START:
				this.player.startPlayback();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			String err = "onAssistantReady, but exec user request error: "
				+ e.toString();
			// Replay failures surface as MEDIA_ERROR_UNKNOWN through the error forwarder, which
			// also stops the controller.
			this.internalErrorListener.onError(null, 1, 0);
		}
	}

	public final void onAssistantError(MediaSource src) {
		if (!this.source.getUri().equals(src.getUri())) {
			return;
		}
		// Reported as MEDIA_ERROR_UNKNOWN with the extra code MEDIA_ERROR_IO.
		this.internalErrorListener.onError(null, 1, -1004);
	}

	protected final void finalize() throws Throwable {
		this.release();
		super.finalize();
	}

	/**
	 * Detaches the forwarders and releases the strategy; for a BaseMediaAssist this also cancels
	 * its task.
	 */
	final void release() {
		this.player.setCompletionCallback((MediaPlayer.OnCompletionListener) null);
		this.player.setPreparedCallback((MediaPlayer.OnPreparedListener) null);
		this.player.setErrorCallback((MediaPlayer.OnErrorListener) null);
		this.strategy.release();
	}

	private void applySource() throws IOException {
		String info = "set uri - " + this.source.toString();
		UCFlagsLog.log(info);
		this.player.setVideoSource(this.source);
	}

	/**
	 * For the same URI, the source is reapplied when valid and otherwise nothing happens. A new
	 * URI updates the source and applies it at once if it is valid. If not, the old strategy is
	 * released, the forwarders are attached, timing is copied from that old strategy and
	 * StrategyFactory is asked for a new one.
	 */
	final void setSource(Context context, Uri src, Uri ref) throws IOException {
		if (this.source != null && this.source.getUri().equals(src)) {
			if (this.source.isValid()) {
				this.applySource();
				return;
			}
			return;
		}
		String err = "try to set uri " + src.toString();
		UCFlagsLog.log(err);
		if (this.source == null) {
			this.source = new MediaSource(context, src, ref);
		} else {
			this.source.update(src, ref);
		}
		if (this.source.isValid()) {
			this.applySource();
			return;
		}
		this.strategy.release();
		this.player.setCompletionCallback(this.internalCompletionListener);
		this.player.setPreparedCallback(this.internalPreparedListener);
		this.player.setErrorCallback(this.internalErrorListener);
		this.initialSeekDelay = this.strategy.getInitialSeekDelay();
		this.repeatSeekDelay = this.strategy.getRepeatSeekDelay();
		this.pollInterval = this.strategy.getPollInterval();
		this.stallTimeout = this.strategy.getStallTimeout();
		this.strategy = StrategyFactory.create(this, this.source);
		// No helper exists for this source, so the original URI is played through the default
		// strategy.
		if (this.strategy == null) {
			this.strategy = PlayerHolder.instance;
			this.source.setResolvedUri(source.getUri());
			this.applySource();
		} else {
			String info = "media assist had create: "
				+ this.strategy.getClass().getSimpleName();
			// User requests made from now on wait in playState until onAssistantReady.
			this.strategy.onPause();
		}
	}

	/**
	 * For non-live media, the seek target is returned while seeking until stallTimeout ms have
	 * passed since seekStartTime, which forces endSeek. After a seek ends, the value is held for
	 * pollInterval ms. With defaults, a seek to 30000 that ends at t=800 reads 30000 until t=1000,
	 * then reads live. When not playing, the cached value is returned as is.
	 */
	final int getAdjustedPosition(boolean playback, int pos) {
		if (!this.strategy.isLiveStream()) {
			if (playback) {
				if (this.seeking) {
					if (System.currentTimeMillis() - this.seekStartTime >= this.stallTimeout) {
						this.endSeek();
						this.lastUpdateTime = 0;
						this.cachedPosition = this.strategy.adjustPosition(pos);
					}
				} else if (this.lastUpdateTime == 0) {
					this.cachedPosition = this.strategy.adjustPosition(pos);
				} else if (System.currentTimeMillis() - this.lastUpdateTime >= this.pollInterval) {
					this.lastUpdateTime = 0;
					this.cachedPosition = this.strategy.adjustPosition(pos);
				}
			}
			return this.cachedPosition;
		}
		return pos;
	}

	/**
	 * Live strategies report 0; a nonzero player duration is kept, and only a zero duration goes
	 * to adjustDuration.
	 */
	final int getAdjustedDuration(int duration) {
		if (this.strategy.isLiveStream()) {
			return 0;
		} else if (duration != 0) {
			return duration;
		} else {
			return this.strategy.adjustDuration(duration);
		}
	}

	final void pause() {
		this.playState = PlayState.PAUSE;
	}

	/**
	 * A pending seek is replaced by the new one. The delay is initialSeekDelay for a first seek
	 * and repeatSeekDelay while one is already under way. With defaults, a second seekTo within
	 * 300 ms cancels the first and fires after 900 ms. Live streams ignore seeks.
	 */
	final void scheduleSeek(int pos) {
		if (this.strategy.isLiveStream()) {
			return;
		}
		this.cachedPosition = this.strategy.adjustSeekTarget(pos);
		String m = "want to seek to "
			+ NetMediaUtils.formatTime(this.cachedPosition);
		this.seekHandler.removeMessages(1);
		this.seekHandler.sendMessageDelayed(this.seekHandler.obtainMessage(1,
			this.cachedPosition, 0),
			this.seeking ? this.repeatSeekDelay : this.initialSeekDelay);
		this.seekStartTime = System.currentTimeMillis();
		this.seeking = true;
	}

	final void setCompletionListener(MediaPlayer.OnCompletionListener l) {
		this.completionListener = l;
	}

	final void setPreparedListener(MediaPlayer.OnPreparedListener l) {
		this.preparedListener = l;
	}

	final void setErrorListener(MediaPlayer.OnErrorListener l) {
		this.errorListener = l;
	}

	/**
	 * Throws if setSource was never called; without a valid source, the request is only recorded.
	 */
	public final void prepare() throws IOException {
		if (this.source == null) {
			throw new IllegalStateException();
		}
		this.playState = PlayState.PREPARE;
		if (this.source.isValid()) {
			this.player.prepareDirectly();
		}
	}

	public final void prepareAsync() {
		if (this.source == null) {
			throw new IllegalStateException();
		}
		this.playState = PlayState.PREPARE_ASYNC;
		if (this.source.isValid()) {
			this.player.prepareAsyncDirectly();
		}
	}

	final void start() {
		// Gives a seek resumed by start a fresh stallTimeout.
		if (this.seeking) {
			this.seekStartTime = System.currentTimeMillis();
		}
		if (this.source == null) {
			throw new IllegalStateException();
		}
		this.playState = PlayState.START;
		if (this.source.isValid()) {
			this.player.startPlayback();
		}
	}

	/**
	 * Drops any pending seek; a BaseMediaAssist strategy releases itself in onStop.
	 */
	final void stop() {
		this.playState = PlayState.STOP;
		this.seekHandler.removeMessages(1);
		this.strategy.onStop();
		this.seeking = false;
	}

	final void endSeek() {
		if (this.seeking) {
			this.seeking = false;
			this.strategy.onSeekEnd();
			this.lastUpdateTime = System.currentTimeMillis();
		}
	}

}
