/*
 * Presents an empty-folder placeholder as a file view: an icon with a description text centered
 * beneath it. The constructor builds the icon and text inside a lazily created centered container,
 * adds that container to this view, applies theme resources, and registers for theme events so
 * notify can reapply them. The data and navigation methods of the file view contract do nothing or
 * return null, except setCallback, which reports index 0 to a non-null callback.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.browser.filemanager.app.OperationListener;
import com.uc.browser.filemanager.app.SelectionListener;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.List;

public final class EmptyView extends AbstractFileView {
	//无内容描述文案
	private TextView title;
	//居中的容器
	private RelativeLayout container;
	//空白页面的图标
	private ImageView icon;
	
	public EmptyView(Context context, OperationListener listener, FileEntry entry) {
		super(context, listener, entry);
		
		//图标
		icon = new ImageView(context);
		// Id 1 is the anchor that the text's below rule refers to, so it must stay in step with
		// addRule(3, 1).
		icon.setId(1);
		ViewGroup container = this.getContainer();
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		container.addView(icon, iconParams);
		
		//文字描述
		title = new TextView(context);
		title.setText(
				ThemeManager.getInstance().getResourceProvider().
				getString(595));
		// Size unit 0 means the dimension is taken in pixels.
		title.setTextSize(0,
				ThemeManager.getInstance().getResourceProvider().
				getDimension(
						R.dimen.filemanager_file_empty_description_text_size));
		
		//将文字放到图标下方
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		ThemeManager.getInstance().getResourceProvider();
		textParams.topMargin = ((int) ResourceProvider
				.getDimension(R.dimen.filemanager_file_empty_description_text_margin_top));
		// Rule 14 centers the text horizontally, and rule 3 with anchor 1 places it below the
		// icon.
		textParams.addRule(14);
		textParams.addRule(3,1);
		getContainer().addView(title, textParams);
		// The container is added once here; getContainer returns the same instance that already
		// holds the icon.
		this.addView(getContainer());
		
		// The theme is applied only after the icon and title exist, since applyTheme dereferences
		// both.
		this.applyTheme();
		EventDispatcher.getInstance().registerObserver(this,
				EventDispatcher.EVENT_THEME_CHANGED);
	}
	
	private ViewGroup getContainer()
	{
		if (this.container==null)
		{
			this.container = new RelativeLayout(getContext());
			this.container.setGravity(17);
		}
		return this.container;
	}
	
	@Override
	public final void refreshData() {
	}
	@Override
	public final void reload() {
	}
	@Override
	public final void sendMessage(Message message) {
	}
	@Override
	public final List getFiles() {
		return null;
	}
	@Override
	public final void setDialogCallback(SelectionListener callback) {
	}
	@Override
	public final void reset() {
	}
	@Override
	public final ViewMode getViewMode() {
		return null;
	}
	@Override
	public final void notify(AppEvent appEvent) {
		if (EventDispatcher.EVENT_THEME_CHANGED == appEvent.type) {
			this.applyTheme();
		}
	}
	
	private void applyTheme()
	{
		ResourceProvider res = ThemeManager.getInstance().getResourceProvider();
		this.setBackgroundColor(res.getColor("filemanager_file_empty_background_color"));
		icon.setImageDrawable(res.getDrawable("filemanager_file_empty_tips.png"));
		this.title.setTextColor(res.getColor("filemanager_file_empty_description_text_color"));
	}
	@Override
	public final void setCallback(IndexCallback callback) {
		if (callback != null)
		{
			// Index 0 is reported at once; a null callback is simply ignored.
			callback.onIndex(0);
		}
	}
}
