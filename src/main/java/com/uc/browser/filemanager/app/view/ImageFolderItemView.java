/*
 * Grid cell for one image folder. It adds a bottom bar to the inherited image item: a folder icon
 * at the left, the folder name in the middle and the file count at the right. Each of the three
 * child views is created lazily by its getter with a fixed id (1 icon, 2 title, 3 count), and the
 * bar's RelativeLayout rules refer to those ids. initBottomBar runs after the superclass setup and
 * styles the three views from the current theme.
 */
package com.uc.browser.filemanager.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.browser.filemanager.model.FileEntry;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class ImageFolderItemView extends ImageItemView {
    /**
     * Declared without an initializer, so a value assigned while the superclass constructor runs
     * is not reset afterwards.
     */
    private RelativeLayout layout;
    
	@Override
	protected final ViewGroup createBottomBar() {
		// Built once; later calls return the same bar, so the children are never added to a second
		// parent.
		if (this.layout == null) {
			this.layout = new RelativeLayout(getContext());
			
			ThemeManager.getInstance().getTheme();
			RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int) ResourceProvider.getDimension(R.dimen.filemanager_image_folder_grid_view_item_view_icon_width), (int) ResourceProvider.getDimension(R.dimen.filemanager_image_folder_grid_view_item_view_icon_height));
			iconParams.leftMargin = (int) ResourceProvider.getDimension(R.dimen.filemanager_image_folder_grid_view_item_view_icon_left_margin);
			iconParams.rightMargin = (int) ResourceProvider.getDimension(R.dimen.filemanager_image_folder_grid_view_item_view_icon_right_margin);
			// Rules 9 and 15 are RelativeLayout ALIGN_PARENT_LEFT and CENTER_VERTICAL, so the icon
			// sits vertically centred at the left edge.
			iconParams.addRule(9);
			iconParams.addRule(15);
			this.layout.addView(getSelectedIcon(), iconParams);
			
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -1);
			// The title fills the space right of id 1 (icon) and left of id 3 (count), so those
			// ids must be set before layout, which their getters do on creation.
			titleParams.addRule(1, 1);
			titleParams.addRule(0, 3);
			this.layout.addView(getClickButton(), titleParams);
			
			RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(-2, -1);
			// Rule 11 pins the wrap-content count view to the right edge, using the same margins
			// as the icon.
			countParams.addRule(11);
			ThemeManager.getInstance().getTheme();
			countParams.leftMargin = (int) ResourceProvider.getDimension(R.dimen.filemanager_image_folder_grid_view_item_view_icon_left_margin);
			countParams.rightMargin = (int) ResourceProvider.getDimension(R.dimen.filemanager_image_folder_grid_view_item_view_icon_right_margin);
			this.layout.addView(getSelectedDrawable(), countParams);
		}
		return this.layout;
	}

    public ImageFolderItemView(Context context, FileEntry entry, ItemSelectionListener listener, boolean selectMode) {
        super(context, entry, listener, selectMode);
        // Runs after the base item is constructed, so the base part exists before the bar is
        // styled.
        initBottomBar();
    }

    private ImageView iconView;
    
    private ImageView getSelectedIcon() {
    	if (iconView == null) {
    		iconView = new ImageView(getContext());
    		// Id 1 is the anchor for the title's RIGHT_OF rule.
    		iconView.setId(1);
    	}
        return iconView;
    }

    private TextView titleView;
    
    public final TextView getClickButton() {
        if (titleView == null) {
        	titleView = new TextView(getContext());
        	titleView.setId(2);
        	// Gravity 16 centres the text vertically; long folder names are cut to one line that
        	// ends in an ellipsis.
        	titleView.setGravity(16);
        	titleView.setSingleLine();
        	titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
        return titleView;
    }

    private TextView countView;
    
    public final TextView getSelectedDrawable() {
        if (countView == null) {
        	countView = new TextView(getContext());
        	countView.setId(3);
        	countView.setGravity(16);
        }
        return countView;
    }

	@Override
	public final void initBottomBar() {
		super.initBottomBar();
		Drawable folderIconDrawable = ThemeManager.getInstance().getTheme().getDrawable("image_folder_grid_item_view_icon.png");
		getSelectedIcon().setImageDrawable(folderIconDrawable);
		getClickButton().setTextColor(ResourceProvider.getColor("filemanager_folder_grid_view_item_view_title_text_color"));
		// Unit 0 is TypedValue pixels, so the dimension value is applied as given.
		getClickButton().setTextSize(0, (int) ResourceProvider.getDimension(R.dimen.filemanager_image_folder_grid_view_item_view_title_text_size));
		getSelectedDrawable().setTextColor(ResourceProvider.getColor("filemanager_folder_grid_view_item_view_file_count_text_color"));
		getSelectedDrawable().setTextSize(0, ResourceProvider.getDimension(R.dimen.filemanager_image_folder_grid_view_item_view_title_text_size));
	}
}
