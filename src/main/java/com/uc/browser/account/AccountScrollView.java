/*
 * Scrolling list of account items with an optional footer. setItems builds an AccountItemManager
 * from the item descriptions and adds each view to a vertical list at the top of a RelativeLayout,
 * with margins set by its group position. It wires clicks for actionable items and ends with
 * applyTheme. setItemValues later pushes data into items by key, and setFooter places a footer in
 * the same container. onMeasure decides whether the footer follows the list or sticks to the
 * bottom of the viewport.
 */
package com.uc.browser.account;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AccountScrollView extends ScrollView{

	/** 列表布局的id */
	private static final int ID_VIEW_SCROLLER_LAYOUT = 1001;
	/** footer的id */
	private static final int ID_VIEW_SCROLLER_FOOTER = 1002;

	private AccountItemManager itemManager = null;
	AccountActionHandler callback;
	
	private RelativeLayout container = null;
	/** id: {@link #ID_VIEW_SCROLLER_LAYOUT} */
	private LinearLayout listLayout = null;
	
	private View footer = null;
	/* left top right bottom */
	private int[] footerMargins = {0,0,0,0};
	
	private Context context;
	/**
	 * One listener instance is shared by every actionable item; it reads callback back from this
	 * view.
	 */
	private View.OnClickListener itemClickListener = new ItemClickListener(this);
	

	public AccountScrollView(Context context, AccountActionHandler cb) {
		super(context);
		this.context = context;
		this.callback = cb;

		this.listLayout = new LinearLayout(context);
		this.listLayout.setId(ID_VIEW_SCROLLER_LAYOUT);
		this.setVerticalFadingEdgeEnabled(false);
		this.setHorizontalFadingEdgeEnabled(false);
		// Fill-viewport stretches the container to the viewport height, which lets a footer
		// aligned to the parent bottom sit at the screen bottom when the list is short.
		this.setFillViewport(true);
		
		container = new RelativeLayout(context);
		addView(container, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The list is pinned to the top; its id is what the footer's BELOW rule points to in
		// onMeasure.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		container.addView(listLayout, layoutParams);
	}

	
	/**
	 * 添加item引用的中心函数.
	 */
	public final void setItems(List infos) {
		// A null or empty list returns before anything is cleared, so the previous items stay on
		// screen.
		if (null == infos || infos.size() <= 0) {
			return;
		}
		// Each call builds a fresh manager, so automatic keys restart at 1 and the earlier views
		// are no longer tracked.
		itemManager = new AccountItemManager(context, infos);
		if (null == itemManager) {
			return;
		}
		LinkedHashMap items = itemManager.getItems();
		if (null == items || items.size() <= 0) {
			return;
		}
		
		this.listLayout.removeAllViews();

		LinearLayout.LayoutParams layoutParams;
		
		ThemeManager.getInstance().getResources();
		for (Iterator iter = items.entrySet().iterator(); iter.hasNext();) {
			final Map.Entry entry = (Map.Entry) iter.next();
			if (null == entry.getValue()) {
				continue;
			}

			// 初始化的时候统一使用{@link LinearLayout.LayoutParams}
			layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = (int)ResourceProvider
					.getDimension(R.dimen.ucaccount_window_center_item_margin_left);
			layoutParams.rightMargin = (int) ResourceProvider
					.getDimension(R.dimen.ucaccount_window_center_item_margin_right);
			switch (((AccountItemView) entry.getValue()).getPosition()) {
			case AccountItemInfo.POSITION_SINGLE:
				// Single and group-top items start a new block, so they get the group gap above
				// them.
				layoutParams.topMargin = (int) ResourceProvider
						.getDimension(R.dimen.ucaccount_window_center_group_gap);
				break;
			case AccountItemInfo.POSITION_GROUP_TOP:
				layoutParams.topMargin = (int) ResourceProvider
						.getDimension(R.dimen.ucaccount_window_center_group_gap);
				break;
			case AccountItemInfo.POSITION_GROUP_MIDDLE:

				// Middle and bottom items get a top margin of -2 pixels, overlapping the item
				// above by that much instead of leaving a gap.
				layoutParams.topMargin = -2;
				break;
			case AccountItemInfo.POSITION_GROUP_BOTTOM:

				layoutParams.topMargin = -2;
				break;
			// Such items are still in the manager, so applyTheme and setItemValues still reach
			// them even though they are never attached.
			default:
				// 位置未知的item不加入列表
				continue;
			}

			// 首先加入listLayout
			this.listLayout.addView((View) entry.getValue(), layoutParams);
			
			// 设置item的点击处理callback：只要是actionable自动实现点击处理
			if (((AccountItemView) entry.getValue()).isActionable()) {
				((AccountItemView) entry.getValue())
						.setOnClickListener(itemClickListener);
			} else {
				((AccountItemView) entry.getValue()).setClickable(false);
			}
		} // for

		// 设置colors和drawables
		applyTheme();
	}

	


	/**
	 * Runs at the end of setItems; before any items are set it themes only the scrollbar and edge
	 * glow and then returns.
	 */
	public final void applyTheme() {
		// 1. set scrollbar thumb and edge glow.
		ThemeManager theme = ThemeManager.getInstance();
		ResourceProvider res = theme.getResources();
		Utilities.setVerticalScrollbarThumb(this, res.getDrawable("scrollbar_thumb.9.png"));
		Utilities.setScrollViewEdgeGlow(this,
				res.getDrawable("overscroll_edge.png"),
				res.getDrawable("overscroll_glow.png"));
		// 2. set items' background
		if (null == itemManager) {
			return;
		}
		LinkedHashMap items = itemManager.getItems();
		if (null == items || items.size() <= 0) {
			return;
		}
		
		for (final Iterator iter = items.entrySet().iterator(); iter.hasNext();) {
			final Map.Entry entry = (Map.Entry) iter.next();
			if (null != entry.getValue()) {
				if (entry.getValue() instanceof CustomItem) {
					CustomItem customItem = (CustomItem)entry.getValue();
					// A custom item that supplies its own background keeps it and skips the
					// position background, but it is still refreshed in step 3.
					if (customItem.hasBackground()) {
						customItem.setBackgroundDrawable(customItem.getCustomBackground());
						continue;
					}
				}
				switch (((AccountItemView) entry.getValue()).getPosition()) {
				case AccountItemInfo.POSITION_SINGLE:
					((AccountItemView) entry.getValue())
							.setBackgroundDrawable(res
									.getDrawable("ucaccount_settingitem_single_background.xml"));
					break;
				case AccountItemInfo.POSITION_GROUP_TOP:
					((AccountItemView) entry.getValue())
							.setBackgroundDrawable(res
									.getDrawable("ucaccount_settingitem_top_background.xml"));
					break;
				case AccountItemInfo.POSITION_GROUP_MIDDLE:
					((AccountItemView) entry.getValue())
							.setBackgroundDrawable(res
									.getDrawable("ucaccount_settingitem_middle_background.xml"));
					break;
				case AccountItemInfo.POSITION_GROUP_BOTTOM:
					((AccountItemView) entry.getValue())
							.setBackgroundDrawable(res
									.getDrawable("ucaccount_settingitem_bottom_background.xml"));
					break;
				default:
					break;
				}
			}
		}
		
		// 3. refresh items
		itemManager.refreshItems();
	}
	
	
	/**
	 * Set items' value.
	 * @param values key : Value, index : key
	 * 如果某项的数据没有准备好，使用null
	 */
	public final void setItemValues(SparseArray values) {
		// 0. null check
		if (null == values || values.size() <= 0 || null == itemManager) {
			return;
		}
		LinkedHashMap items = itemManager.getItems();
		if (null == items || items.size() <= 0) {
			return;
		}
		
		// 1. set value
		int valueSize = values.size();
		for (int i = 0; i < valueSize; i++) {
			Object obj = values.valueAt(i);
			int key = values.keyAt(i);
			// Keys are the item keys from AccountItemManager; unknown keys and null values are
			// skipped, so an item whose data is not ready keeps its current value.
			if (items.containsKey(key) && null != obj) {
				((AccountItemView)items.get(key)).setValue(obj);
			}
		}
	}
	
	
	/**
	 * set the footer View.
	 * @param footer
	 * @param LTRB left top right bottom margins, length = 4
	 */
	public final void setFooter(View footer, int[] LTRB) {
		// The old footer is removed and the margins are reset before the new arguments are
		// checked, so passing a null footer only removes the current one.
		if (null != this.footer) {
			container.removeView(this.footer);
			this.footerMargins = new int[]{0,0,0,0};
		}
		// LTRB must hold exactly four entries (left, top, right, bottom); any other length leaves
		// no footer.
		if (null == footer || LTRB.length != this.footerMargins.length) {
			return;
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		this.footerMargins = LTRB;
		layoutParams.setMargins(this.footerMargins[0], this.footerMargins[1],
				this.footerMargins[2], this.footerMargins[3]);
		footer.setId(ID_VIEW_SCROLLER_FOOTER);
		this.footer = footer;
		container.addView(this.footer, layoutParams);
	}
	
	
	
	/* (non-Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (height > 0 && null != footer) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) footer
					.getLayoutParams();
			// Heights come from the previous layout pass. For example, a 1000-pixel viewport with
			// an 800-pixel list and a 150-pixel footer gives 0.95, so the footer goes below the
			// list and scrolls with it; below 0.9 it is pinned to the bottom. Passing 0 to addRule
			// clears that rule.
			if (fillsViewport(height)) {
				layoutParams.addRule(RelativeLayout.BELOW, ID_VIEW_SCROLLER_LAYOUT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			} else {
				layoutParams.addRule(RelativeLayout.BELOW, 0);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 
						RelativeLayout.TRUE);
			}
		}
		// 然后再处理
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
	/**
	 * Returns true when the list and footer heights together reach 90% of viewHeight; any
	 * exception yields false.
	 */
	private boolean fillsViewport(int viewHeight) {
		boolean ans = false;
		try {
			int totalHeight = listLayout.getHeight() + footer.getHeight();
			double ck = 1.0* totalHeight/viewHeight;
			if (ck >= 0.9) {
				ans = true;
			}
		} catch (Exception e) {
			//other errors
			
		}
		return ans;
	}

}
