package com.uc.browser.mediaplayer;

import com.uc.androidaddon.sdk.EpisodeDescribeID;

/**
 * Request for a drama's episodes. It has no constructor logic, so every field except mode starts
 * null.
 */
public final class DramaRequest extends MediaRequest {

	/**
	 * Package-private with no accessor, so only classes in this package read or write the episode
	 * list.
	 */
	PlayList episodeList;

	private String title;

	/**
	 * Holds the result listener despite the data/getData naming, which callers use as is.
	 */
	private DramaResultListener data;

	/**
	 * A new request is in episode selection mode unless setMode picks DOWNLOAD.
	 */
	private DramaRequestMode mode = DramaRequestMode.SELECT_EPISODES;

	private EpisodeDescribeID describeId;

	private String url;

	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the listener
	 */
	public final DramaResultListener getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public final void setData(DramaResultListener data) {
		this.data = data;
	}

	/**
	 * @return the mode
	 */
	public final DramaRequestMode getMode() {
		return mode;
	}

	/**
	 * @param mode
	 *            the mode to set
	 */
	public final void setMode(DramaRequestMode mode) {
		this.mode = mode;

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
}
