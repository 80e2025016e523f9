/*
 * Keeps menu items in rows, one list of MenuItemView per row, and turns each row into its own
 * GridView page. addItem and addItemAt add items and mark the manager dirty. buildGrids rebuilds
 * the grids only while it is dirty, giving each one the click listener current at that moment and
 * a MenuItemAdapter over the live row list. A separate cells list holds the tab label for each
 * page by index. refreshTheme reapplies theme backgrounds, icons and text colors to every item,
 * and clearItems empties rows and cells and drops the built grids.
 */
package com.uc.widget.panel.menupanel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.DrawableResource;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MenuGridManager
{
	/**
	 * Each element is a List of MenuItemView; a row's index equals the index of the GridView built
	 * from it.
	 */
	protected List rows;
	private List grids;
	/**
	 * Tab labels, kept by the same index as rows; getCellText and getCellView return null for an
	 * index with no cell.
	 */
	private List cells;
	private int columnCount;
	private int itemWidth;
	private int itemHeight;
	private int paddingVertical;
	private int paddingHorizontal;
	private int verticalSpacing;
	/**
	 * Set by changes to rows; buildGrids rebuilds only while it is true, then resets it.
	 */
	private boolean dirty;
	private AdapterView.OnItemClickListener itemClickListener;
	private Context context;

	public MenuGridManager(Context context) {
		dirty = false;
		columnCount = 4;
		itemWidth = 0;
		itemHeight = 0;
		paddingVertical = 0;
		paddingHorizontal = 0;
		verticalSpacing = 0;

		this.context = context;
		Resources resources = this.context.getResources();
		rows = new ArrayList();
		grids = new ArrayList();
		cells = new ArrayList();
		paddingVertical = (int) resources.getDimension(R.dimen.mainmenu_grid_padding_vertical);
		paddingHorizontal = (int) resources.getDimension(R.dimen.mainmenu_grid_padding_horizontal);
		verticalSpacing = (int) resources.getDimension(R.dimen.mainmenu_grid_vertical_spacing);
		itemWidth = (int) resources.getDimension(R.dimen.mainmenu_item_width);
		// Item height depends on the international build flag; item width is the same in both
		// builds.
		if (SettingModel.isInternationalVersion())
			itemHeight = (int) resources.getDimension(R.dimen.mainmenu_item_height_intl);
		else
			itemHeight = (int) resources.getDimension(R.dimen.mainmenu_item_height);
	}

	public final void addItem(MenuItemView menuItemView) {
		// Always targets row 0, and creates that row when no row exists yet.
		addItemAt(menuItemView, 0);
	}

	public final void addItemAt(MenuItemView menuItemView, int row) { 
		if (menuItemView != null) {
			// Any index past the last row appends exactly one new row, so the item's row can
			// differ from the one requested: with 1 row, addItemAt(v, 5) puts v in row 1.
			if (row > rows.size() - 1) {
				List list = new ArrayList();
				list.add(menuItemView);
				rows.add(list);
			} else {
				((List) rows.get(row)).add(menuItemView);
			}
            // Every item gets the fixed item size, so all cells in a grid match.
            menuItemView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            dirty = true;
        }
	}
	
	public final String getCellText(int i) {
		String text = null;
		if (i >= 0 && i < cells.size()) {
			text = ((MenuCell) cells.get(i)).text;
		}
		return text;
	}

	public final View getCellView(int i) {
		View view = null;
		if (i >= 0 && i < cells.size()) {
			view = ((MenuCell) cells.get(i)).view;
		}
		return view;
	}

	public final void setCellView(View view, int i) {
		if (i >= 0) {
			MenuCell menuCell = new MenuCell(this, view);
			// An index past the end appends: with 2 cells, setCellView(v, 5) stores the cell at
			// index 2, not 5.
			if (i < cells.size()) {
				cells.set(i, menuCell);
			} else {
				cells.add(menuCell);
			}
			// An empty row is added only when i equals the current row count, which gives the new
			// cell a page: with 3 rows, i = 3 adds row 3, but i = 5 adds none.
			if (i == rows.size()) {
				rows.add(new ArrayList());
				dirty = true;
			}
		}
	}

	/**
	 * Row lists are emptied, not removed, so a later buildGrids still makes one empty page per
	 * row.
	 */
	public final void clearItems() {
		cells.clear();
		for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
			List list = (List) iterator.next();
			list.clear();
		}
		dirty = true;
		clearGrids();
	}
	
    public final MenuItemView findItemById(int id) {
        MenuItemView view = null;
		// Scans the rows in order and returns the first item whose id matches, or null when none
		// does.
		for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
			List list = (List) iterator.next();
			Iterator iterator2 = list.iterator();
			do {
				if (!iterator2.hasNext()) {
					break;
				}
				MenuItemView itemView = (MenuItemView) iterator2.next();
				if (itemView.getItemId() == id) {
					return itemView;
				}
			} while (true);

		}
		return view;
    }

	final void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public final int buildGrids() {
		// While not dirty, the existing grids are kept and only their count is returned.
		if (dirty) {
			// Old grids lose their listener and adapter before new ones replace them.
			clearGrids();
			int size = rows.size();
			for (int i = 0; i < size; i++) {
				List list = (List) rows.get(i);
				GridView gridView = new GridView(context);
				gridView.setGravity(17);
				// A transparent selector draws no highlight behind the tapped cell.
				gridView.setSelector(new ColorDrawable(0));
				// The listener is read now, so setItemClickListener must run before buildGrids for
				// these grids to get it.
				gridView.setOnItemClickListener(itemClickListener);
				// The adapter wraps the row list itself, so items added to that row later appear
				// after notifyDataChanged.
				gridView.setAdapter(new MenuItemAdapter(list));
				gridView.setNumColumns(columnCount);
				gridView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
				gridView.setVerticalSpacing(verticalSpacing);
				grids.add(gridView);
			}

			dirty = false;
		}
		return grids.size();
	}

	private void clearGrids() {
		for (Iterator iterator = grids.iterator(); iterator.hasNext();) {
			GridView gridView = (GridView) iterator.next();
			gridView.setOnItemClickListener(null);
			gridView.setAdapter(null);
		}
		grids.clear();
	}

	public final View getGridView(int i) {
		View view = null;
		// Returns null for an index at or past the grid count.
		if (i < grids.size()) {
			view = (View) grids.get(i);
		}
		return view;
	}

	/**
	 * Refreshes items inside existing grids; a row added since the last build needs buildGrids to
	 * get a page.
	 */
	public final void notifyDataChanged() {
		int gridCount = grids.size();
		for (int i = 0; i < gridCount; i++) {
			if (grids.get(i) != null) {
                MenuItemAdapter adp = (MenuItemAdapter) ((GridView) grids.get(i)).getAdapter();
                if (adp != null) {
                	adp.notifyDataSetChanged();
                }
			}
		}
	}

	public void refreshTheme() {
		ThemeManager themanManager = ThemeManager.getInstance();
		ResourceProvider provider = themanManager.getResourceProvider();
		// Grouped icon drawables, loaded once per group
		HashMap map = new HashMap();
		for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
			List list = (List) iterator.next();
			Iterator iterator3 = list.iterator();
			do {
				if (!iterator3.hasNext()) {
					break;
				}
				MenuItemView itemView = (MenuItemView) iterator3.next();
                // An item's own background drawable wins; otherwise the theme selector named by
                // the item is used.
                Drawable plainBgDrawable = itemView.createBackgroundDrawable();
                if (plainBgDrawable == null) {
                    itemView.setBackgroundDrawable(provider.getDrawable(itemView.getBgSelectorName()));
                } else {
                    itemView.setBackgroundDrawable(plainBgDrawable);
                }
                String resGroup = itemView.getGroupResName();
                String resName = itemView.getIconResName();
                // With both a group and an icon name, the icon comes from the group drawable,
                // which is fetched from the provider once per group per call through map; with
                // only an icon name it is fetched directly; with no icon name the icon is left
                // unchanged.
                if (resGroup != null && resName != null) {
                    DrawableResource dr = (DrawableResource) map.get(resGroup);
                    if (dr == null) {
                        dr = (DrawableResource) provider.getDrawable(resGroup);
                        map.put(resGroup, dr);
                    }
                    itemView.setIconDrawable(dr.getDrawable(resName));
                } else if (resName != null) {
                    itemView.setIconDrawable(provider.getDrawable(resName));
                }
                // Text color follows the same rule: the item's own color list first, otherwise the
                // theme selector by name.
                ColorStateList textColorList = itemView.createTextColorList();
                if (textColorList == null) {
                    textColorList = ResourceProvider.getColorStateList(itemView.getTextColorSelectorName());
                }
                itemView.setLabelColor(textColorList);
			} while (true);
		}

	}
}
