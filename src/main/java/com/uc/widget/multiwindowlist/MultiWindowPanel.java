/*
 * Builds and runs the multi-window panel. It inflates a MultiWindowListContainer holding the
 * window list and its three buttons, themes it, sizes and positions itself for the screen, and
 * forwards button and row clicks to a MultiWindowCallback. The list's data comes from a
 * MultiWindowAdapter wrapped in a ManipulableListAdapter, whose swipe dismissals go through
 * PanelItemRemover back to the model. The international-version flag picks icon or text side
 * buttons, and later theming steps re-read it to know which pair exists. Animation state switches
 * the container's bitmap cache, and detachFromLayer tears everything down.
 */
package com.uc.widget.multiwindowlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.IField;
import com.uc.browser.webwindow.listener.WindowOptionToggle;
import com.uc.framework.AbstractPanel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.util.cache.CacheFlusher;
import com.uc.widget.ListViewEx;
import com.uc.widget.listview.manipulable.swipedismiss.ManipulableListAdapter;
import com.uc.widget.toolbar.TipTextView;

public final class MultiWindowPanel extends AbstractPanel implements View.OnClickListener, AdapterView.OnItemClickListener, WindowOptionToggle,
		MultiWindowPanelDelegate {
	
	/** 多窗口列表数据 */
	MultiWindowAdapter model;
	
	/** 多窗口列表回调函数 */
	private MultiWindowCallback callback;
	
	/** 选中的窗口序号 */
	private int selectedIndex = -1;
	
	/** 是否紧凑模式 */
	private boolean compact = false;
	
	/** 多窗口背景: 包含listview、新建、同步及无痕 */
	private MultiWindowListContainer container;
	
	/** 分页消失的listview */
	@IField("mListView")
	private ListViewEx listView;
	
	/** 新建窗口按钮 */
	private LinearLayout newWindowButton;
	
	/** 增加按钮icon */
	@IField("mAddIcon")
	private ImageView addIcon;
	
	/** 同步图标 */
	private ImageView cloudSyncIcon;
	
	/** 无痕模式图标 */
	private ImageView incognitoIcon;
	
	/** 同步文字 */
	private TextView cloudSyncText;
	
	/** 无痕模式文字 */
	private TipTextView incognitoText;

	/**
	 * 构造函数
	 * @param context
	 */
	public MultiWindowPanel(Context context) {
		super(context);
		
		// Only one pair of side buttons is looked up and kept: icons here, text views otherwise;
		// the other pair stays null.
		boolean isInternationalVersion = SettingModel.isInternationalVersion();
		container = (MultiWindowListContainer) LayoutInflater.from(context).inflate(R.layout.multiwindowlist, null);
		
		listView = (ListViewEx) container.findViewById(R.id.multiwindowlist_listView);
		
		newWindowButton = (LinearLayout) container.findViewById(R.id.multiwindowlist_newWindowButton);
		newWindowButton.setOnClickListener(this);
		
		addIcon = (ImageView) container.findViewById(R.id.multiwindowlist_newWindowButtonicon);
		
		if (isInternationalVersion) {
			cloudSyncIcon = (ImageView) container.findViewById(R.id.multiwindowlist_cloudsyncwindow_container);
			cloudSyncIcon.setScaleType(ImageView.ScaleType.CENTER);
			cloudSyncIcon.setOnClickListener(this);
			// The container still measures and places an invisible button like a visible one.
			cloudSyncIcon.setVisibility(View.INVISIBLE);
			
			incognitoIcon = (ImageView) container.findViewById(R.id.multiwindowlist_incognito_mode_container);
			incognitoIcon.setScaleType(ImageView.ScaleType.CENTER);
			incognitoIcon.setOnClickListener(this);
			incognitoIcon.setVisibility(View.VISIBLE);

		} else {
			cloudSyncText = (TextView) container.findViewById(R.id.cloudsyncButtonText);
			cloudSyncText.setOnClickListener(this);
			cloudSyncText.setVisibility(View.INVISIBLE);
			
			incognitoText = (TipTextView) container.findViewById(R.id.incognitoModeButtonText);
			incognitoText.setOnClickListener(this);
			incognitoText.setVisibility(View.VISIBLE);
		}
		
		// The list itself draws no dividers, fading edge or visible selector.
		listView.setOnItemClickListener(this);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDividerHeight(0);
		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		if (isInternationalVersion) {
			// The container needs its child references before the first measure, which the panel
			// triggers when resizing.
			container.setViews(listView, newWindowButton, cloudSyncIcon, incognitoIcon);
		} else {
			container.setViews(listView, newWindowButton, cloudSyncText, incognitoText);
		}
		
		setContentView(container);
		// Starts hidden; this goes through the override below, and GONE does not trigger a resize.
		setVisibility(View.GONE);
		// Runs last because it touches every view found above.
		applyTheme();
	}
	
	
	/**
	 * 应用主题到多窗口图层中
	 */
	private void applyTheme() {
		ResourceProvider resTools = ThemeManager.getInstance().getTheme();
		
		// Orientation 2 with compact off anchors the content at the top, matching the right-edge
		// placement below the address bar in resizeToScreenWidth; otherwise the content sits at
		// the bottom.
		if ((Utilities.getOrientation() == 2) && !compact) {
			setGravity(Gravity.TOP);
		} else {
			setGravity(Gravity.BOTTOM);
		}
		
		container.setBackgroundColor(ResourceProvider.getColor("multiwindowlist_background_color"));
		int padding = (int) getResources().getDimension(R.dimen.multiwindowlist_side_padding);
		container.setPadding(padding, padding, padding, padding);
		
		Utilities.setVerticalScrollbarThumb(listView, resTools.getDrawable("scrollbar_thumb.9.png"));
		Utilities.setAbsListViewEdgeGlow(listView, resTools.getDrawable("overscroll_edge.png"), resTools.getDrawable("overscroll_glow.png"));
		
		if (SettingModel.isInternationalVersion()) {
			cloudSyncIcon.setBackgroundDrawable(resTools.getDrawable("multiwindowlist_functionbutton_bg_selector.xml"));
			cloudSyncIcon.setImageDrawable(resTools.getDrawable("multiwindowlist_cloudsync.png"));
			
			incognitoIcon.setBackgroundDrawable(resTools.getDrawable("multiwindowlist_functionbutton_bg_selector.xml"));
			incognitoIcon.setImageDrawable(createIncognitoIcon(resTools));
		} else {
			cloudSyncText.setText(ResourceProvider.getString(184));
			cloudSyncText.setBackgroundDrawable(resTools.getDrawable("sidebtn_bg_selector.xml"));
			cloudSyncText.setTextColor(ResourceProvider.getColor("multiwindowlist_side_btn_text_color"));
			
			incognitoText.setText(ResourceProvider.getString(185));
			incognitoText.setBackgroundDrawable(resTools.getDrawable("sidebtn_bg_selector.xml"));
		}
		
		newWindowButton.setBackgroundDrawable(resTools.getDrawable("newwindow_button_bg_selector.xml"));
		addIcon.setBackgroundDrawable(resTools.getDrawable("addnewwindow.png"));
		
		// Brings the incognito indicator in line with the current setting after theming.
		updateIncognitoState();
	}
	
	private static Drawable createIncognitoIcon(ResourceProvider resTools) {
		// The stored setting picks the on or off icon on each call, so the icon matches the
		// setting at that moment.
		boolean incognitoMode = SettingModel.getBooleanValueByKey("IsNoFootmark");
		Drawable incognitoDrawable;
		if (incognitoMode) {
			incognitoDrawable = resTools.getDrawable("multiwindowlist_incognito_on.png");
		} else {
			incognitoDrawable = resTools.getDrawable("multiwindowlist_incognito_off.png");
		}
		
		return incognitoDrawable;
	}
	
	@Override
	public void setVisibility(int visibility) {
		// 设置可显示性
		if (visibility == View.VISIBLE) {
			// Size and position are recomputed before the panel becomes visible, so they follow
			// the current screen and orientation.
			resizeToScreenWidth();
		}
		
		super.setVisibility(visibility);
	}
	
	
	@Override
	public void onThemeChanged() {
		// Both may be null before setModel or after detachFromLayer.
		if (container != null) {
			applyTheme();
		}
		
		if (model != null) {
			model.refreshItems();
		}
	}
	
	/**
	 * 设置多窗口列表数据
	 * @param model
	 */
	public void setModel(MultiWindowAdapter model) {
		this.model = model;
		if (this.model != null) {
			// Swipe dismissals on the list reach PanelItemRemover, which feeds the dismissed
			// positions back to this model.
			ManipulableListAdapter manipulableListAdapter = new ManipulableListAdapter(this.model, new PanelItemRemover(this));
			manipulableListAdapter.setListView(listView);
			listView.setAdapter(manipulableListAdapter);
			// The model gets the callback here and again in setCallback, so the two setters can be
			// called in either order.
			this.model.setItemListener(this.callback);
			this.model.setCurrentListener(this);
		}
	}
	
	/**
	 * 设置多窗口列表回调监听接口
	 * @param callback
	 */
	public void setCallback(MultiWindowCallback callback) {
		// The callback is also registered with the base panel as its listener.
		super.setListener(callback);
		
		this.callback = callback;
		if (this.model != null) {
			model.setItemListener(this.callback);
		}
	}


	/**
	 * 列表项点击回调事件
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (callback != null) {
			// Every list row is taken to be a WindowItemView.
			WindowItemView windowItemView = (WindowItemView) view;
			
			setOptionSelected(false);
			callback.onWindowSelected(windowItemView);
		}
	}
	
	/**
	 * @param selectedIndex
	 * 设置当前选中项
	 */
	@Override
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		refreshSelection();
	}

	@Override
	public void onClick(View view) {
		// Without a callback, every click is ignored.
		if (callback != null) {
			
			setOptionSelected(false);
			switch (view.getId()) {
			case R.id.multiwindowlist_newWindowButton:
				// The cache is flushed before asking for a new window, and a menu statistic is
				// recorded afterwards.
				CacheFlusher.flush();
				callback.onNewWindow();
				StatsModel.addMenuStats("a08");
				break;
			case R.id.cloudsyncButtonText:
			case R.id.multiwindowlist_cloudsyncwindow_container:
				callback.onCloudSync();
				break;
			case R.id.incognitoModeButtonText:
			case R.id.multiwindowlist_incognito_mode_container:
				callback.onIncognitoToggle();
				// The setting is re-read so the icon or text color follows the toggle.
				updateIncognitoState();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onShowStart() {
		refreshSelection();
	}

	@Override
	protected void onShowEnd() {
		
	}
	
	/**
	 * 更新当前主窗口
	 */
	private void refreshSelection() {
		// Scrolls to the selected window only when the list has rows and an index was set; -1
		// means none. The incognito state is refreshed either way.
		if (listView != null && listView.getAdapter() != null && listView.getAdapter().getCount() != 0) {
			if (selectedIndex >= 0) {
				listView.setSelection(selectedIndex);
			}
		}
		
		updateIncognitoState();
	}
	
	/**
	 * 更新当前无痕模式状态
	 */
	private void updateIncognitoState() {
		ResourceProvider resTools = ThemeManager.getInstance().getTheme();
		if (SettingModel.isInternationalVersion()) {
			incognitoIcon.setImageDrawable(createIncognitoIcon(resTools));
		} else {
			boolean value = SettingModel.getBooleanValueByKey("IsNoFootmark");
			if (value) {
				incognitoText.setTextColor(ResourceProvider.getColor("multiwindowlist_incognito_color"));
			} else {
				incognitoText.setTextColor(ResourceProvider.getColor("multiwindowlist_side_btn_text_color"));
			}
		}
	}

	/**
	 * 根据布局设置的LayoutParams，返回最终的高度
	 * Returns the height of the view, calculated using the passed in
	 * width and height limits.
	 */
	private int measureHeight(int widthSpec, int heightSpec) {
		// Both limits are upper bounds, so the container's height wraps its content up to
		// heightSpec.
		container.measure(
				MeasureSpec.makeMeasureSpec(widthSpec, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.AT_MOST));
		return container.getMeasuredHeight();
	}
	
	public boolean initialize() {
		return compact;
	}

	/**
	 * The new compact flag takes effect at once through a resize, which also re-themes.
	 */
	public void postDelayedTransition(boolean compact) {
		this.compact = compact;
		resizeToScreenWidth();
	}

	@Override
	public void resizeToScreenWidth() {
		// The container's snapshot is freed because the size is about to change.
		container.recycleCache();
		
		ThemeManager.getInstance().getTheme();
		float toolbarHeight = ResourceProvider.getDimension(R.dimen.toolbar_height);
		float toolbarPanelMargin = ResourceProvider.getDimension(R.dimen.toolbar_panel_margin);

		// Panel of getPanelWidth() width, pinned to the right edge just below the address bar,
		// with its height limited to the screen below it, and animating from the top.
		if ((Utilities.getOrientation() == 2) && !compact) {
			float addrHeight = ResourceProvider.getDimension(R.dimen.address_bar_height);

			int w = Utilities.getPanelWidth();
			int h = measureHeight(w, Utilities.screenHeight - (int) addrHeight);
			
			setSize(w, h);
			setPosition(Utilities.screenWidth - w, (int)addrHeight);
			
			setShowAnimation(createShowFromTop());
			setHideAnimation(createHideToTop());
		} else {
			// Full width, placed so its bottom meets the toolbar, shifted down by the panel
			// margin. E.g. screen height 1280, toolbar 96, h 600 and margin 8 give y = 1280 - 96 -
			// 600 + 8 = 592.
			int h = measureHeight(Utilities.screenWidth, Utilities.screenHeight - (int) toolbarHeight);
			
			setSize(Utilities.screenWidth, h);
			setPosition(0, (Utilities.screenHeight - (int) toolbarHeight - h) + (int) toolbarPanelMargin);
			
			setShowAnimation(createShowFromBottom());
			setHideAnimation(createHideToBottom());			
		}
		
		// Re-themed after resizing because gravity depends on orientation and compact.
		applyTheme();
	}
	
	@Override
	public void onAnimatingChanged(boolean animationing) {
		// The bitmap cache is used only while the panel animates; when the animation stops,
		// suppression is reset as well.
		container.setCacheEnabled(animationing);
		if (!animationing) {
			container.resetSuppression();
		}
	}
	
	@Override
	public void onLayoutChanged() {
		// Any layout change discards the snapshot so it is repainted at the next cached draw.
		container.recycleCache();
	}
	
	
    /**
     * Releases the panel's views, adapter, model and animations; most fields are null afterwards.
     * onThemeChanged checks for that, but applyTheme and resizeToScreenWidth do not.
     */
    public void detachFromLayer() {
    	unregisterObservers();
    	
        if (newWindowButton != null) {
        	newWindowButton.setOnClickListener(null);
        	newWindowButton = null;
        }
        
        if (cloudSyncIcon != null) {
        	cloudSyncIcon.setOnClickListener(null);
        	cloudSyncIcon = null;
        }
        
        if (incognitoIcon != null) {
        	incognitoIcon.setOnClickListener(null);
        	incognitoIcon = null;
        }
        
        if (listView != null) {
        	listView.setOnTouchListener(null);
        	listView.setOnItemClickListener(null);
        	listView.setAdapter(null);
        	listView = null;
        }
        
        if (model != null) {
        	// The model is destroyed here, not only dropped.
        	model.destroy();
        	model = null;
        }
        
        if (showAnimation != null) {
        	showAnimation.setAnimationListener(null);
        	showAnimation = null;
        }
        
        if (hideAnimation != null) {
        	hideAnimation.setAnimationListener(null);
        	hideAnimation = null;
        }
        
        if (container != null) {
        	container.removeAllViews();
        	// Clears the container's references after its children are removed.
        	container.setViews(null, null, null, null);
        	container = null;
        }
        
    	addIcon = null;
    	cloudSyncText = null;
    	incognitoText = null;
    	
        callback = null;
        listener = null;
        
		clearAnimation();
		removeAllViews();
    }
	
}
