/*
 * Describes a share request for platform 2 whose byte limit depends on sourceType: 120 for 0 and
 * 160 otherwise. content2 is measured together with the footer, while summary is measured alone.
 * Only content2 is returned, but summary is also shortened in place.
 */
package com.uc.browser.sharesend;

import android.content.Intent;

public final class MicroblogShareItem extends ShareRequest {
    public MicroblogShareItem(Intent intent) {
        super(intent);
    }

    @Override
    protected final void initPlatform() {
        platformId = 2;
    }

    @Override
    public final String getShareText() {
        int length = ShareUtils.getGbkLength(content2 + footer);
        // Example: sourceType 0 with content2 plus footer at 150 bytes gives excess 30.
        // truncateGbk then keeps characters until 29 counted bytes are reached.
        int defaultLimit = this.sourceType == 0?120:160;

        if (content2 != null && length > defaultLimit) {
            String text = content2;
            int excess = length - defaultLimit;
            content2 = ShareUtils.truncateGbk(text, excess);
        }

        // summary is checked against the same limit with no footer added, and a null summary is
        // left alone.
        if (summary != null) {
            length = ShareUtils.getGbkLength(summary);
            if (length > defaultLimit) {
                String text = this.summary;
                int excess = length - defaultLimit;
                summary = ShareUtils.truncateGbk(text, excess);
            }
        }

        return content2;
    }
}
