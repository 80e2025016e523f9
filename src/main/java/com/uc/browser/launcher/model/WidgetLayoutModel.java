/*
 * Wraps another WidgetStore and passes every store call on to it, while keeping its own per-screen
 * lists of WidgetInfo, sorted by LauncherGroupComparator. Before a widget is saved or moved
 * between screens, updateGroupSequence gives it a group and a sequence based on its neighbours in
 * these lists, and renumbers the whole group when computeOrder returns -1. rebuild recreates the
 * lists from the wrapped store's widgets; setWidgets and every isEditing call trigger it. The
 * lists are keyed by screen index, and screens at or below 0 are filed under 1.
 */
package com.uc.browser.launcher.model;

import android.util.SparseArray;

import com.uc.browser.cloudsync.LauncherFieldComparator;
import com.uc.browser.cloudsync.LauncherGroupComparator;
import com.uc.browser.cloudsync.NaviSyncManager;
import com.uc.util.Utilities;

import java.util.ArrayList;
import java.util.Collections;

public final class WidgetLayoutModel implements WidgetStore
{
	/**
	 * The wrapped store that receives every call after the local lists are updated.
	 */
	private WidgetStore store;

	//用于按屏保存WidgetInfo列表
	private SparseArray screenLists = new SparseArray();
	/**
	 * The number of grid columns, refreshed on each rebuild. It turns a row and column into a
	 * position: row * columnCount + column.
	 */
	private int columnCount = 4;

	//用于按widget排序时的排序方法
	private LauncherGroupComparator sequenceComparator;

	//用于按widget位置排序的排序方法
	private LauncherFieldComparator positionComparator;

	public WidgetLayoutModel(WidgetStore store)
	{
		this.store = store;
	}

	/**
	 * Rebuild the layout, group the widgets by screen index.
	 */
	public final void rebuild()
	{
		screenLists.clear();
		// The column count is read from the first element of Utilities.getGridDimensions().
		columnCount = Utilities.getGridDimensions()[0];

		if (sequenceComparator == null)
		{
			sequenceComparator = new LauncherGroupComparator();
		}

		int screenIndex;
		
		for (WidgetInfo widget : (ArrayList<WidgetInfo>) this.store.getWidgets())
		{
			// Widgets of type 4 are left out of the per-screen lists entirely.
			if (widget.getType() == 4)
				continue;
			
			screenIndex = widget.getScreen();
			// Any screen index at or below 0 is filed under screen 1. The widget's own screen
			// field is not changed here.
			if (screenIndex <= 0)
			{
				String message = "init, screenIndex < MIN_SCREEN_INDEX, widgetinfo:" + widget.toString();
				
				screenIndex = 1;
			}

			ArrayList list = (ArrayList) screenLists.get(screenIndex);
			if (list == null)
			{
				list = new ArrayList();
				screenLists.put(screenIndex, list);
			}
			list.add(widget);
		}

		// sort by widget
		for (int i = 0; i < screenLists.size(); i++)
		{
			// SparseArray keeps its keys in ascending order, so the lists are sorted one screen
			// after another, from the lowest screen index up.
			Collections.sort((ArrayList) screenLists.valueAt(i), sequenceComparator);
		}
	}

	public final WidgetStore getStore()
	{
		return this.store;
	}

	/**
	 * Gives the new widget the group of the old widget and a sequence
	 * placed after the old widget's last child.
	 * 
	 * @param oldWidget - the widget to be replaced
	 * @param newWidget - the widget replacing it
	 */
	@Override
	public final void addToFolder(WidgetInfo oldWidget, WidgetInfo newWidget)
	{
		newWidget.group = oldWidget.group;
		ArrayList children = oldWidget.getChildren();
		// Places the new widget 1000000 after the folder's last child; an empty folder gives
		// 1000000. For example, a last child at 3000000 gives 4000000.
		int baseSequence = children.size() > 0 ? ((WidgetInfo) children.get(children.size() - 1)).sequence : 0;
		newWidget.sequence = baseSequence + 1000000;
		this.store.addToFolder(oldWidget, newWidget);
	}

