/*
 * Holds byte counts, a file path and a status that starts at 1.
 */
package com.MelvaLor.novel.store.model;

public final class DownloadProgress {
	public int downloadedBytes;
	public String filePath;
	public int status;
	public int totalBytes;

	public DownloadProgress() {
		this.status = 1;
	}
}
