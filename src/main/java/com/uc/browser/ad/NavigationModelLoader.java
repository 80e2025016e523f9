/*
 * Reads the saved home-page widget list and the app-center record list from a directory tree
 * rooted at baseDir. loadNavigationModels reads the top-level model file, then, for each folder
 * widget, reads a file named after its widget id and attaches those items as its children, which
 * gives one level of nesting. loadAppCenterModels reads a separate record file under the
 * app-center directory. Both return null rather than throwing when a read fails.
 */
package com.uc.browser.ad;

import java.util.ArrayList;

import com.uc.browser.homepage.AppCenterRecord;
import com.uc.browser.launcher.model.ModelStorage;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.model.appcenter.AppCenterPaths;

/**
 * 负责读取导航model，以及AppCenter的model数据
 *
 */
public final class NavigationModelLoader {

	public String baseDir = null;
	public String homepageDir = "/homepage";
	public String appcenterDir = "/appcenter";
	
	public NavigationModelLoader(final String basedir) {
		this.baseDir = basedir;
	}

	/**
	 * 返回值格式：根目录/homepage/用户文件夹名
	 */
	private String buildHomepagePath() {
		// For example, baseDir "/r" gives "/r/homepage/" followed by the user folder name from
		// ModelStorage.
		return baseDir + homepageDir + "/" + ModelStorage.getUserFolderName();
	}
	
	private static ArrayList<WidgetInfo> fetchModelList(final String path) {
		ArrayList<WidgetInfo> modelList = null;
		try {
			// Any reader or parse exception gives null, and callers treat that as no data.
			modelList = ModelStorage.newReader(path).readItems();
		} catch (Exception e) {
		}
		return modelList;
	}
	
	public ArrayList<WidgetInfo> loadNavigationModels() {
		ArrayList<WidgetInfo> modelWInfo = null;
		modelWInfo = fetchModelList(buildHomepagePath() + "/model");
		if (modelWInfo != null) {
			for (WidgetInfo w : modelWInfo) {
				// 类型1为文件夹，读取其子项
				if (w != null && w.getType() == 1) {
					final int wid = w.getWidgetId();
					// A folder with widget id 12 reads "<homepage path>/12"; a failed read leaves
					// that folder without children.
					ArrayList<WidgetInfo> folderModelList = fetchModelList(buildHomepagePath() + "/" + wid);
					attachChildren(w, folderModelList);
				}
			}
		}
		return modelWInfo;
	}
	
	private static void attachChildren(WidgetInfo parent, ArrayList<WidgetInfo> childrenModelList) {
		
		if (childrenModelList == null || parent == null) {
			return;
		}
		
		for (WidgetInfo w : childrenModelList) {
			if (childrenModelList != null) {
				// Items are appended in file order, null items included.
				parent.addChild(w);
			}
		}
	}
	
	public ArrayList<AppCenterRecord> loadAppCenterModels() {
		
		ArrayList<AppCenterRecord> appcenterModel = null;
		try {
			// The path is baseDir/homepage/appcenter/<device id>/appcentermodel; any failure
			// returns null.
			appcenterModel = AppCenterPaths.openReader(baseDir + homepageDir + appcenterDir + "/" +
					AppCenterPaths.getDeviceId() + "/appcentermodel").parseRecords();
		} catch (Exception e) {
		}
		return appcenterModel;
	}
}
