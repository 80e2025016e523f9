/*
 * Holds one string key and int value pair as a message for the BaseMessage framework.
 * prepareFields writes them as numbered fields 1 and 2, and validate reads them back by the same
 * numbers. VideoPlayPointList stores these pairs as its elements and fills each one through
 * validate.
 */
package com.uc.browser.video;

import com.uc.base.data.core.BaseMessage;
import com.uc.base.data.core.ByteStrings;
import com.uc.base.data.core.DataMessage;
import com.uc.base.data.core.MessageBase;

public final class VideoPlayPointItem extends BaseMessage {
	private ByteStrings key;
	private int value;
	protected final int typeId;

	public VideoPlayPointItem() {
		// Derived from a fixed seed; newMessage, validate and createInstance all compare against
		// this id.
		this.typeId = this.generateTypeId(-1001734882);
	}

	public final void setKey(String key) {
		// Null stays null, and prepareFields then omits the key field.
		this.key = key == null ? null : ByteStrings.fromString(key);
	}

	public final String getKey() {
		return this.key == null ? null : this.key.toString();
	}

	public final void setValue(int value) {
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}

	@Override
	protected final DataMessage newMessage() {
		return new DataMessage("VideoPlayPointItemData", this.typeId);
	}

	@Override
	protected final boolean prepareFields(DataMessage msg) {
		if (this.key != null) {
			// Field indexes 1 and 2 must match those read in validate.
			msg.setBytes(1, "key", this.key);
		}

		// Always written, so an unset value is stored as 0.
		msg.setInt(2, "value", this.value);
		return true;
	}

	@Override
	protected final boolean validate(DataMessage msg) {
		if (msg == null) {
			// A null message is treated as success and leaves the key and value unchanged.
			return true;
		} else {
			// Same type-id chain walk as VideoPlayPointList.validate.
			if (msg.getTypeId() > this.typeId) {
				// Walks the getNext chain until an id equals this type, and returns false with the
				// fields untouched if the chain ends.
				do {
					msg = msg.getNext();
					if (msg == null) {
						return false;
					}
				} while (msg.getTypeId() != this.typeId);
			}

			this.key = ByteStrings.copyFrom(msg.getBytes(1));
			this.value = msg.getInt(2);
			return true;
		}
	}

	@Override
	protected final MessageBase createInstance(int type) {
		MessageBase instance = null;
		// Returns a new item only for category 1 with this exact type id; case 1 falls through to
		// the shared return, and every other input gets null.
		switch (this.getTypeCategory(type)) {
			case 1:
				if (type == this.typeId) {
					instance = new VideoPlayPointItem();
				}
			default:
				return instance;
		}
	}
}
