package com.uc.browser.sharesend;

import android.content.Intent;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public abstract class ShareRequest {

	/**
	 * Each instance takes the next counter value; static fields are set before any instance
	 * exists, so the first request gets 0x1000 and each later one gets one more.
	 */
	private int id = idCounter++;

	private static int idCounter = 0x1000;

	private String filePath;

	protected String content2;

	private String url2;

	private String title3;

	protected String footer;

	protected String summary; // 摘要

	// 数据来源
	protected int sourceType;

	protected int platformId;

	private boolean enabled;

	private boolean finished;

	private boolean paused;

	@Override
	public String toString() {

		return "platform id : " + platformId;

	}

	public final int getType() {

		return platformId;

	}

	public final String getParams() {

		return filePath;

	}

	public String getShareText() {
		return content2;
	}

	public final String getFlags() {

		return title3;

	}

	public final String isValid() {

		return url2;

	}

	public final int getUrl() {

		return id;

	}

	public final void setPaused(boolean paused) {

		this.paused = paused;

	}

	public final boolean getLink() {

		return paused;

	}

	public final void setEnabled(boolean enabled) {

		this.enabled = enabled;

	}

	public final void getTitle() {

		finished = true;

	}

	public final boolean getContent() {

		return finished;

	}

	public final boolean init() {

		return enabled;

	}

	public final int getSourceType() {
		return sourceType;
	}

	public final String getSummary() { // 摘要
		return summary;
	}

	public final String getFooter() {

		return footer;

	}

	protected abstract void initPlatform();

	/**
	 * initPlatform runs here, before any subclass constructor body, and has to set platformId
	 * because the footer choice below reads it.
	 */
	public ShareRequest(Intent intent) {
		if (intent != null) {
			if (intent.getExtra(Intent.EXTRA_STREAM) != null) {
				filePath = intent.getExtra(Intent.EXTRA_STREAM).toString();
				if(filePath.startsWith("file://")) {
					filePath = filePath.substring("file://".length());
				}				
			}
			content2 = intent.getStringExtra("content");
			url2 = intent.getStringExtra("url");
			title3 = intent.getStringExtra("title");
			sourceType = intent.getIntExtra("source_type", -1);
			summary = intent.getStringExtra("summary");
		}
		initPlatform();
		ResourceProvider r = ThemeManager.getInstance().getResourceProvider();
		if (platformId == 2) {
			footer = ResourceProvider.getString(1592);
		} else {
			footer = ResourceProvider.getString(1591);
		}
	}

}
