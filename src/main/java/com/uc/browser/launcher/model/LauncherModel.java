/*
 * Keeps the launcher's widgets in a static SparseArray keyed by widget id, plus a pending list,
 * and persists them to files through ModelStorage. Each mutating method calls scheduleSave, which
 * posts saveRunnable on the main looper after 2 seconds and replaces any earlier post. isEditing
 * reads the model file back, fills the map and sets loaded, and save writes nothing until loaded
 * is set. Widgets added through isEditing, saveWidget or setWidgetState get the shared
 * ThrottledSaveCallback, so their own changes also lead to a save. reset must run before anything
 * else, because it is the only place the map and the pending list are created.
 */
package com.uc.browser.launcher.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.MelvaLor.model.SettingFlags;
import com.uc.browser.launcher.view.CellLayout;
import com.uc.browser.launcher.view.FolderPanel;
import com.uc.util.FileHelper;
import com.uc.util.Utilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LauncherModel implements WidgetStore {
	/**
	 * Set by isEditing after it opens the model file and cleared by reset. save writes nothing
	 * while this is false, so the stored model is not overwritten before it has been read.
	 */
	private static boolean loaded = false;
	/**
	 * Counter persisted in the "additional" file. nextAdditionalId pre-increments it, so starting
	 * from 0 the first id handed out is 1.
	 */
	public static int additionalId = 0;
	/**
	 * Time of the last scheduleSave call. ThrottledSaveCallback reads it to skip rescheduling when
	 * a change arrives within 1.5 seconds of that call.
	 */
	static long lastChangeTime = 0;
	private static boolean saveScheduled = false;
	/**
	 * Nesting count for beginBatch and endBatch. While it is above zero, save reschedules itself
	 * instead of writing.
	 */
	private static int batchDepth = 0;
	
	public static int nextAdditionalId() {
		return ++additionalId;
	}
	
	/**
	 * Gives the model an empty map and an empty pending list and clears loaded, so save stays idle
	 * until isEditing runs again. savedItems and cachedList are kept as they are.
	 */
	public static void reset() {
		loaded = false;
		widgets = new SparseArray();
		pendingItems = new ArrayList();
	}
	
	public static boolean isSaveScheduled() {
		return saveScheduled;
	}
	
	public static void cancelScheduledSave() {
		mainHandler.removeCallbacks(saveRunnable);
	}
	
	/**
	 * Removing the earlier post first means a burst of changes produces a single run, 2000 ms
	 * after the last change. saveScheduled stays true until a non-batched save clears it.
	 */
	public static void scheduleSave() {
		lastChangeTime = System.currentTimeMillis();
		saveScheduled = true;
		mainHandler.removeCallbacks(saveRunnable);
		mainHandler.postDelayed(saveRunnable, 2000L);
	}
	
	public static void beginBatch() {
		batchDepth++;
	}
	
	/**
	 * Clamped at zero. Otherwise an unmatched endBatch would leave a negative depth, and the next
	 * beginBatch would only bring it back to zero, so that batch would not hold off writes.
	 */
	public static void endBatch() {
		batchDepth--;
		if (batchDepth < 0) {
			batchDepth = 0;
		}
	}
	
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static final Runnable saveRunnable = new SaveRunnable();
	private static final ChangeListener changeCallback = new ThrottledSaveCallback();
	private static SparseArray widgets;
	private static ArrayList pendingItems;
	private static ArrayList savedItems;
	private static List cachedList;
	
	public static int getWidgetCount() {
		return widgets.size();
	}
	
	public static WidgetInfo getWidgetAt(int index) {
		return (WidgetInfo) widgets.valueAt(index);
	}
	
	/**
	 * Tries a direct lookup by id first. On a miss it scans the children of each top-level widget
	 * of type 1 or 5 and returns the first child with that id, or null. The inner break only
	 * leaves the child loop, so the outer check is what stops the scan.
	 */
	public static WidgetInfo findWidget(int id) {
		WidgetInfo widget = (WidgetInfo) widgets.get(id);
		if (widget == null) {
			for (int z = 0; z < widgets.size(); z++) {
				WidgetInfo parent = getWidgetAt(z);
				if (parent != null && 
					(parent.getType() == 1 || 
					 parent.getType() == 5)) {
					int childCount = parent.getChildCount();
					for (int j = 0; j < childCount; j++) {
						WidgetInfo child = parent.getChild(j);
						if (child != null && child.getWidgetId() == id) {
							widget = child;
							break;
						}
					}
				}
				if (widget != null) {
					break;
				}
			}
		}
		return widget;
	}
	
	@Override
	public final void addToFolder(WidgetInfo source, WidgetInfo target) {
		if (source != null && target != null) {
			source.appendChild(target, false);
			scheduleSave();
		}
	}
	
	@Override
	public final void removeWidget(WidgetInfo widget) {
		// Only widgets whose parent id is not -1 are handled. Setting the parent back to -1
		// afterwards means a second call with the same widget does nothing.
		if (widget != null && widget.getParentId() != -1) {
			WidgetInfo parent = findWidget(widget.getParentId());
			if (parent != null) {
				parent.removeChild(widget);
				widget.setParent(-1);
				scheduleSave();
			}
		}
	}
	
	@Override
	public final void saveWidget(WidgetInfo widget) {
		// Both ids must be set, meaning not -1, or IllegalStateException is thrown. If the id is
		// already in the map, the existing entry is kept, and no listener is added and no save is
		// scheduled.
		if (widget.getWidgetId() != -1 && widget.getHostId() != -1) {
			WidgetInfo existing = (WidgetInfo) widgets.get(widget.getWidgetId());
			if (existing == null) {
				widgets.put(widget.getWidgetId(), widget);
				widget.addListener(changeCallback);
				scheduleSave();
			}
			return;
		} else {
			throw new IllegalStateException("widget_id & controller_id must be initialized!");
		}
	}
	
	@Override
	public final void addWidget(WidgetInfo widget, boolean visible) {
		if (widget != null) {
			if (widget.getType() != 4) {
				if (widget.getType() == 1) {
					int id = widget.getWidgetId();
					File file = new File((ModelStorage.getBaseDir() + 
						"/" + Integer.toString(id)));
					if (file.exists()) {
						file.delete();
					}
				}
				widget.removeListener(changeCallback);
				widgets.remove(widget.getWidgetId());
				scheduleSave();
			}
		}
	}
	
	@Override
	public final void setWidgetState(WidgetInfo widget, int state, boolean state_val) {
		if (widget != null) {
			widgets.put(widget.getWidgetId(), widget);
			widget.addListener(changeCallback);
			scheduleSave();
		}
	}
	
	/**
	 * Returns true as soon as a top-level widget of type 3 has a refId equal to id. Otherwise it
	 * returns false.
	 */
	public static boolean hasControllerWidget(int id) {
		boolean hasController = false;
		for (int i = 0; i < widgets.size(); i++) {
			WidgetInfo widget = getWidgetAt(i);
			if (widget != null && widget.getType() == 3) {
				if (widget != null) {
					if (widget.getRefId() == id) {
						hasController = true;
						break;
					}
					if (widget.getType() == 1) {
						for (int j = 0; j < widgets.size(); j++) {
							WidgetInfo parent = getWidgetAt(j);
							if (parent.getRefId() == id) {
								hasController = true;
								break;
							}
						}
					}
				}
				if (hasController) {
					break;
				}
			}
		}
		return hasController;
	}
	
	@Override
	public final void removeWidgetAt(int screenIdx) {
		ArrayList indices = new ArrayList();
		for (int i = 0; i < widgets.size(); i++) {
			WidgetInfo widget = getWidgetAt(i);
			if (widget != null && widget.getScreen() >= screenIdx && widget != null) {
				if (widget.getScreen() == screenIdx) {
					indices.add(Integer.valueOf(widgets.keyAt(i)));
				} else {
					widget.setScreenIndex(widget.getScreen() - 1);
					if (widget.getType() == 1) {
						int childCount = widget.getChildCount();
						for (int j = 0; j < childCount; j++) {
							WidgetInfo child = widget.getChild(j);
							if (child != null) {
								child.setScreenIndex(widget.getScreen());
							}
						}
					}
				}
			}
		}
		for (int i = 0; i < indices.size(); i++) {
			widgets.remove(((Integer) indices.get(i)).intValue());
		}
		scheduleSave();
	}
	
	/**
	 * A null widget is ignored, so the pending list never holds null.
	 */
	public static void addPending(WidgetInfo widget) {
		if (widget != null) {
			pendingItems.add(widget);
		}
	}
	
	public static int getPendingCount() {
		return pendingItems.size();
	}
	
	public static void clearPending() {
		pendingItems.clear();
	}
	
	/**
	 * An out-of-range index returns null instead of throwing.
	 */
	public static WidgetInfo getPendingAt(int index) {
		WidgetInfo result = null;
		if (index >= 0 && index < pendingItems.size()) {
			result = (WidgetInfo) pendingItems.get(index);
		}
		return result;
	}
	
	/**
	 * Collects type 1 widgets whose name equals key, top-level widgets first and then pending
	 * ones. A null key gives an empty list.
	 */
	public static ArrayList findWidgetsByKey(String key) {
		ArrayList result = new ArrayList();
		if (key != null) {
			for (int i = 0; i < widgets.size(); i++) {
				WidgetInfo widget = getWidgetAt(i);
				if (widget != null) {
					if (widget.getType() == 1) {
						if (key.equals(widget.getName())) {
							result.add(widget);
						}
					}
				}
			}
			if (pendingItems != null) {
				for (int i = 0; i < pendingItems.size(); i++) {
					WidgetInfo item = (WidgetInfo) pendingItems.get(i);
					if (item != null) {
						if (item != null && item.getType() == 1) {
							if (key.equals(item.getName())) {
								result.add(item);
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	@Override
	public final void removeWidgetById(int id) {
		if (id >= 0) {
			for (int i = 0; i < widgets.size(); i++) {
				WidgetInfo widget = getWidgetAt(i);
				if (widget != null && widget.getScreen() == id) {
					widget.setColumn(-1);
					widget.setRow(-1);
					if (widget.getType() == 1) {
						int childCount = widget.getChildCount();
						if (childCount > 0) {
							ArrayList children = widget.getChildren();
							// Created lazily, once per model instance.
							if (orderComparator == null) {
								orderComparator = new CellOrderComparator(this);
							}
							Collections.sort(children, orderComparator);
							int cellIdx = 0;
							// cellIdx advances only for visible children, so a hidden child shares
							// the cell of the next visible one. Example with columnCount 4:
							// cellIdx 5 gives column 1, row 1.
							for (int j = 0; j < childCount; j++) {
								WidgetInfo child = widget.getChild(j);
								if (child != null) {
									child.setColumn(cellIdx % FolderPanel.columnCount);
									child.setRow(cellIdx / FolderPanel.columnCount);
									child.setScreenIndex(widget.getScreen());
									if (child.isVisible()) {
										cellIdx++;
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public final ArrayList getWidgets() {
		ArrayList result = new ArrayList();
		// Reused for every widget, so no arrays are allocated inside the loop.
		int[] gridIn = new int[] { 0, 0 };
		int[] gridOut = new int[] { 0, 0 };
		int[] dims = Utilities.getGridDimensions();
		for (int i = 0; i < widgets.size(); i++) {
			WidgetInfo widget = getWidgetAt(i);
			if (widget != null) {
				if (widget.hasFlag(256)) {
					widget.clearFlag(256, false);
					if (widget.getRow() != -1 && widget.getColumn() != -1) {
						gridIn[0] = widget.getColumn();
						gridIn[1] = widget.getRow();
						CellLayout.computeCellPosition(gridIn, gridOut, dims[0], dims[2]);
						widget.setColumn(gridOut[0]);
						widget.setRow(gridOut[1]);
					}
				}
				result.add(widget);
			}
		}
		return result;
	}
	
	/**
	 * Created on first call; every later call returns that same list.
	 */
	public static List getCachedList() {
		if (cachedList == null) {
			cachedList = new ArrayList();
		}
		return cachedList;
	}
	
	public static void setSavedItems(ArrayList items) {
		savedItems = items;
	}
	
	public static ArrayList getSavedItems() {
		return savedItems;
	}
	
	private CellOrderComparator orderComparator;
	
	@Override
	public final void moveWidget(WidgetInfo folder, int row, int column, int screen) {
		ArrayList children = folder.getChildren();
		for (int i = 0; i < children.size(); i++) {
			WidgetInfo child = (WidgetInfo) children.get(i);
			if (child.getRow() >= row) {
				if (child.getRow() == row) {
					if (child.getColumn() <= column) {
						continue;
					}
				} else if (child.getColumn() == 0) {
					child.setColumn(screen - 1);
					child.setRow(child.getRow() - 1);
					continue;
				}
				child.setColumn(child.getColumn() - 1);
			}
		}
		scheduleSave();
	}
	
	@Override
	public final void setWidgets(ArrayList items) {
		widgets.clear();
		
		for (int i = 0; i < items.size(); i++) {
			WidgetInfo widget = (WidgetInfo) items.get(i);
			widgets.put(widget.getWidgetId(), widget);
		}
	}
	
	/**
	 * Fills a folder's children from the file named by its widget id, but only when it has none
	 * yet, so repeated calls do not duplicate them. Read failures are swallowed and leave the
	 * widget unchanged.
	 */
	public static void loadItems(WidgetInfo widget) {
		if (widget.getChildCount() <= 0) {
			ModelReader reader = null;
			try {
				reader = ModelStorage.newReader(ModelStorage.getBaseDir() + 
					"/" + Integer.toString(widget.getWidgetId()));
			} catch (Exception e) {
				
			}
			ArrayList items = null;
			if (reader != null) {
				try {
					items = reader.readItems();
				} catch (Exception e) {
					
				}
				
				if (items != null && items.size() > 0) {
					for (int i = 0; i < items.size(); i++) {
						WidgetInfo item = (WidgetInfo) items.get(i);
						if (item != null) {
							widget.appendChild(item, false);
						}
					}
				}
			}
		}
	}
	
	public static boolean save() {
		return save(false);
	}
	
	/**
	 * Writes only after the model has been loaded, and inside a batch it reschedules instead. sync
	 * is passed as each writer's backup flag, so with true the model and child files go to their
	 * .bak paths. The result is false on every path.
	 */
	public static boolean save(boolean sync) {
		WidgetListener writer = null;
		if (loaded) {
			if (batchDepth > 0) {
				scheduleSave();
			} else {
				try {
					writer = ModelStorage.openModelWriter(sync);
				} catch (Exception e) {
					
				}
				if (writer != null) {
					// Each top-level widget goes into the model file. A widget with children also
					// gets its own file, named by its widget id, holding those children; loadItems
					// reads the same file.
					for (int i = 0; i < widgets.size(); i++) {
						WidgetInfo widget = getWidgetAt(i);
						if (widget != null) {
							writer.onWidgetUpdated(widget);
							if (widget.getChildCount() > 0) {
								WidgetListener folderWriter = null;
								try {
									folderWriter = ModelStorage.newWriter(ModelStorage.getBaseDir() + 
										"/" + Integer.toString(widget.getWidgetId()), sync);
								} catch (Exception e) { }
								if (folderWriter != null) {
									int childCount = widget.getChildCount();
									for (int j = 0; j < childCount; j++) {
										WidgetInfo child = widget.getChild(j);
										if (child != null) {
											folderWriter.onWidgetUpdated(child);
										}
									}
									folderWriter.onWidgetsChanged();
								}
							}
						}
					}
					// onWidgetsChanged writes the buffered records out, so it has to follow all
					// the onWidgetUpdated calls for that file.
					writer.onWidgetsChanged();
					writer = null;
					try {
						writer = ModelStorage.newWriter(ModelStorage.getBaseDir() + "/" + "additional", sync);
					} catch (Exception e) {
						
					}
					if (writer != null) {
						// The counter is stored through setId on a blank WidgetInfo.
						// loadAdditionalId reads it back through getWidgetId on the first record.
						WidgetInfo addInfo = new WidgetInfo();
						addInfo.setId(additionalId);
						writer.onWidgetUpdated(addInfo);
						writer.onWidgetsChanged();
					}
					// The version file is written once, with id 0, and never rewritten while it
					// exists.
					File versionFile = new File(ModelStorage.getBaseDir() + "/" + "version");
					if (!versionFile.exists()) {
						writer = null;
						try {
							writer = ModelStorage.newWriter(ModelStorage.getBaseDir() + "/" + "version", false);
						} catch (Exception e) {
							
						}
						if (writer != null) {
							WidgetInfo verInfo = new WidgetInfo();
							verInfo.setId(0);
							writer.onWidgetUpdated(verInfo);
							writer.onWidgetsChanged();
						}
					}
				}
				// Cleared even when the model writer could not be opened.
				saveScheduled = false;
			}
		}
		return false;
	}
	
	@Override
	public final boolean isEditing() {
		boolean hasWidgets = false;
		ModelReader reader = null;
		try {
			reader = ModelStorage.openModelReader();
		} catch (Exception e) {
			
		}
		ArrayList items = null;
		if (reader != null) {
			try {
				items = reader.readItems();
			} catch (Exception e) {
				return hasWidgets;
				
			}
			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					WidgetInfo widget = (WidgetInfo) items.get(i);
					if (widget != null) {
						if (widget.getType() == 5) {
							SettingFlags.setFlag("fa1f558aa64ddcb442f5bb2638fa8110", true);
						} else {
							widgets.put(widget.getWidgetId(), widget);
							widget.addListener(changeCallback);
						}
					}
				}
			}
			additionalId = loadAdditionalId();
			loaded = true;
			if (widgets.size() > 0) {
				hasWidgets = true;
			}
		}
		return hasWidgets;
	}
	
	/**
	 * Returns the widget id of the first record in the "additional" file, or 0 when the file
	 * cannot be read or holds no records.
	 */
	private static int loadAdditionalId() {
		ModelReader reader = null;
		int id = 0;
		try {
			reader = ModelStorage.newReader(ModelStorage.getBaseDir() + "/" + "additional");
		} catch (Exception e) { }
		ArrayList additionals = null;
		if (reader != null) {
			try {
				additionals = reader.readItems();
			} catch (Exception e) { }
			if (additionals != null && additionals.size() > 0) {
				WidgetInfo info = (WidgetInfo) additionals.get(0);
				id = info.getWidgetId();
			}
		}
		return id;
	}
	
	/**
	 * Copies src into dest only when both are non-empty and src is an existing directory. An
	 * IOException is swallowed.
	 */
	public static void copyDirectory(String src, String dest) {
		if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(dest)) {
			File src_dir = new File(src);
			if (src_dir != null && src_dir.exists() && src_dir.isDirectory()) {
				try {
					if (false) {
						throw (IOException) null;
					}
					FileHelper.copyDirectory(src_dir, dest, false);
				} catch (IOException e) { }
			}
		}
	}
	
	/**
	 * True only when the last login account's sync root is an existing directory and its model
	 * path exists.
	 */
	public static boolean hasDataFiles() {
		boolean result = false;
		String syncRoot = ModelStorage.getSyncRoot();
		String modelDir = ModelStorage.getSyncModelDir();
		if (syncRoot != null && modelDir != null) {
			File ssp_dir = new File(syncRoot);
			if (ssp_dir != null && ssp_dir.exists() && ssp_dir.isDirectory()) {
				File modelFile = new File(modelDir);
				if (modelFile != null && modelFile.exists()) {
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * Deletes the whole sync root of the last login account, if there is one.
	 */
	public static void deleteDataDir() {
		String syncRoot = ModelStorage.getSyncRoot();
		if (syncRoot != null) {
			File ssp_dir = new File(syncRoot);
			if (ssp_dir != null && ssp_dir.exists()) {
				FileHelper.deleteDirectory(ssp_dir);
			}
		}
	}
	
	/**
	 * The sync model counts as current when it exists and is at least as new as the local model
	 * file. With no account or no sync model, the result is stale. File.lastModified gives 0 for a
	 * missing local model, so any existing sync model counts as current.
	 */
	public static boolean isDataStale() {
		boolean stale = true;
		String minePath = ModelStorage.getSyncModelDir();
		if (minePath != null) {
			String modelDir = ModelStorage.getModelDir();
			File modelFile = new File(modelDir);
			File mineFile = new File(minePath);
			if (mineFile.exists()) {
				long mine_time = mineFile.lastModified();
				long model_time = modelFile.lastModified();
				if (mine_time >= model_time) {
					stale = false;
				}
			}
		}
		return stale;
	}
	
	/**
	 * Keeps only the first widget of type 4. Without one, primary ends as the entry at the last
	 * index, so that widget is kept, or none if it is null or the map is empty.
	 */
	public static void keepOnlyPrimary() {
		WidgetInfo primary = null;
		for (int i = 0; i < widgets.size(); i++) {
			primary = getWidgetAt(i);
			if (primary != null) {
				if (primary.getType() == 4) {
					break;
				}
			}
		}
		// The widget to keep is found before the map is cleared, and it is put back afterwards.
		widgets.clear();
		if (primary != null) {
			widgets.put(primary.getWidgetId(), primary);
		}
	}
}
