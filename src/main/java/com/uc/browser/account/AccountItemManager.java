/*
 * Turns item descriptions into item views kept in insertion order, keyed by item key. The
 * constructor runs loadItems once: single entries go straight to addItem, and group entries are
 * first expanded by loadGroup into top, middle and bottom positions. The owning scroll view reads
 * the map through getItems and calls refreshItems on a theme change.
 */
package com.uc.browser.account;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * {@link AccountItemManager#loadItems(List)}load一组Item信息，
 * 用以生成并存储ItemView级别的UI元素.
 * 获得相应的UI元素{@link #getItems()}，
 * 并把这组元素添加到ScrollView中.
 * 当主题变化时，刷新所有UI元素{@link #refreshItems()}.
 *
 * 
 */
public final class AccountItemManager {

	/**
	 * The key must be integer, the value is {@link AccountItemView}.
	 * key为item的标识号，未定义标识号时从1开始递加
	 */
	private LinkedHashMap items;

	/** item key的自定义值. */
	private int nextKey = 1;

	/** Context. */
	private Context context;

	/**
	 * 具体构造函数.
	 * 
	 * @param context
	 *            非空
	 * @param infos
	 *            非空
	 */
	public AccountItemManager(Context context, List infos) {
		this.context = context;
		loadItems(infos);
	}

	/**
	 * load一组Item信息，用以生成并存储ItemView级别的UI元素. 【组】内的Item是连续的.
	 * 
	 * @param infos
	 *            定义了一系列Item的属性. 函数内部逐一检查这些属性，并分别调用 {@link #addItem(AccountItemInfo, int)}和 {@link #loadGroup(GroupItem)}函数.
	 */
	private void loadItems(List infos) {
		if (null == items) {
			this.items = new LinkedHashMap();
		}
		this.items.clear();
		
		for (Iterator iter = infos.iterator(); iter.hasNext();) {
			AccountItemInfo item = (AccountItemInfo) iter.next();

			// POSITION_GROUP and POSITION_GROUP_TOP share the value 12, so an entry with any other
			// position is dropped, and so is a group entry that is not a GroupItem.
			switch (item.getPosition()) {
			case AccountItemInfo.POSITION_SINGLE:
				addItem(item, AccountItemInfo.POSITION_SINGLE);
				break;
			case AccountItemInfo.POSITION_GROUP:
				if (item instanceof GroupItem) {
					loadGroup((GroupItem) item);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * load一组有关联的Item构成一个逻辑组，基本逻辑是第一个Item位于组顶，
	 * 中间Item是普通，最后的Item位于组底.
	 * 
	 * @param group
	 *            逻辑组，非空
	 */
	private void loadGroup(GroupItem group) {
		List items = ((GroupItem) group).getItems();
		for (int i = 0; i < items.size(); i++) {
			// A one-item group gets only the top position; two items become top and bottom; three
			// become top, middle and bottom.
			if (0 == i) {
				addItem((AccountItemInfo) items.get(i),
						AccountItemInfo.POSITION_GROUP_TOP);
			} else if (i == items.size() - 1) {
				addItem((AccountItemInfo) items.get(i),
						AccountItemInfo.POSITION_GROUP_BOTTOM);
			} else {
				addItem((AccountItemInfo) items.get(i),
						AccountItemInfo.POSITION_GROUP_MIDDLE);
			}
		}
	}

	/**
	 * 根据item的属性和位置生成相应的UI元素并添加到列表中.
	 * 
	 * @param item
	 *            非空，描述Item属性的信息
	 * @param position
	 *            Item的位置信息，取值AccountItemInfo.POSITION_*
	 */
	private void addItem(AccountItemInfo item, int position) {
		AccountItemView itemView = null;
		switch (item.getType()) {
		case AccountItemInfo.TYPE_TEXT_SNS_VALUE:
		case AccountItemInfo.TYPE_TEXT_SNS_LIST:
		case AccountItemInfo.TYPE_IMAGE_TEXT_LIST:
		case AccountItemInfo.TYPE_TEXT_ICON_LIST:
			itemView = new NormalAccountItemView(context, (AccountItemInfo) item);
			break;
		case AccountItemInfo.TYPE_TITLE:
			itemView = new AccountTitleItem(context, (AccountItemInfo) item);
			break;
		case AccountItemInfo.TYPE_CUSTOM:
			// A custom item is itself the view and is stored as is; unknown types leave itemView
			// null, so nothing is stored.
			itemView = ((AccountItemInfo) item).getCustomView();
			break;
		default:
			break;
		}

		if (null != itemView) {
			itemView.setPosition(position);
			
			if (null != itemView.getInfo()) {
				int id = itemView.getInfo().getKey();
				// -10 is the unset default from AccountItemInfo, so such items take nextKey and
				// advance it. An explicit key that is already present replaces that view but keeps
				// its earlier place in the order.
				if (-10 == id) {
					this.items.put(nextKey++, itemView);
				} else {
					this.items.put(id, itemView);
				}
			} else {
				this.items.put(nextKey++, itemView);
			}					
		}
	} // addItem()

	/**
	 * 获得一系列Item的UI元素的列表. 未定义item的id将按照Key递加的默认整数值; 否则，按照item的id.
	 * 
	 * @return LinkedHashMap key:value -> id:item -> int:{@link AccountItemView} 映射集 返回类型保证了调用者按Key递加获得value
	 */
	public final LinkedHashMap getItems() {
		return this.items;
	}

	/**
	 * 刷新一系列Item的UI元素，以便使用最新的theme给他们着色.
	 */
	public final void refreshItems() {
		for (Iterator iter = this.items.entrySet().iterator(); iter.hasNext();) {
			final Map.Entry entry = (Map.Entry) iter.next();
			// Null values are skipped; each view redraws itself with the current theme.
			if (null != entry.getValue()) {
				((AccountItemView) entry.getValue()).refresh();
			}
		}
	}
}
