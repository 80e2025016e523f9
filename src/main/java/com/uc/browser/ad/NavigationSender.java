/*
 * Loads the widget and app-center lists from rootPath, then hands both to a BundleBuilder on the
 * same root, which sends the bundles. A null list from a failed read means no bundles are sent.
 */
package com.uc.browser.ad;

import java.util.ArrayList;

import com.uc.browser.homepage.AppCenterRecord;
import com.uc.browser.launcher.model.WidgetInfo;

public final class NavigationSender implements DataHandler {

	@Override
	public void handleData(String rootPath) {
		
		ArrayList<WidgetInfo> modelWInfo = null;
		
		ArrayList<AppCenterRecord> appcenterModel = null;
		
		NavigationModelLoader loader = new NavigationModelLoader(rootPath);
		
		modelWInfo = loader.loadNavigationModels();
		appcenterModel = loader.loadAppCenterModels();
		
		BundleBuilder builder = new BundleBuilder(rootPath);
		builder.sendBundles(modelWInfo, appcenterModel);
	}
}
