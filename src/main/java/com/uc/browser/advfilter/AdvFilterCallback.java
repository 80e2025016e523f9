/*
 * Lets the filter window pass toolbar taps and toggle changes to its controller, besides
 * translation and window events.
 */
package com.uc.browser.advfilter;

import com.uc.browser.settings.Translator;
import com.uc.framework.WindowEventListener;
import com.uc.widget.toolbar.ToolbarItem;

public interface AdvFilterCallback extends Translator, WindowEventListener {

    void onToolbarAction(ToolbarItem toolbarItem);

    void onSettingChanged(String str, String str2);
}
