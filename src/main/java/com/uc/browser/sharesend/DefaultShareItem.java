/*
 * Describes a share request for platform 0 whose text is cut whenever the text plus its footer
 * exceeds 250 GBK bytes.
 */
package com.uc.browser.sharesend;

import android.content.Intent;

public final class DefaultShareItem extends ShareRequest {
    public DefaultShareItem(Intent intent) {
        super(intent);
    }

    @Override
    protected final void initPlatform() {
        platformId = 0;
    }

    @Override
    public final String getShareText() {
        // A null content2 concatenates as "null" plus footer, but the null check below keeps
        // truncation off. Example: 300 bytes gives excess 50, and truncateGbk keeps leading
        // characters until 49 counted bytes are reached.
        int length = ShareUtils.getGbkLength(this.content2 + footer);
        if (this.content2 != null && length > 250) {
            String text = this.content2;
            int excess = length - 250;
            this.content2 = ShareUtils.truncateGbk(text, excess);
        }

        return this.content2;
    }
}
