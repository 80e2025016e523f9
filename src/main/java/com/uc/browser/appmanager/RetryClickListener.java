/*
 * Routes a click on the retry button to the onRefresh method of the host view's listener; the
 * clicked view argument is not used.
 */
package com.uc.browser.appmanager;

import com.uc.customview.BaseView;
import com.uc.customview.ViewClickListener;

final class RetryClickListener implements ViewClickListener {
    final AppListRetryView host;

    RetryClickListener(AppListRetryView appListRetryView) {
        this.host = appListRetryView;
    }

    @Override
    public final void onClick(BaseView baseView) {
        this.host.controller.onRefresh();
    }
}
