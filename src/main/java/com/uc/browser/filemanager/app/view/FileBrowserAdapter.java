/*
 * Adapts a list of FileEntry objects to FileItemView rows for an AbsListView, showing name,
 * modification time, size, a type icon and selection state. Icons come from the current theme,
 * loaded by the constructor and again whenever loadIcons is called. getView reuses recycled rows
 * through a FileItemHolder kept in the row's tag, and each bind also pushes the adapter's slide
 * state to the row.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.MelvaLor.bp.R;
import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.util.List;

public final class FileBrowserAdapter extends BaseAdapter {

	private Context context;
	/**
	 * getCount, getItem and getView read this list directly, so it must hold FileEntry objects and
	 * change only in step with the list's data-change notification.
	 */
	private List items;

	private Drawable folderIcon;
	private Drawable imageIcon;
	private Drawable documentIcon;
	private Drawable audioIcon;
	private Drawable videoIcon;
	private Drawable apkIcon;
	private Drawable compressIcon;
	private Drawable skinIcon;
	private Drawable defaultIcon;
	/**
	 * Passed to FileItemView.setSlideState on every bind; 1 shows the row checkbox, and any other
	 * value scrolls it out of view.
	 */
	private int slideState = 0;

	public FileBrowserAdapter(Context context, List items, int slideState) {
		this.context = context;
		this.slideState = slideState;
		this.items = items;
		loadIcons();
	}

	/**
	 * Reloads all nine icons from the theme's ResourceProvider; rows already on screen keep their
	 * old drawable until they are bound again.
	 */
	public final void loadIcons() {
		ResourceProvider resources = ThemeManager.getInstance()
				.getResourceProvider();
		folderIcon = resources.getDrawable("fileicon_folder.png");
		imageIcon = resources.getDrawable("fileicon_image.png");
		documentIcon = resources.getDrawable("fileicon_document.png");
		audioIcon = resources.getDrawable("fileicon_audio.png");
		videoIcon = resources.getDrawable("fileicon_video.png");
		apkIcon = resources.getDrawable("fileicon_apk.png");
		compressIcon = resources.getDrawable("fileicon_compressfile.png");
		skinIcon = resources.getDrawable("fileicon_skin.png");
		defaultIcon = resources.getDrawable("fileicon_default.png");
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewGroup) {
		FileItemHolder holder;
		View row;
		// A fresh row caches its child views in a holder and gets a fixed height from the
		// item-height dimension; a recycled row reuses the holder from its tag.
		if (view == null) {
			row = new FileItemView(context);
			holder = new FileItemHolder(this, (byte) 0);
			holder.nameView = ((FileItemView) row).getNameView();
			holder.sizeView = ((FileItemView) row).getSizeView();
			holder.dateView = ((FileItemView) row).getTimeView();
			holder.iconView = ((FileItemView) row).getIconView();
			holder.checkView = ((FileItemView) row).getCheckBox();
			holder.itemState = ((FileItemView) row).getItemState();
			ResourceProvider resources = ThemeManager.getInstance()
					.getResourceProvider();
			int height = (int) ResourceProvider
					.getDimension(R.dimen.filemanager_listview_item_height);
			((FileItemView) row)
					.setLayoutParams(new AbsListView.LayoutParams(-1, height));
			row.setTag(holder);
		} else {
			row = view;
			holder = (FileItemHolder) view.getTag();
		}
		FileEntry entry = (FileEntry) items.get(position);
		String[] paths = FilePathUtil.splitPath(entry.getPath());
		// Element 1 of the FilePathUtil.splitPath result is shown as the name.
		holder.nameView.setText(paths[1]);
		holder.dateView.setText(FilePathUtil.formatTime(entry
				.getLastModified()));
		if (entry.isDirectory()) {
			holder.iconView.setImageDrawable(folderIcon);
			holder.sizeView.setText(FilePathUtil.formatSize(entry
					.getSize()));
		} else {
			holder.sizeView.setText(FilePathUtil.formatSize(entry.getSize()));
			// Type codes 1 to 7 each pick a specific icon (for example, 4 is image, 2 is video and
			// 7 is compressed); any other code falls back to the default icon.
			switch (entry.getType()) {
			case 4:
				holder.iconView.setImageDrawable(imageIcon);
				break;
			case 3:
				holder.iconView.setImageDrawable(audioIcon);
				break;
			case 2:
				holder.iconView.setImageDrawable(videoIcon);
				break;
			case 5:
				holder.iconView.setImageDrawable(documentIcon);
				break;
			case 1:
				holder.iconView.setImageDrawable(apkIcon);
				break;
			case 6:
				holder.iconView.setImageDrawable(skinIcon);
				break;
			case 7:
				holder.iconView.setImageDrawable(compressIcon);
				break;
			default:
				holder.iconView.setImageDrawable(defaultIcon);
				break;
			}

		}
		// Position, checkbox and slide state are set on every bind, so a recycled row does not
		// keep the previous entry's values.
		holder.itemState.setState(position);
		holder.checkView.setSelected(entry.isSelected());
		((FileItemView) row).setSlideState(slideState);
		return row;
	}

	/**
	 * Only stores the value; visible rows adopt it on their next getView.
	 */
	public final void setSlideState(int slideState) {
		this.slideState = slideState;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int id) {
		return (long) id;
	}

}
