/*
 * Builds the download manager's tab panel by overriding two inherited hooks. The base layer is a
 * BaseLayerLayout. The content layout parameters fill the parent, use margin type 1 and reserve a
 * bottom margin equal to the toolbar_height dimension.
 */
package com.uc.browser.download;

import android.content.Context;
import android.view.ViewGroup;

import com.MelvaLor.bp.R;
import com.uc.framework.BaseLayerLayout;
import com.uc.framework.ExtendedWindowListener;
import com.uc.framework.LayerMode;
import com.uc.framework.TabBarPanel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * 功能		：下载管理窗口
 */
public final class DownloadContentLayer extends TabBarPanel {
	
	/**
	* 功能：构造函数
	 */
	public DownloadContentLayer(Context context ,
			ExtendedWindowListener extendedWindowListener ,
			LayerMode layerMode){
		super(context, extendedWindowListener, layerMode);
	}

	@Override
	protected final ViewGroup createBaseLayer() {
		ViewGroup baseLayerLayout = new BaseLayerLayout(mContext);
		return baseLayerLayout;
	}

	@Override
	protected final ViewGroup.LayoutParams createContentLayoutParams() {
		BaseLayerLayout.LayoutParams lp =
				new BaseLayerLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT);
		lp.marginType = 1;
		ThemeManager.getInstance().getResourceProvider();
		// The dimension is read as a float and truncated to whole units by the int cast.
		lp.bottomMargin = (int) ResourceProvider.getDimension(R.dimen.toolbar_height);
		return lp;
	}
}
