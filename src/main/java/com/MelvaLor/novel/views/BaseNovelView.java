/*
 * Base window for novel pages. It keeps the NovelPageHost given to the constructor, which is also
 * passed to TitleBarWindow. Its final helpers forward commands and data requests to that host and
 * expose the host's title bar and toolbar. Each helper tolerates a null host: commands are dropped
 * and queries return null.
 */
package com.MelvaLor.novel.views;

import android.content.Context;

import com.MelvaLor.novel.controller.ControllerData;
import com.MelvaLor.novel.controller.NovelPageHost;
import com.uc.framework.LayerMode;
import com.uc.framework.PanelManager;
import com.uc.framework.TitleBarWindow;
import com.uc.framework.WindowHelper;

/**
 * 封装泛化的 Controller的setData getData
 */
public abstract class BaseNovelView extends TitleBarWindow {

	private NovelPageHost controller;

	public BaseNovelView(Context context, NovelPageHost controller) {
		super(context, controller);
		
		this.controller = controller;
	}
	
    /**
     * 构造带window层次属性的window
     * 
     * @param context
     * @param controller
     * @param mode 
     *            层次属性值
     */
	public BaseNovelView(Context context, NovelPageHost controller, LayerMode mode){
		super(context, controller, mode);
		
		this.controller = controller;
	}

    public final void forwardCommand(int eventType, int status, ControllerData data) {
		if (controller != null) {
			controller.dispatchAction(eventType, status, data);
		}
	}

	/**
	 * Returns whatever the host's handleAction gives for this action and token, or null without a
	 * host.
	 */
	protected final Object requestData(int action, Object token) {
		return controller != null ? controller.handleAction(action, token) : null;
	}
	
	/**
	 * Returns the host's title bar panel, or null when no host is set.
	 */
	protected final PanelManager applyTheme(){
		return controller != null ? controller.getTitleBar() : null;
	}
	
	/**
	 * 获取页内工具栏
	 */
	protected final WindowHelper getPageFrame(){
		return controller != null ? controller.getToolBar() : null;
	}
}
