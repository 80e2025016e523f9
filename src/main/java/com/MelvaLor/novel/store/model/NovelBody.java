/*
 * Message carrying one chapter's crawled text with its novel id, chapter id, url, crawl time,
 * manual flag and key. newMessage declares the seven numbered fields, prepareFields copies this
 * object into a DataMessage for writing, and validate reads every field back from one. Only text
 * and key have getters.
 */
package com.MelvaLor.novel.store.model;

import com.uc.base.data.core.DataMessage;
import com.uc.base.data.core.MessageBase;
import com.uc.base.data.core.protobuf.AbstractMessage;

public final class NovelBody extends AbstractMessage {
	private byte[] novelId;
	private int chapterId;
	private byte[] text;
	private byte[] url;
	private long timeCrawled;
	private boolean isManual;
	private int key;

	public final byte[] getText() {
		return this.text;
	}

	public final int getKey() {
		return this.key;
	}

	@Override
	protected final MessageBase createInstance(int arg2) {
		return new NovelBody();
	}

	@Override
	protected final DataMessage newMessage() {
		// Field numbers 1 to 7 declared here must match the numbers used in prepareFields and
		// validate.
		DataMessage message = new DataMessage("NovelBody", 50);
		message.addField(1, "novel_id", 13);
		message.addField(2, "chapter_id", 2);
		message.addField(3, "text", 13);
		message.addField(4, "url", 13);
		message.addField(5, "time_crawled", 7);
		message.addField(6, "is_manual", 11);
		message.addField(7, "key", 2);
		return message;
	}

	@Override
	protected final boolean prepareFields(DataMessage message) {
		// Byte fields are set only when non-null, while the int, long and boolean fields are
		// always written, as 0 or false if never assigned.
		if (this.novelId != null) {
			message.setBytes(1, this.novelId);
		}
		message.setInt(2, this.chapterId);
		if (this.text != null) {
			message.setBytes(3, this.text);
		}
		if (this.url != null) {
			message.setBytes(4, this.url);
		}
		message.setLong(5, this.timeCrawled);
		message.setBoolean(6, this.isManual);
		message.setInt(7, this.key);
		return true;
	}

	@Override
	protected final boolean validate(DataMessage message) {
		// Every field is overwritten from the message, and the method always returns true.
		this.novelId = message.getBytes(1);
		this.chapterId = message.getInt(2);
		this.text = message.getBytes(3);
		this.url = message.getBytes(4);
		this.timeCrawled = message.getLong(5);
		this.isManual = message.getBoolean(6);
		this.key = message.getInt(7);
		return true;
	}
}
