package com.uc.browser.account;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of rows shown together; AccountItemManager gives its members the top, middle and bottom
 * positions.
 */
public final class GroupItem extends AccountItemInfo {
    private final List items = new ArrayList();

    public GroupItem() {
        this.position = POSITION_GROUP;
    }

    public final void addItem(AccountItemInfo item) {
        this.items.add(item);
    }

    public final List getItems() {
        return this.items;
    }
}
