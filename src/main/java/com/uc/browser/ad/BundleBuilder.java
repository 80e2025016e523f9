/*
 * Walks a tree of home-page widgets alongside a flat list of app-center records, turns each widget
 * that should be imported into a Bundle, and sends each non-null bundle as message 1323.
 * sendBundles first stores the root list in models, then collectBundles recurses into folder
 * widgets and passes the folder name down. Site widgets become bundles through buildBundle, and
 * reference widgets through an inline branch. Bitmaps are read from .bmp files under baseDir +
 * /homepage/appcenter. Collected bundles stay in the list across sendBundles calls on the same
 * instance.
 */
package com.uc.browser.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.uc.browser.homepage.AppCenterRecord;
import com.uc.browser.launcher.model.WidgetInfo;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.uidl.bridge.MessagePackerController;

import java.io.FileInputStream;
import java.util.ArrayList;

/**
 *	遍历书签和导航的model，生成bundle对象，准备通过消息机制发送出去
 */
public final class BundleBuilder {

	/**
	 * Filled by collectBundles and read by sendBundles; the reference branch can add null entries,
	 * which sendBundles skips.
	 */
	private ArrayList<Bundle> bundles;
	/**
	 * Root widget list from the last sendBundles call. findFolderName searches only this top level
	 * when it resolves parent folder names.
	 */
	private ArrayList<WidgetInfo> models = null;
	public String homepageDir = "/homepage";
	public String appcenterDir = "/appcenter";
	public String baseDir = null;
	
	public BundleBuilder(final String basedir) {
		this.bundles = new ArrayList<Bundle>();
		this.baseDir = basedir;
	}
	/**
	 * @param models			首页模块的根模型
	 * @param appCenterModel	导航站模块的模型,用来查找首页模块对应的记录
	 */
	public final void sendBundles(final ArrayList<WidgetInfo> models, final ArrayList<AppCenterRecord> appCenterModel) {
		// Must be set before collecting, because the reference branch looks up parent folders in
		// models.
		this.models = models;
		collectBundles(models, appCenterModel, null);
        for (Bundle bundle : bundles) {
            if (bundle != null) {
                MessagePackerController.getInstance().sendMessage(1323, 0, 0, bundle);
            }
        }
	}

	/**
	 * 绑定属于首页模块的widget信息，即为书签
	 */
	private Bundle buildBundle(final WidgetInfo widget, final ArrayList<AppCenterRecord> appCenterModel, final String folderName) {
		// A null widget or record list yields null, so collectBundles adds nothing for this
		// widget.
		if (widget == null || appCenterModel == null) {
			return null;
		}
		// appCenterModel中记录的widgetId和widgetInfo中的widgetId应该是对应一致的
		final int id = widget.getWidgetId();
		AppCenterRecord r = null;
		if (appCenterModel != null) {
			for (AppCenterRecord t : appCenterModel) {
				if (t != null && t.getWidgetId() == id) {
					r = t;
					break;
				}
			}
		}
		Bundle bundle = null;
		// No record with the same widget id, or hasRecordUrl being true for the record's URL,
		// means no bundle. Only records it does not report are imported.
		if (r == null || LauncherAppCenterModel.hasRecordUrl(r.getUrl())) {
			return null;
		} else {
			// 导航站中没有收录的,作为首页模块导入到首页中
			bundle = new Bundle();
			bundle.putString("title", r.getTitle());
			bundle.putString("url", r.getUrl());
			bundle.putString("folder", folderName);
			bundle.putBoolean("not_show_toast", true);
			// Every home-page bundle built here carries id -1, unlike reference bundles, which
			// carry the record id.
			bundle.putInt("id", -1);
			// For example, baseDir "/r" and id 7 give "/r/homepage/appcenter/hb/7.bmp". A missing
			// file gives a null bitmap.
			bundle.putParcelable("bitmap", loadBitmap(getRootPath() + "/hb" + "/" + String.valueOf(id) + ".bmp"));
		}
		return bundle;
	}
	
