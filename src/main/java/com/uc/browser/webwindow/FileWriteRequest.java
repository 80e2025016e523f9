/*
 * Data for one page-requested file write: the content, the target name, whether the content is
 * Base64, and optional JavaScript to run on success or failure.
 */
package com.uc.browser.webwindow;

public final class FileWriteRequest {

	String fileName;
	boolean base64;
	String successCallbackJs;
	String failCallbackJs;
	String content;

	public FileWriteRequest() {

	}
}
