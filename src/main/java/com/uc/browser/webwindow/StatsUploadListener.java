/*
 * Turns upload callbacks into custom stat codes. UploadStart counts u_1, UploadResult "1" counts
 * u_2 and "0" counts u_3, and notifyfail with pic_fail counts pic_fail. Any other tag or value
 * records nothing.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.StatsModel;

public final class StatsUploadListener implements com.MelvaLor.webkit.StringPairCallback {
    @Override
    public final void onPair(String tag, String value) {
        if ("UploadStart".equals(tag)) {
            StatsModel.addCustomStats("u_1");
        } else if ("UploadResult".equals(tag)) {
            if ("1".equals(value)) {
                StatsModel.addCustomStats("u_2");
            } else if ("0".equals(value)) {
                StatsModel.addCustomStats("u_3");
            }
        } else if ("notifyfail".equals(tag)) {
            if ("pic_fail".equals(value)) {
                StatsModel.addCustomStats("pic_fail");
            }
        }
    }
}
