/*
 * Describes a share request for platform 3 that applies the same 250 GBK-byte check to its text
 * plus footer.
 */
package com.uc.browser.sharesend;

import android.content.Intent;

public final class LimitedShareItem extends ShareRequest {
    public LimitedShareItem(Intent intent) {
        super(intent);
    }

    @Override
    protected final void initPlatform() {
        platformId = 3;
    }

    @Override
    public final String getShareText() {
        int length = ShareUtils.getGbkLength(this.content2 + footer);
        if (this.content2 != null && length > 250) {
            String text = this.content2;
            // The excess, not the limit, is what truncateGbk receives as its byte count.
            int excess = length - 250;
            this.content2 = ShareUtils.truncateGbk(text, excess);
        }

        return this.content2;
    }
}
