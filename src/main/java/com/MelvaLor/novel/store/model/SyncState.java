/*
 * Tracks per-book sync data, with a dirty flag stored as an int. reset clears token, version,
 * error code, remark, retries, dirty and flags, but keeps bookId and sourceId.
 */
package com.MelvaLor.novel.store.model;

public final class SyncState {
	public String bookId = "";
	public String sourceId = "";
	public String token = "";
	public int version = 0;
	public int errorCode = -1;
	public int retryCount = 0;
	private int dirty = 0;
	public String remark = "";
	public int flags = 0;

	public final boolean isDirty() {
		if (1 == this.dirty) {
			return true;
		}
		return false;
	}

	public final void setDirty(boolean flag) {
		if (flag) {
			this.dirty = 1;
		} else {
			this.dirty = 0;
		}
	}

	public final void reset() {
		this.token = "";
		this.version = 0;
		this.errorCode = -1;
		this.remark = "";
		this.retryCount = 0;
		this.dirty = 0;
		this.flags = 0;
	}
}
