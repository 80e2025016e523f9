/*
 * Window event listener for a novel page that also handles and dispatches actions and exposes
 * title bar and tool bar objects.
 */
package com.MelvaLor.novel.controller;

import com.uc.framework.PanelManager;
import com.uc.framework.WindowHelper;
import com.uc.framework.WindowEventListener;

public interface NovelPageHost extends WindowEventListener {
    Object handleAction(int action, Object data);

    void dispatchAction(int action, int arg, ControllerData controllerData);

    PanelManager getTitleBar();

    WindowHelper getToolBar();
}
