/*
 * Title row for the account list: inflates a layout into itself, shows the item's title in one
 * TextView, and restyles and updates that TextView on theme refresh and value changes.
 */
package com.uc.browser.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * 标题项，显示一个标题TextView
 * 
 */
public final class AccountTitleItem extends AccountItemView {

	private TextView titleView;
	
	/**
	 * 
	 * @param then item类型是{@link AccountItemInfo#TYPE_TITLE}
	 */
	public AccountTitleItem(Context context, AccountItemInfo then) {
		super(context, then);

		LayoutInflater.from(this.context).inflate(R.layout.data_presentation_title_item,
				this, true);
		this.titleView = (TextView) findViewById(R.id.tv_data_presentation_title_item_title);
		this.titleView.setText(this.title);
		if (AccountItemInfo.DISPLAY_NORMAL == getInfo().getDisplayType()) {
			showNewFeature();
		}
	}
	
	@Override
	protected final void refreshStyle() {
		ThemeManager.getInstance().getResources();
		// Size unit 0 is pixels, so the dimension resource is applied as raw pixels.
		titleView.setTextSize(0, ResourceProvider.getDimension(R.dimen.ucaccount_window_center_item_textsize_title));
		titleView.setTextColor(ResourceProvider.getColor("ucaccount_window_center_item_title_text"));
    }
	
	@Override
	protected final void setValue(Object newRight) {
		// Only a String changes the text; other types fail the cast and are ignored, and so is
		// null.
		if (null != newRight) {
			try {
				String rightText = (String) newRight;
				this.titleView.setText(rightText);
			} catch (Exception e) {
				// 类型转换错误。
				
			}
		}
	}
}
