package com.uc.browser.account;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base of the rows of the account center. It holds the row's info, its place in a group and its
 * title and subtitle as the info gives them.
 */
public abstract class AccountItemView extends LinearLayout {
    protected Context context;
    protected AccountItemInfo itemInfo;
    protected String title;
    protected String subtitle;
    private int position = AccountItemInfo.POSITION_SINGLE;

    public AccountItemView(Context context, AccountItemInfo info) {
        super(context);
        this.context = context;
        this.itemInfo = info;
        if (info != null) {
            this.title = info.getTitle();
            this.subtitle = info.getSubtitle();
        }
    }

    public final AccountItemInfo getInfo() {
        return this.itemInfo;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return this.position;
    }

    /**
     * Rows that lead somewhere (display types other than DISPLAY_NORMAL) take clicks.
     */
    public final boolean isActionable() {
        return this.itemInfo != null && this.itemInfo.getDisplayType() != AccountItemInfo.DISPLAY_NORMAL;
    }

    /**
     * A plain row has been shown once, so its info stops counting as new.
     */
    protected final void showNewFeature() {
        if (this.itemInfo != null && !this.itemInfo.isShown()) {
            this.itemInfo.markShown();
        }
    }

    public final void refresh() {
        refreshStyle();
    }

    protected abstract void refreshStyle();

    protected abstract void setValue(Object value);
}
