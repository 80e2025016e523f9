/*
 * Ordered container message for VideoPlayHistoryItem records. prepareFields appends each item as a
 * "videoPlayHistorys" element, and validate clears the list and rebuilds it from the message's
 * elements, so a write followed by a parse round-trips the order.
 */
package com.uc.browser.video;

import com.uc.base.data.core.BaseMessage;
import com.uc.base.data.core.DataMessage;
import com.uc.base.data.core.MessageBase;

import java.util.ArrayList;
import java.util.Iterator;

public final class VideoPlayHistoryList extends BaseMessage {

	protected final int typeId;
	/**
	 * Raw list that is expected to hold only VideoPlayHistoryItem. getItems hands out this live
	 * list, and the manager edits it directly.
	 */
	private ArrayList items;

	public final ArrayList getItems() {
		return items;
	}

	public VideoPlayHistoryList() {
		this.typeId = this.generateTypeId(1855759535);
		this.items = new ArrayList();
	}

	@Override
	protected final DataMessage newMessage() {
		return new DataMessage("VideoPlayHistoryData", this.typeId);
	}

	@Override
	protected final boolean prepareFields(DataMessage msg) {
		if (this.items != null) {
			Iterator iterator = this.items.iterator();

			while (iterator.hasNext()) {
				// The cast throws ClassCastException if any other type was added to the list.
				VideoPlayHistoryItem item = (VideoPlayHistoryItem) iterator.next();

				msg.addElement("videoPlayHistorys", item);
			}
		}

		return true;
	}

	@Override
	protected final boolean validate(DataMessage msg) {
		if (msg == null) {
			return true;
		} else {
			// Skips forward along the getNext chain to the message with this type id, and fails
			// when the chain ends first.
			if (msg.getTypeId() > this.typeId) {
				do {
					msg = msg.getNext();
					if (msg == null) {
						return false;
					}
				} while (msg.getTypeId() != this.typeId);
			}
			// Cleared first so that a repeated parse replaces the contents instead of appending to
			// them.
			this.items.clear();
			int count = msg.getElementCount();

			for (int i = 0; i < count; i++) {
				// Each element is decoded into a fresh item that is passed in, so no two entries
				// share state.
				this.items.add((VideoPlayHistoryItem) msg.getElement(i, new VideoPlayHistoryItem()));
			}

			return true;
		}
	}

	@Override
	protected final MessageBase createInstance(int type) {
		MessageBase instance = null;
		switch (this.getTypeCategory(type)) {
			case 1:
				if (type == this.typeId) {
					instance = new VideoPlayHistoryList();
				}
			default:
				return instance;
		}
	}
}
