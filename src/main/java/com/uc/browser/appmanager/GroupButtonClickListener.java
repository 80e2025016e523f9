package com.uc.browser.appmanager;

import com.uc.customview.BaseView;
import com.uc.customview.ViewClickListener;

/**
 * The group header's button updates all apps of the list.
 */
final class GroupButtonClickListener implements ViewClickListener {
    final AppListGroupView host;

    GroupButtonClickListener(AppListGroupView host) {
        this.host = host;
    }

    @Override
    public final void onClick(BaseView view) {
        this.host.controller.onUpdateAllClick();
    }
}
