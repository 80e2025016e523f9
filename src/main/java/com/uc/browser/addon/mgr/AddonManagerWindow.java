/*
 * Shows the installed add-on list in a title-bar window that has a help button and two toolbar
 * entries. The constructor builds a ListViewEx backed by an AddonListAdapter, and both share the
 * AddonMgrCallback. Callers fill the list through setAddons. Theme drawables and colors are
 * applied by applyTheme at construction and again each time the layer becomes ready. The help
 * button and toolbar items 30056 and 30057 route to the callback's info, update and home pages.
 * Opening the home page clears the same setting flag that gates the badge count on the recommend
 * item.
 */
package com.uc.browser.addon.mgr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.TitleBarWindow;
import com.uc.framework.WindowEventListener;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.ItemStyle;
import com.uc.util.Utilities;
import com.uc.widget.ListViewEx;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemView;
import com.uc.widget.toolbar.ToolbarItems;
import com.uc.widget.toolbar.WrappedViewItem;

import java.util.ArrayList;

public final class AddonManagerWindow extends TitleBarWindow implements View.OnClickListener {
	private ListViewEx listView = null;
	private AddonListAdapter adapter = null;
	private AddonMgrCallback listener6 = null;;
	private ToolbarItemView badgeItem = null;
	private ImageButton helpButton = null;
	private TextView titleView = null;

	public AddonManagerWindow(Context context, WindowEventListener listener, AddonMgrCallback listener6) {
		super(context, listener);
		this.listener6 = listener6;

		if (this.listView != null) {
			return;
		}
		
		setTitle(ThemeManager.getInstance().getResourceProvider().getString(1258));
		ItemStyle itemStyle = new ItemStyle();
        listView = new ListViewEx(mContext);                        
        
        adapter = new AddonListAdapter(mContext, listener6);
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(false);
        listView.setVerticalScrollBarEnabled(true);
        listView.setVerticalFadingEdgeEnabled(false);
        // A transparent selector and a one-pixel divider in the item style's color leave rows
        // unhighlighted when pressed.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        
        int color = itemStyle.getDividerColor();
        listView.setDivider(new ColorDrawable(color));
        listView.setDividerHeight(1);        
        listView.setPadding(0, 0, 0, 0);
        listView.setItemsCanFocus(false);
        
        // addView throws when the child already has a parent, so any existing parent is detached
        // first.
        if (listView.getParent() != null) {
        	ViewGroup group = (ViewGroup)listView.getParent();
        	group.removeView(listView);
        }
        getBaseLayer().addView(listView, createDividerLayoutParams());
        applyTheme();
	}
	
	/**
	 * Returning null supplies no divider view to the base window.
	 */
	@Override
    protected final View createDivider() {
        return null;
    }
	
	@Override
	public final void onLayerReady() {
		super.onLayerReady();
		applyTheme();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected final View createTitleBar() {
		ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
		LayoutInflater inflater = LayoutInflater.from(mContext);
        View titleBar = inflater.inflate(R.layout.title_bar_with_right_btn, null, false);
        titleBar.setBackgroundDrawable(resourceProvider.getDrawable("titlebar_bg.fixed.9.png"));
        titleBar.setId(4096);
        ViewGroup basicLayer = this.getBaseLayer();
        
        basicLayer.addView(titleBar, this.createTitleBarLayoutParams());
        
        titleView = (TextView)titleBar.findViewById(R.id.titlebar_textview);
        titleView.setText(ThemeManager.getInstance().getResourceProvider().getString(1258));
        
        helpButton = (ImageButton)titleBar.findViewById(R.id.titlebar_btn_right);
        helpButton.setOnClickListener(this);
        refreshTitleStyle();
        if (SettingModel.isInternationalVersion()) {
        	helpButton.setVisibility(View.GONE);
        }
        
        return titleBar;
	}
	
	@Override
    protected final void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {}
    }
    
    private void applyTheme() {
    	ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
    	
        listView.setBackgroundDrawable(resourceProvider.getDrawable("addon_mgr_list_background.xml"));
        // A cache color hint of 0 stops the list from filling a solid color behind rows while
        // scrolling over its drawable background.
        listView.setCacheColorHint(0);
		
		Utilities.setVerticalScrollbarThumb(listView, resourceProvider.getDrawable("scrollbar_thumb.9.png"));
		Utilities.setAbsListViewEdgeGlow(listView, resourceProvider.getDrawable("overscroll_edge.png"), resourceProvider.getDrawable("overscroll_glow.png"));

		refreshTitleStyle();
    }
    
    /**
     * Either view may still be null if the title bar has not been created yet, hence the checks.
     */
    private void refreshTitleStyle() {
    	ResourceProvider resourceProvider = ThemeManager.getInstance().getResourceProvider();
    	if (titleView != null) {
    		titleView.setTextColor(ResourceProvider.getColor("defaultwindow_title_text_color"));
    	}
    	
    	if (helpButton != null) {
    		helpButton.setImageDrawable(resourceProvider.getDrawable("addon_mgr_help_btn.xml"));
    	} 
    }
    
    public final void setAddons(ArrayList addons) {
    	adapter.setItems(addons);
		adapter.notifyDataSetChanged();
    }
    
    @Override
    protected final void addToolbarItems(ToolbarItems items) {
    	ToolbarItem updateItem 
    		= new ToolbarItem(mContext, 30056, null, null,
    				ThemeManager.getInstance().getResourceProvider().getString(1259));
    	
    	if (this.badgeItem == null) {
    		badgeItem = new ToolbarItemView(mContext, ThemeManager.getInstance().getResourceProvider().getString(1260));
    		
    		// the badge stays until the recommend page has been opened
    		int count = AddonDataProvider.getRecommendVersion();
    		boolean showPopText = (count > 0) && SettingFlags.getFlag("F6583C12299E85D4C9E9B6650DE7A6BD");
    		if (showPopText) {
    			if (count > 99) {
        			this.badgeItem.setPopText("99+");
        		} else {
        			this.badgeItem.setPopText(String.valueOf(count));
        		}
    			this.badgeItem.showPop();
    		} else {
    			this.badgeItem.hidePop();
    		}
    	}
    	
        WrappedViewItem recommendItem = new WrappedViewItem(mContext, badgeItem);
    	
    	items.addItem(updateItem);
    	items.addItem(recommendItem);  
    	
    	super.addToolbarItems(items);
    }
    
    @Override
    public final void onItemClick(ToolbarItem item) {
    	super.onItemClick(item);
    	if (item == null || listener6 == null) {
    		return;
    	}
    	if (30056 == item.getItemId()) {
    		listener6.openUpdatePage();
    	}
    	
    	if (30057 == item.getItemId()) {
    		listener6.openAddonHome();
    		SettingFlags.setFlag("F6583C12299E85D4C9E9B6650DE7A6BD", false);
    	}
    }

	@Override
	public final void onClick(View view) {
		switch(view.getId()) {
		case R.id.titlebar_btn_right:
			if (listener6 != null) {
				listener6.openInfoPage();
			}
			
			break;
		}
	}
}
