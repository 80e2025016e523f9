/*
 * Toolbar page for cropping a screenshot. It owns one CaptureEditView and hands it the bitmap
 * given to setContent. On a toolbar tap it asks the view to crop either the dragged rectangle or
 * the whole view, stores the result with setBitmap (null for cancel), and calls notifyPageDone.
 * The view field is set only in createContentView, so setContent, setOrientation and the click
 * handler all rely on that having run first.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItems;

public final class CaptureEditPage extends BasePanel {

	private CaptureEditView view;

	public CaptureEditPage(final Context context) {
		super(context);
	}

	@Override
	final void setContent(final Object param) {
		// A null parameter leaves the view without a source image; 0x00FFFFFF has zero alpha, so
		// the background is fully transparent.
		if (null != param) {
			this.view.setSourceBitmap((Bitmap) param);
		} else {
			this.view.setBackgroundColor(0x00FFFFFF);
		}
	}

	@Override
	protected final void createToolbar(final ToolbarItems toolbar) {
		final Drawable background = this.context.getResources().getDrawable(
				R.drawable.capture_window_toolbar_bg);
		toolbarView.setToolbarBackground(background);

		ToolbarItem item;

		final Context context = this.context;

		ThemeManager.getInstance().getTheme();
		String title = ResourceProvider.getString(1041);
		// The three items share the same selector and badge names and differ only in id and title
		// resource.
		item = new ToolbarItem(context, ID_CLIP, null, null, title);
		item.setColorSelectorName("sg_toolbaritem_text_color_selector.xml");
		item.setBadgeText("sg_toolbar_item_selector.xml");
		toolbar.addItem(item);

		ThemeManager.getInstance().getTheme();
		title = ResourceProvider.getString(1042);
		item = new ToolbarItem(context, ID_FULL_SCREEN, null, null, title);
		item.setColorSelectorName("sg_toolbaritem_text_color_selector.xml");
		item.setBadgeText("sg_toolbar_item_selector.xml");
		toolbar.addItem(item);

		ThemeManager.getInstance().getTheme();
		title = ResourceProvider.getString(1043);
		item = new ToolbarItem(context, ID_CANCEL, null, null, title);
		item.setColorSelectorName("sg_toolbaritem_text_color_selector.xml");
		item.setBadgeText("sg_toolbar_item_selector.xml");
		toolbar.addItem(item);
	}

	private static final int ID_CLIP = 30019;
	private static final int ID_FULL_SCREEN = 30020;
	private static final int ID_CANCEL = 30021;

	@Override
	public final void onToolbarItemClick(final ToolbarItem item) {
		// While isBusy() is true every tap is dropped, cancel included.
		if (this.isBusy()) {
			return;
		}
		switch (item.getItemId()) {
		case ID_CLIP:
			// false crops to the dragged rectangle; the stored bitmap is null when that rectangle
			// has no area.
			this.view.saveClipBitmap(false);
			setBitmap(this.view.getClipBitmap());
			notifyPageDone();
			break;
		case ID_FULL_SCREEN:
			this.view.saveClipBitmap(true);
			setBitmap(this.view.getClipBitmap());
			notifyPageDone();
			break;
		case ID_CANCEL:
			// Cancel reports a null bitmap, which lets the listener tell it apart from a crop.
			setBitmap((Bitmap) null);
			notifyPageDone();
			break;

		default:
			break;
		}
	}

	@Override
	public final void onToolbarLongClick() {
		Toast.makeText(this.context, "TODO:onToolBarLongClick",
				Toast.LENGTH_SHORT);
	}

	@Override
	protected final View createContentView() {
		this.view = new CaptureEditView(this.context);
		CaptureEditView.preload();
		return this.view;
	}

	@Override
	public final void setOrientation(final int orientation) {
		super.setOrientation(orientation);
		// Orientation is in degrees: 90 or 270 leave a nonzero remainder and mark the view
		// landscape, while 0 or 180 keep it portrait.
		this.view.setRotated((orientation % 180) != 0);
	}
}
