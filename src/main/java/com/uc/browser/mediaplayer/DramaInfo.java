package com.uc.browser.mediaplayer;

import com.uc.androidaddon.sdk.EpisodeDescribeID;

/**
 * One episode entry as a MediaRequest. The index defaults to 0 and the other fields stay null
 * until their setters are called.
 */
public final class DramaInfo extends MediaRequest {

	private int index;

	private EpisodeDescribeID describeId;

	private String title;

	private String url;

	/**
	 * Typed Refreshable, not a concrete info class, so any Refreshable can be attached to the
	 * episode.
	 */
	private Refreshable videoInfo;

	/**
	 * @return the index
	 */
	public final int getIndex() {
		return index;
	}

	/**
	 * @param index the index to set
	 */
	public final void setIndex(int index) {
		this.index = index;
	}

	/**
	 * @return the describeID
	 */
	public final EpisodeDescribeID getDescribeId() {
		return describeId;
	}

	/**
	 * @param describeID the describeID to set
	 */
	public final void setDescribeId(EpisodeDescribeID describeID) {
		this.describeId = describeID;
	}

	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the url
	 */
	public final String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public final void setUrl(String url) {
		this.url = url;
	}

	public final Refreshable getVideoInfo() {
		return videoInfo;
	}

	public final void setVideoInfo(Refreshable videoInfo) {
		this.videoInfo = videoInfo;
	}
}
