package com.uc.browser.mediaplayer;

/**
 * Created eagerly as one process-wide instance. Every caller shares the same fields, so values
 * from one video persist until overwritten.
 */
public final class PlaybackSession {
	private static PlaybackSession instance = new PlaybackSession();

	public static PlaybackSession getInstance() {
		return instance;
	}

	private PlaybackSession() {

	}

	/**
	 * 断点播放
	 */
	private long lastPosition = 0;

	/**
	 * Starts at 0 / false / null. Nothing resets these except the setters.
	 */
	private boolean completed = false;

	private long duration = 0;

	/**
	 * Kept separately from lastPosition and duration. No code here relates or bounds the three
	 * values.
	 */
	private long bufferedTime = 0;

	/**
	 * 当前视频
	 */
	private String videoUrl;

	/**
	 * @return the lastPosition
	 */
	public final long getLastPosition() {
		return lastPosition;
	}

	/**
	 * @param lastPosition
	 *            the lastPosition to set
	 */
	public final void setLastPosition(long lastPosition) {
		this.lastPosition = lastPosition;
	}

	/**
	 * @return the completed
	 */
	public final boolean isCompleted() {
		return completed;
	}

	/**
	 * @param completed
	 *            the completed to set
	 */
	public final void setCompleted(boolean completed) {
		this.completed = completed;
	}

	/**
	 * @return the duration
	 */
	public final long getDuration() {
		return duration;
	}

	/**
	 * @param duration
	 *            the duration to set
	 */
	public final void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * @return the videoUrl
	 */
	public final String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * @param videoUrl
	 *            the videoUrl to set
	 */
	public final void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * @return the bufferedTime
	 */
	public final long getBufferedTime() {
		return bufferedTime;
	}

	/**
	 * @param bufferedTime
	 *            the bufferedTime to set
	 */
	public final void setBufferedTime(long bufferedTime) {
		this.bufferedTime = bufferedTime;
	}

}
