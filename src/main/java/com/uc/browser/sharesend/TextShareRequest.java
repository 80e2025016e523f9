/*
 * Text share request for platform 1 whose share text is capped at 250 GBK-length units, footer
 * included.
 */
package com.uc.browser.sharesend;

import android.content.Intent;

public final class TextShareRequest extends ShareRequest {

	@Override
	protected final void initPlatform() {

		platformId = 1;

	}

	public TextShareRequest(Intent intent) {

		super(intent);

	}

	@Override
	public final String getShareText() {
		int viewLen = ShareUtils.getGbkLength(content2+ footer);//得到字符总长度
		int wordNum = 250;//有效字符数
		// If content plus footer measures 270, content2 is cut by the 20-unit excess, and the
		// shortened text is stored back in the field.
		if (content2!=null && viewLen > wordNum)
			content2 = ShareUtils.truncateGbk(content2, viewLen - wordNum);
		if (footer!=null)
			footer = footer.replaceAll("@SampleApp","");
		return content2;
	}

}