	/**
	 * 搜寻widget所在的父文件夹的名字信息，没有父文件夹的返回null
	 */
	private static String findFolderName(final int id, ArrayList<WidgetInfo> models) {
		// Searches only the given list, with no recursion into children; no match or a null list
		// gives null.
		if (models != null) {
			for (WidgetInfo model : models) {
				if (model != null && model.getWidgetId() == id) {
					return model.getName();
				}
			}
		}
		return null;
	}
	
	/** 
	 * 遍历书签和导航的model，生成bundle对象,准备通过消息机制发送出去
	 */
	private void collectBundles(ArrayList<WidgetInfo> WInfoList,
			ArrayList<AppCenterRecord> appCenterModel, final String folderName) {
		
		// Also ends recursion for a folder whose children list is null.
		if (WInfoList == null || appCenterModel == null) {
			return;
		}
		
		for (WidgetInfo widget : WInfoList) {
			
			if (widget == null) {
				continue;
			}
			
			Bundle bundle = null;
			switch (widget.getType()) {
			// 站点
			case 0:
				bundle = buildBundle(widget, appCenterModel, folderName);
				if (bundle != null) {
					bundles.add(bundle);
				}
				break;
			// 文件夹
			case 1:
				// Children receive this folder's own name, so each bundle carries the name of its
				// nearest enclosing folder.
				collectBundles(widget.getChildren(), appCenterModel, widget.getName());
				break;
			// 引用导航站记录
			case 3:
				final int refId = widget.getRefId();
				// A refId of 0 or less is not treated as a reference; such a widget falls through
				// to buildBundle by widget id.
				if (refId > 0) {
					/*
					 * 导航站中没有包括的,则作为首页模块进行导入
					 */
					if (LauncherAppCenterModel.getRecordById(refId) == null) {
						Bitmap b = null;
						AppCenterRecord r = null;
						if (appCenterModel != null) {
							for (AppCenterRecord t : appCenterModel) {
								if (t != null && refId == t.getId()) {
									r = t;
									break;
								}
							}
						}
						if (r != null) {
							// Mutates the shared record from appCenterModel: widget id -1, a
							// bitmap from the app-center root (not the hb subfolder), then
							// registration through putRecordDefault.
							r.setWidgetId(-1);
							b = loadBitmap(getRootPath() + "/" + String.valueOf(refId) + ".bmp");
							r.setBitmap(b);
							LauncherAppCenterModel.putRecordDefault(r);
						}
						// Stays "" at the top level; findFolderName returns null when the parent
						// id is not among the root widgets.
						String parentName = "";
						if (widget.getParentId() != -1) {
							/*
							 * 若存在父文件夹,则导入整理到对应的父文件夹
							 */
							parentName = findFolderName(widget.getParentId(), models);
						}
						bundle = null;
						if (r != null) {
							bundle = new Bundle();
							bundle.putInt("id", r.getId());
							bundle.putBoolean("canDelete", true);
							bundle.putInt("screen_index", 2);
							bundle.putBoolean("not_show_toast", true);
							bundle.putString("folder", parentName);
							bundle.putString("title", r.getTitle());
							bundle.putString("url", r.getUrl());
						}
						// Added even when null (no matching record), which sendBundles tolerates.
						bundles.add(bundle);
					}
					break;
				}
				bundle = buildBundle(widget, appCenterModel, folderName);
				if (bundle != null) {
					bundles.add(bundle);
				}
				break;
			default:
				break;
			}
		}
	}
	
	private static Bitmap loadBitmap(final String bitmapName) {
		Bitmap bitmap = null;
		try {
			// Any exception, such as a missing file, leaves bitmap null. decodeStream also returns
			// null for data it cannot decode.
			FileInputStream fis = new FileInputStream(bitmapName);
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (Exception e) {
		}
		return bitmap;
	}
	
	private String getRootPath() {
		// For example, baseDir "/r" gives "/r/homepage/appcenter".
		return baseDir + homepageDir + appcenterDir;
	}
}