	@Override
	public final void removeWidget(WidgetInfo widget)
	{
		this.store.removeWidget(widget);
	}

	@Override
	public final void saveWidget(WidgetInfo widget)
	{
		updateGroupSequence(widget);

		// The lookup uses the screen after updateGroupSequence, which may have moved the widget to
		// a free screen.
		ArrayList list = (ArrayList) screenLists.get(widget.getScreen());
		if (list != null)
		{
			int size = list.size();
			if (widget.getRow() != -1 && widget.getColumn() != -1)
			{
				// Scans from the end for the last widget whose position is smaller, and inserts
				// after it. With 4 columns, row 1 and column 2 give position 6; against positions
				// 0, 3, 5 and 7, the scan stops at 5 (k = 2) and inserts at index 3.
				int iPosition = widget.getRow() * columnCount + widget.getColumn();
				int k;
				for (k = list.size() - 1; k >= 0; k--)
				{
					int row = ((WidgetInfo) list.get(k)).getRow();
					int preIndex = columnCount * row + ((WidgetInfo) list.get(k)).getColumn();
					if (iPosition > preIndex)
					{
						size = k + 1;
						break;
					}
				}
				// No smaller position exists, so the widget goes first. An unplaced widget (row or
				// column -1) skips the scan and is appended at the end.
				if (k == -1)
				{
					size = 0;
				}
			}
			list.add(size, widget);
		}
		this.store.saveWidget(widget);
	}

	@Override
	public final void addWidget(WidgetInfo widget, boolean visible)
	{
		for (int i = 0; i < screenLists.size(); i++)
		{
			// remove uses WidgetInfo.equals, so it drops the first entry with the same widgetId,
			// and only from the first screen that has one.
			if (((ArrayList) screenLists.valueAt(i)).remove(widget))
			{
				break;
			}
		}
		this.store.addWidget(widget, visible);
	}

	@Override
	public final void setWidgetState(WidgetInfo widget, int oldScreen, boolean flag)
	{
		// Only a true flag updates the local lists; in both cases the call is passed on to the
		// wrapped store.
		if (flag)
		{
			// change screen in block, delete the origin block
			ArrayList list = (ArrayList) screenLists.get(oldScreen);
			if (list != null)
			{
				list.remove(widget);
			}

			// update group and sequence of the widget
			updateGroupSequence(widget);

			// add to screen list by new position
			list = (ArrayList) screenLists.get(widget.getScreen());
			if (list != null)
			{
				// The position is used directly as a list index, clamped to at least 0. With 4
				// columns, row 2 and column 1 give 9; in a list of 5 the widget is appended.
				int pos = widget.getRow() * columnCount + widget.getColumn();
				if (pos < 0)
				{
					pos = 0;
				}
				if (pos > list.size() - 1)
				{
					list.add(widget);
				}
				else
				{
					list.add(pos, widget);
				}
			}
		}
		this.store.setWidgetState(widget, oldScreen, flag);
	}

	@Override
	public final void removeWidgetAt(int screenIndex)
	{
		this.store.removeWidgetAt(screenIndex);

		// The wrapped store is updated first, then the local list for that screen is dropped.
		screenLists.remove(screenIndex);
	}
	
	@Override
	public final void removeWidgetById(int widgetId)
	{
		this.store.removeWidgetById(widgetId);

		// Uses widgetId as the key of the screen list and as the screen to match. It re-sorts that
		// list with the position comparator, then assigns consecutive cells.
		ArrayList list = (ArrayList) screenLists.get(widgetId);
		if (list != null)
		{
			// reorder the list, make sure children.get(i) is (i + 1) widget in this screen
			if (positionComparator == null)
			{
				positionComparator = new LauncherFieldComparator();
			}
			Collections.sort(list, positionComparator);

			// calculate the new position in the widget
			int position = 0;
			for (WidgetInfo child : (ArrayList<WidgetInfo>)list)
			{
				if (child != null && child.getScreen() == widgetId)
				{
					// With 4 columns, the fifth visible child gets position 4, which is row 1 and
					// column 0.
					child.setRow(position / columnCount);
					child.setColumn(position % columnCount);

					// Only visible children move the counter forward, so an invisible child gets
					// the same cell as the next visible one.
					if (child.isVisible())
					{
						position++;
					}
				}
			}
		}
	}

