/*
 * Ordered container message for VideoPlayPointItem pairs. prepareFields appends each pair as a
 * "videoPlayPoints" element, and validate clears the list and refills it from the message's
 * elements in the same order.
 */
package com.uc.browser.video;

import com.uc.base.data.core.BaseMessage;
import com.uc.base.data.core.DataMessage;
import com.uc.base.data.core.MessageBase;

import java.util.ArrayList;
import java.util.Iterator;

public final class VideoPlayPointList extends BaseMessage {

	protected final int typeId;
	/**
	 * Raw list that is expected to hold only VideoPlayPointItem; getItems exposes it live to the
	 * manager.
	 */
	private ArrayList items;

	public final ArrayList getItems() {
		return items;
	}

	public VideoPlayPointList() {
		this.typeId = this.generateTypeId(475109355);
		this.items = new ArrayList();
	}

	@Override
	protected final DataMessage newMessage() {
		return new DataMessage("VideoPlayPointData", this.typeId);
	}

	@Override
	protected final boolean prepareFields(DataMessage msg) {
		if (this.items != null) {
			Iterator iterator = this.items.iterator();

			while (iterator.hasNext()) {
				VideoPlayPointItem item = (VideoPlayPointItem) iterator.next();

				msg.addElement("videoPlayPoints", item);
			}
		}

		return true;
	}

	@Override
	protected final boolean validate(DataMessage msg) {
		if (msg == null) {
			return true;
		} else {
			// Skips forward to the message carrying this type id, and fails when the getNext chain
			// ends first.
			if (msg.getTypeId() > this.typeId) {
				do {
					msg = msg.getNext();
					if (msg == null) {
						return false;
					}
				} while (msg.getTypeId() != this.typeId);
			}

			// Clearing first makes a repeated parse replace the contents rather than append to
			// them.
			this.items.clear();
			int count = msg.getElementCount();

			for (int i = 0; i < count; i++) {
				// A new item is handed to getElement for each index, so the entries never share
				// objects.
				this.items.add((VideoPlayPointItem) msg.getElement(i, new VideoPlayPointItem()));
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
					instance = new VideoPlayPointList();
				}
			default:
				return instance;
		}
	}
}
