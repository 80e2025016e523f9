/*
 * Holds one video-history record (url, title, visit time and url hash) as a message for the
 * BaseMessage framework. prepareFields writes the values into numbered DataMessage fields, and
 * validate reads them back by the same numbers. VideoPlayHistoryList stores these records as its
 * elements and fills each one through validate.
 */
package com.uc.browser.video;

import com.uc.base.data.core.BaseMessage;
import com.uc.base.data.core.ByteStrings;
import com.uc.base.data.core.DataMessage;
import com.uc.base.data.core.MessageBase;

public final class VideoPlayHistoryItem extends BaseMessage {

	private ByteStrings url;
	private ByteStrings title;
	/**
	 * VideoPlayHistoryManager writes whole seconds here, even though the field is a double.
	 */
	private double visitedTime;
	/**
	 * VideoPlayHistoryManager fills this from String.hashCode of the url and uses it to find
	 * existing entries.
	 */
	private int urlHashCode;
	protected final int typeId;

	public VideoPlayHistoryItem() {
		// Derived from a fixed seed through generateTypeId; newMessage, validate and
		// createInstance all compare against this value.
		this.typeId = this.generateTypeId(-1392916510);
	}

	public final void setUrl(String url) {
		// Null stays null, and prepareFields then omits the field.
		this.url = url == null ? null : ByteStrings.fromString(url);
	}

	public final String getUrl() {
		return this.url == null ? null : this.url.toString();
	}

	public final void setTitle(String title) {
		this.title = title == null ? null : ByteStrings.fromString(title);
	}

	public final String getTitle() {
		return this.title == null ? null : this.title.toString();
	}

	public final void setVisitedTime(double visitedTime) {
		this.visitedTime = visitedTime;
	}

	public final double getVisitedTime() {
		return this.visitedTime;
	}

	public final void setUrlHashCode(int urlHashCode) {
		this.urlHashCode = urlHashCode;
	}

	public final int getUrlHashCode() {
		return this.urlHashCode;
	}

	@Override
	protected final DataMessage newMessage() {
		return new DataMessage("VideoPlayHistoryItemData", this.typeId);
	}

	@Override
	protected final boolean prepareFields(DataMessage msg) {
		if (this.url != null) {
			// Field indexes 1 to 4 must match those read in validate.
			msg.setBytes(1, "url", this.url);
		}

		if (this.title != null) {
			msg.setBytes(2, "title", this.title);
		}

		// Always written, even when never set, in which case the value is 0.
		msg.setDouble(3, "visitedTime", this.visitedTime);
		msg.setInt(4, "urlHashCode", this.urlHashCode);
		return true;
	}

	@Override
	protected final boolean validate(DataMessage msg) {
		if (msg == null) {
			// A null message counts as success and leaves every field unchanged.
			return true;
		} else {
			// Same type-id chain walk as VideoPlayHistoryList.validate.
			if (msg.getTypeId() > this.typeId) {
				// When the given message's id is larger, the chain is followed through getNext
				// until an id equals this type; reaching the end returns false with the fields
				// untouched.
				do {
					msg = msg.getNext();
					if (msg == null) {
						return false;
					}
				} while (msg.getTypeId() != this.typeId);
			}

			this.url = ByteStrings.copyFrom(msg.getBytes(1));
			this.title = ByteStrings.copyFrom(msg.getBytes(2));
			this.visitedTime = msg.getDouble(3);
			this.urlHashCode = msg.getInt(4);
			return true;
		}
	}

	@Override
	protected final MessageBase createInstance(int type) {
		MessageBase instance = null;
		// Only category 1 with this exact type id produces a new item; case 1 falls through to the
		// shared return, so every other input yields null.
		switch (this.getTypeCategory(type)) {
			case 1:
				if (type == this.typeId) {
					instance = new VideoPlayHistoryItem();
				}
			default:
				return instance;
		}
	}
}