	@Override
	public final void moveWidget(WidgetInfo widget, int oldScreenIndex, int newScreenIndex, int position)
	{
		this.store.moveWidget(widget, oldScreenIndex, newScreenIndex, position);
	}

	@Override
	public final ArrayList getWidgets()
	{
		return this.store.getWidgets();
	}

	@Override
	public final boolean isEditing()
	{
		// Each call also rebuilds the per-screen lists, after asking the wrapped store.
		final boolean editing = this.store.isEditing();
		rebuild();
		return editing;
	}

	@Override
	public final void setWidgets(ArrayList widgets)
	{
		this.store.setWidgets(widgets);
		rebuild();
	}

	/**
	 * Calculate the group and sequence value of the widget by it's position
	 * 
	 * @param widget the widget added, deleted or position changed
	 */
	private void updateGroupSequence(WidgetInfo widget)
	{
		if (widget == null)
		{
			return;
		}

		// Screens at or below 0 are treated as screen 1, both for the list lookup and for the
		// group rules below.
		int screenIndex = widget.getScreen();
		if (screenIndex <= 0)
		{
			String message = "updateGroupSequence, screenIndex is smaller "
					+ "than MIN_SCREEN_INDEX." + "info:" + widget.toString();
			
			screenIndex = 1;
		}

		int preSequence = -1;
		int nxtSequence = -1;
		ArrayList list = (ArrayList) screenLists.get(screenIndex);
		if (list == null)
		{
			list = new ArrayList();
			screenLists.put(screenIndex, list);
		}

		// add to the end of the last widget
		if (widget.getRow() == -1 || widget.getColumn() == -1)
		{
			// equal or bigger than maximum widget number
			if (list.size() >= Utilities.getGridCellCount())
			{
				String message = "addWidgetInfo, currentScreen is full," + " screenIndex:" + screenIndex;
				screenIndex = findFreeScreen(screenIndex);
				String toMessage = "addWidgetInfo, currentScreen is full," + " toScreenIndex:" + screenIndex;
				list = (ArrayList) screenLists.get(screenIndex);
				if (list == null)
				{
					list = new ArrayList();
					screenLists.put(screenIndex, list);
				}
			}

			widget.setScreenIndex(screenIndex);
			// The first widget on an empty screen starts a new group, one higher than the last
			// widget of the previous screen; with no previous widget the group is 1.
			if (list.size() == 0)
			{
				if (screenLists.size() > 0)
				{
					ArrayList alist = (ArrayList) screenLists.get(screenIndex - 1);
					if (alist != null && alist.size() > 0)
					{
						widget.group = ((WidgetInfo) alist.get(alist.size() - 1)).group + 1;
					}
					else
					{
						widget.group = 1;
					}
				}
				else
				{
					widget.group = 1;
				}
			}
			else
			{
				// Appending continues the last widget's group. That widget's sequence becomes the
				// lower bound, and there is no upper bound (nxtSequence stays -1).
				WidgetInfo lastWidget = (WidgetInfo) list.get(list.size() - 1);
				widget.group = lastWidget.group;
				preSequence = lastWidget.sequence;
			}
		}
		else
		{
			// The position is used as a list index: the widget currently at that index becomes the
			// next neighbour, and the one before it becomes the previous neighbour.
			int iPositionId = widget.getRow() * columnCount + widget.getColumn();

			WidgetInfo nxtWidget = null;
			if (iPositionId < list.size())
			{
				nxtWidget = (WidgetInfo) list.get(iPositionId);
			}
			WidgetInfo preWdiget = null;

			if (iPositionId > 0 && iPositionId - 1 < list.size())
			{
				preWdiget = (WidgetInfo) list.get(iPositionId - 1);
			}

			if (nxtWidget != null)
			{
				nxtSequence = nxtWidget.sequence;
			}

			if (preWdiget != null)
			{
				preSequence = preWdiget.sequence;
			}
			/**
			 * 1. later one's group
			 * 2. previous one's group
			 * 3. (screenIndex == MIN_SCREEN_INDEX ) ? 1 : (previous one's group) +1
			 */
			if (nxtWidget != null)
			{
				widget.group = nxtWidget.group;
			}
			else if (preWdiget != null)
			{
				widget.group = preWdiget.group;
			}
			else
			{
				if (screenIndex == 1)
				{
					widget.group = 1;
				}
				else
				{
					ArrayList preList = null;
					if (screenIndex > 0)
					{
						preList = (ArrayList) screenLists.get(screenIndex - 1);
					}
					if (preList != null && preList.size() != 0)
					{
						WidgetInfo tempWidget = (WidgetInfo) preList.get(preList.size() - 1);
						widget.group = tempWidget.group + 1;
					}
					else
					{
						widget.group = 1;
					}
				}
			}
			// At the first cell, the last widget of the previous screen can serve as the lower
			// bound, but only if it is in the same group.
			if (iPositionId == 0)
			{
				ArrayList preList = (ArrayList) screenLists.get(screenIndex - 1);
				if (preList != null && preList.size() > 0)
				{
					WidgetInfo tempWidget = (WidgetInfo) preList.get(preList.size() - 1);
					if (tempWidget.group == widget.group)
					{
						preSequence = tempWidget.sequence;
					}
				}
			}
			// A neighbour from another group gives no bound, so its sequence is replaced by -1.
			if (preWdiget != null && preWdiget.group != widget.group)
			{
				preSequence = -1;
			}
			if (nxtWidget != null && nxtWidget.group != widget.group)
			{
				nxtSequence = -1;
			}
		}

		NaviSyncManager.getInstance();
		// When computeOrder returns -1, the widget's group is renumbered and the widget's own
		// sequence is left as it was; otherwise the result becomes the widget's new sequence.
		int result = NaviSyncManager.computeOrder(widget.sequence, preSequence, nxtSequence);
		if (result == -1)
		{
			renumberGroup(widget.group);
		}
		else
		{
			widget.sequence = result;
		}
	}

