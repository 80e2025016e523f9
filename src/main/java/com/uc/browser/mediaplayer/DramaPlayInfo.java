package com.uc.browser.mediaplayer;

/**
 * Play request for one title and URL. All three fields are null until their setters run.
 */
public final class DramaPlayInfo extends MediaRequest {

	private String title;

	private String url;

	/**
	 * Holds a DramaRequestCallback, read back through getPlayPoint.
	 */
	private DramaRequestCallback playPoint;

	/**
	 * @return the playPoint
	 */
	public final DramaRequestCallback getPlayPoint() {
		return playPoint;
	}

	/**
	 * @param playPoint
	 *            the playPoint to set
	 */
	public final void setPlayPoint(DramaRequestCallback playPoint) {
		this.playPoint = playPoint;
	}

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
	 * @return the url
	 */
	public final String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public final void setUrl(String url) {
		this.url = url;
	}

}
