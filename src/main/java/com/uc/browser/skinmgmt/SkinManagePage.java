/*
 * Window that lists wallpapers (SkinInfo, type 1) in skinList and themes (ThemeItem, type 0) in
 * customList, each list headed by an add placeholder built with null data. Taps, long presses,
 * context menu picks and answered dialogs become SkinActionHandler calls, and the dialog listener
 * classes reach back into the package fields here. selectedItem holds the highlighted tab.
 * pendingItems holds tabs whose download started until cancelPending, and loadingItems holds theme
 * tabs between beginLoadingItem and confirmRemoveSkin.
 */
package com.uc.browser.skinmgmt;

import android.content.Context;
import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.TitleBarWindow;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeItem;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.contextmenu.ContextMenuBuilder;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.SimpleDialog;
import com.uc.widget.toast.ToastManager;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SkinManagePage extends TitleBarWindow implements SkinData {
	private View pageView;

	SkinTabBar skinList;
	AbstractSkinItemView selectedItem;
	SkinActionHandler skinHandler;
	SkinTabBar customList;

	private List pendingItems;
	List loadingItems;
	private SkinPreviewScrollView addBar;

	public SkinManagePage(Context context, SkinActionHandler skinActionhandler) {
		super(context, skinActionhandler);
		skinHandler = skinActionhandler;
		// addBar is assigned only in createDivider, so that method must have run inside the
		// superclass constructor before these lines. Because addBar has no field initializer, the
		// value set there is not reset to null after super returns.
		skinList = addBar.getLocalSkinItem();
		customList = addBar.getOnlineSkinItem();
		pendingItems = new ArrayList();
		loadingItems = new ArrayList();
		ThemeManager.getInstance().getResourceProvider();
		setTitle(ResourceProvider.getString(961));
	}

	final void beginLoadingItem(SkinItemView skintempitemview) {
		// Ignores null and tabs that are already loading, so a repeated request neither restarts
		// the spinner nor notifies the handler again.
		if (skintempitemview != null && !loadingItems.contains(skintempitemview)) {
			skintempitemview.setLoading(true);
			skinHandler.beginSkinLoading((ThemeItem)skintempitemview.getData());
			loadingItems.add(skintempitemview);
			ToastManager toastmanager = ToastManager.getInstance();
			ThemeManager.getInstance().getResourceProvider();
			toastmanager.showToast(ResourceProvider.getString(996), 0);
		}
	}

	public final void cancelPending(Object obj) {
		if (obj == null) {
			return;
		}
		Iterator iterator = pendingItems.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			AbstractSkinItemView skinItem = (AbstractSkinItemView)iterator.next();
			Object itemData = skinItem.getData();
			// Matches by object identity and handles only the first match; returning right after
			// the remove keeps the loop from calling next on an iterator whose list has changed.
			if (itemData != null && itemData == obj) {
				ThemeManager.getInstance().getResourceProvider();
				skinItem.setTitle(ResourceProvider.getString(963));
				pendingItems.remove(skinItem);
				return;
			}
		} while (true);
	}

	public final void confirmRemoveSkin(ThemeItem skinentry, boolean flag, String s) {
		// Finds the loading tab whose data is this very entry; the loop ends with null when none
		// matches, and then nothing happens.
		Iterator iterator = loadingItems.iterator();
		SkinItemView skintempitemview;
		do {
			if (!iterator.hasNext()) {
				skintempitemview = null;
				break;
			}
			skintempitemview = (SkinItemView)iterator.next();
		} while (skinentry != skintempitemview.getData());
		if (skintempitemview != null) {
			skintempitemview.setLoading(false);
			// On success a dialog shows string 994 with #name# replaced by the entry's name, and
			// its yes button calls removeSkin with the entry's path and s. On failure a toast is
			// shown, and either way the tab leaves loadingItems.
			if (flag) {
				String s1 = skinentry.name;
				String s2 = skinentry.path;
				ThemeManager.getInstance().getResourceProvider();
				String s3 = ResourceProvider.getString(994);
				SimpleDialog simpledialog = SimpleDialog.create(mContext, s3.replace("#name#", s1));
				simpledialog.setButtonListener(new SkinApplyListener(this, s2, s));
				String s4 = ResourceProvider.getString(958);
				ThemeManager.getInstance().getResourceProvider();
				simpledialog.setButtonLabels(s4, ResourceProvider.getString(959));
				simpledialog.show();
			} else {
				ToastManager toastmanager = ToastManager.getInstance();
				ThemeManager.getInstance().getResourceProvider();
				toastmanager.showToast(ResourceProvider.getString(995), 0);
			}
			loadingItems.remove(skintempitemview);
		}
	}

	public final void populateCustomSkins(List list) {
		// Rebuilds the theme list with the placeholder first; if several entries are flagged
		// selected, the last one ends up selected because setSelectedItem unmarks the previous
		// one.
		customList.removeAllTabs();
		SkinItemView skintempitemview = new SkinItemView(mContext, null);
		customList.addTab(skintempitemview);
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			ThemeItem skinentry = (ThemeItem)iterator.next();
			SkinItemView skintempitemview1 = new SkinItemView(mContext, skinentry);
			if (skinentry.selected) {
				setSelectedItem(skintempitemview1);
			}
			customList.addTab(skintempitemview1);
		}

	}

	/**
	 * Rebuilds the wallpaper list from three lists, in order, after the placeholder. Entries of
	 * the first list match the current skin name by wallpaper file name alone, and those of the
	 * second by directory followed by file name, so "d/" plus "w.jpg" matches "d/w.jpg". Entries
	 * of the third list are never selected, and a null current name selects nothing.
	 */
	public final void populateSkins(List list, List list1, List list2) {
		skinList.removeAllTabs();
		WallpaperItemView skinitem = new WallpaperItemView(mContext, null);
		skinList.addTab(skinitem);
		String s = skinHandler.getCurrentSkinName();
		WallpaperItemView skinitem1;
		SkinInfo skininfo;
		// The update clause adds each tab only after the loop body may have selected it.
		for (Iterator iterator = list.iterator(); iterator.hasNext(); skinList.addTab(skinitem1)) {
			skininfo = (SkinInfo)iterator.next();
			skinitem1 = new WallpaperItemView(mContext, skininfo);
			if (s != null && s.equals(skininfo.getWallpaperFileName())) {
				setSelectedItem(skinitem1);
			}
		}

		for (Iterator iterator1 = list1.iterator(); iterator1.hasNext(); skinList.addTab(skinitem1)) {
			SkinInfo skininfo1 = (SkinInfo)iterator1.next();
			skinitem1 = new WallpaperItemView(mContext, skininfo1);
			if (s != null && s.equals((new StringBuilder()).append(skininfo1.getDirectory()).append(skininfo1.getWallpaperFileName()).toString())) {
				setSelectedItem(skinitem1);
			}
		}

		for (Iterator iterator2 = list2.iterator(); iterator2.hasNext();) {
			SkinInfo skininfo2 = (SkinInfo)iterator2.next();
			skinitem1 = new WallpaperItemView(mContext, skininfo2);
			skinList.addTab(skinitem1);
		}

	}

	final void setSelectedItem(AbstractSkinItemView skinItem) {
		// Unmarks the previous tab before marking the new one, so only the latest stays marked;
		// skinItem must not be null.
		if (selectedItem != null) {
			selectedItem.setSelected(false);
		}
		skinItem.setSelected(true);
		selectedItem = skinItem;
	}

	@Override
	protected final View createDivider() {
		// The view is created and bound once, but it is added to the base layer on every call.
		if (addBar == null) {
			addBar = new SkinPreviewScrollView(mContext);
			addBar.bindSkin(this);
		}
		getBaseLayer().addView(addBar, createDividerLayoutParams());
		return addBar;
	}

	@Override
	protected final View createTitleBar() {
		pageView = super.createTitleBar();
		return pageView;
	}

	@Override
	protected final void addToolbarItems(ToolbarItems toolbaritems) {
		Context context = mContext;
		ThemeManager.getInstance().getResourceProvider();
		String s = ResourceProvider.getString(960);
		// Id 30026 is the add button, which onItemClick sends to onAddSkin; other ids go to the
		// superclass.
		ToolbarItem item1 = new ToolbarItem(context, 30026, null, null, s);
		toolbaritems.addItem(item1);
		super.addToolbarItems(toolbaritems);
	}

	@Override
	public final void onContextMenuItemClick(ContextMenuItem contextmenuitem, Object obj) {
		AbstractSkinItemView skinItem = (AbstractSkinItemView)obj;
		// The ids match those added in onItemLongPress: 20040 starts loading or toasts if the tab
		// is already loading, 20038 and 20001 go through onItemSelected, and 20039 asks before
		// deleting. A null tab or an unknown id does nothing.
		switch (contextmenuitem.getItemId()) {
			default:
				return;

			case 20040:
				if (skinItem != null) {
					if (!loadingItems.contains(skinItem)) {
						beginLoadingItem((SkinItemView)skinItem);
						return;
					}
					ToastManager toastmanager = ToastManager.getInstance();
					ThemeManager.getInstance().getResourceProvider();
					toastmanager.showToast(ResourceProvider.getString(996), 0);
					return;
				}
				break;

			case 20038:
				if (skinItem != null) {
					onItemSelected(skinItem);
					return;
				}
				break;

			// Type 1 items hold SkinInfo and go through SkinDeleteListener. Type 0 items hold
			// ThemeItem and go through SkinRemoveListener. Any other type gets no dialog.
			case 20039:
				if (skinItem != null) {
					ThemeManager.getInstance().getResourceProvider();
					SimpleDialog dialog = null;
					if (skinItem.getType() == 1) {
						SkinInfo skininfo = (SkinInfo)skinItem.getData();
						String deleteText = ResourceProvider.getString(983);
						dialog = SimpleDialog.create(mContext, deleteText.replace("#name#", skininfo.getTitle()));
						dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
						dialog.setButtonListener(new SkinDeleteListener(this, skinItem));
					} else
					if (skinItem.getType() == 0) {
						ThemeItem skinentry = (ThemeItem)skinItem.getData();
						String removeText = ResourceProvider.getString(989);
						dialog = SimpleDialog.create(mContext, removeText.replace("#name#", skinentry.name));
						dialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
						dialog.setButtonListener(new SkinRemoveListener(this, skinItem));
					}
					if (dialog != null) {
						String okLabel = ResourceProvider.getString(288);
						ThemeManager.getInstance().getResourceProvider();
						dialog.setButtonLabels(okLabel, ResourceProvider.getString(261));
						dialog.show();
						return;
					}
				}
				break;

			case 20001:
				if (skinItem != null) {
					onItemSelected(skinItem);
					return;
				}
				break;
		}
	}

	@Override
	public final void onItemClick(ToolbarItem item) {
		if (item.getItemId() == 30026) {
			skinHandler.onAddSkin();
		} else {
			super.onItemClick(item);
		}
	}

	@Override
	public final void onItemLongPress(AbstractSkinItemView skinItem) {
		// Placeholders get no menu. Ready tabs get 969 (20038) and pending tabs get 955 (20001).
		// Unavailable themes get 971 (20040) and 970 (20039), and any other tab gets 969 and 970.
		if (skinItem.isDone()) {
			return;
		}
		ContextMenuBuilder contextmenuview = getContextMenu().getBuilder();
		contextmenuview.clear();
		contextmenuview.setUserData(skinItem);
		ThemeManager.getInstance().getResourceProvider();
		if (skinItem.isReady()) {
			contextmenuview.addItem(ResourceProvider.getString(969), 20038);
		} else
		if (skinItem.isPending()) {
			contextmenuview.addItem(ResourceProvider.getString(955), 20001);
		} else
		if (skinItem.getType() == 0 && ((SkinItemView)skinItem).isAnimating()) {
			contextmenuview.addItem(ResourceProvider.getString(971), 20040);
			contextmenuview.addItem(ResourceProvider.getString(970), 20039);
		} else {
			contextmenuview.addItem(ResourceProvider.getString(969), 20038);
			contextmenuview.addItem(ResourceProvider.getString(970), 20039);
		}
		getContextMenu().show(this);
	}

	@Override
	public final void onItemSelected(AbstractSkinItemView skinItem) {
		if (skinItem == selectedItem) {
			return;
		}
		// A placeholder tap asks the handler to add: type 1 calls onAddLocalSkin and type 0 calls
		// onAddOnlineSkin.
		if (skinItem.isDone()) {
			if (skinItem.getType() == 1) {
				skinHandler.onAddLocalSkin();
			} else
			if (skinItem.getType() == 0) {
				skinHandler.onAddOnlineSkin();
			}
			return;
		}
		// A pending tab starts a download by type. Only if the handler returns true is the tab
		// retitled with 964 and tracked in pendingItems; a false return changes nothing.
		if (skinItem.isPending()) {
			boolean flag = false;
			if (skinItem.getType() == 1) {
				flag = skinHandler.downloadOnlineSkin((SkinInfo)skinItem.getData());
			} else
			if (skinItem.getType() == 0) {
				flag = skinHandler.downloadLocalSkin((ThemeItem)skinItem.getData());
			}
			if (flag) {
				ThemeManager.getInstance().getResourceProvider();
				skinItem.setTitle(ResourceProvider.getString(964));
				pendingItems.add(skinItem);
				return;
			}
		} else
		if (skinItem.getType() == 0 && ((SkinItemView)skinItem).isAnimating()) {
			if (!loadingItems.contains(skinItem)) {
				ThemeManager.getInstance().getResourceProvider();
				SimpleDialog simpledialog = SimpleDialog.create(mContext, ResourceProvider.getString(993));
				simpledialog.setButtonListener(new SkinAddListener(this, skinItem));
				simpledialog.setButtonLabels(ResourceProvider.getString(956), ResourceProvider.getString(957));
				simpledialog.getWrapper().setHighlightButton(CustomDialog.yesButtonId);
				simpledialog.show();
				return;
			}
			ToastManager toastmanager = ToastManager.getInstance();
			ThemeManager.getInstance().getResourceProvider();
			toastmanager.showToast(ResourceProvider.getString(996), 0);
			return;
		} else {
			// Any other tab is selected and then applied through the handler method for its type;
			// a type other than 0 or 1 is only selected.
			setSelectedItem(skinItem);
			if (skinItem.getType() == 1) {
				skinHandler.applyOnlineSkin((SkinInfo)skinItem.getData());
				return;
			}
			if (skinItem.getType() == 0) {
				skinHandler.applyLocalSkin((ThemeItem)skinItem.getData());
			}
		}
	}

	@Override
	public final void onLayerReady() {
		super.onLayerReady();
		if (addBar != null) {
			addBar.refresh();
		}
	}

	@Override
	public final void onMenuSelected(int i) {
		// Menu 1 opens the local skin menu and records the "a159" stat, and menu 0 opens the
		// online one; other values are ignored.
		if (i == 1) {
			skinHandler.onLocalSkinMenu();
			StatsModel.addMenuStats("a159");
			return;
		}
		if (i == 0) {
			skinHandler.onOnlineSkinMenu();
		}
	}
}