	/**
	 * Renumbering the group's sequence value.
	 * 
	 * @param groupId - the group should be renumbered
	 */
	private void renumberGroup(int groupId)
	{
		// Goes through the screens in ascending key order. Members of the group get 1000000,
		// 2000000 and so on, in list order.
		for (int i = 0; i < screenLists.size(); i++)
		{
			ArrayList list = (ArrayList) screenLists.valueAt(i);
			if (list != null)
			{
				// The counter and the seen-group flag restart for each screen list. The method
				// returns at the first widget outside the group that follows a run of members, so
				// later screens are not visited.
				int seq = 0;
				boolean flag = false;
				for (Object obj : list)
				{
					WidgetInfo curwdg = (WidgetInfo) obj;
					if (curwdg != null)
					{
						if (groupId == curwdg.group)
						{
							flag = true;
							seq += 1000000;
							curwdg.sequence = seq;
						}
						else if (flag)
						{
							// 过了同group的widget之后立即退出
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Find a new screen index for the last widget, by finding a free screen.
	 * If not found, a new screen index will be returned.
	 * 
	 * @param screenIndex - the screen to be add
	 * @return the actually add screen index
	 */
	private int findFreeScreen(int screenIndex)
	{
		// The caller ensures that screenLists is not empty, so keyAt(size - 1) is the highest
		// screen key. Full screens are skipped; the first missing or non-full screen wins, and if
		// none is found the index after the last screen checked is returned.
		int newIndex = screenIndex + 1;
		for (int i = newIndex; i <= screenLists.keyAt(screenLists.size() - 1); i++)
		{
			ArrayList list = (ArrayList) screenLists.get(i);
			if (list == null)
			{
				break;
			}
			if (list.size() < Utilities.getGridCellCount())
			{
				// found free screen
				newIndex = i;
				break;
			}
			// Example: screens 1, 2 and 3 are all full and the highest key is 3. Starting from 2,
			// the scan moves to 3 and then to 4, the loop ends, and 4 is returned as a new screen.
			newIndex = i + 1;
		}

		return newIndex;
	}

}
