/*
 * Feeds the palette grid one square cell per entry of the picker's colour array, each cell a frame
 * holding a colour swatch. It reads the picker's selected colour and selection frame on every
 * bind, so when a click changes the selected colour and calls notifyDataSetChanged, the frame
 * moves to the clicked cell.
 */
package com.uc.browser.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

/**
 * color adapter
 */
final class ColorAdapter extends BaseAdapter {
	
	/** The picker. */
	final ColorPickerDialog picker;
	/**
	 * Instantiates a new color adapter.
	 *
	 * @param picker the picker
	 */
	public ColorAdapter( ColorPickerDialog picker ) { 
		this.picker = picker; 
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	public final int getCount() { 
		return ColorPickerDialog.COLORS.length; 
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	public final Object getItem(int position) {
        // Out-of-range positions yield 0 instead of throwing, so getView always gets an Integer it
        // can unbox.
        return (position >= 0 && ColorPickerDialog.COLORS.length > position) ? ColorPickerDialog.COLORS[position] : 0;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public final long getItemId(int position) {
		// Every id is 0; the grid's click handling uses the position, not the id.
		return 0;
	}

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    public final View getView(int position, View view, ViewGroup group) {
        ThemeManager.getInstance().getResourceProvider();
        // The cell is square at the selected-frame size and the swatch inside is inset by the
        // padding, leaving a ring where the frame shows.
        int iconSize = (int) ResourceProvider.getDimension(R.dimen.color_picker_item_selected_frame_size);
        int iconPadding = (int) ResourceProvider.getDimension(R.dimen.color_picker_item_padding);

        LinearLayout wrapperView = null;

        // Only new cells get the square list params; recycled cells already carry them.
        if (view == null) {
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(iconSize, iconSize);
            wrapperView = new LinearLayout(group.getContext());
            wrapperView.setLayoutParams(lp);
        } else {
            wrapperView = (LinearLayout) view;
        }

        int itemColor = (Integer) getItem(position);

        // A cell is framed when its colour equals the picker's selected colour; if the starting
        // colour is not in the palette, no cell is framed until one is clicked.
        if (picker.selectedColor == itemColor) {
            wrapperView.setBackgroundDrawable(picker.selectedFrame);
        } else {
            wrapperView.setBackgroundDrawable(null);
        }

        ColorDrawable itemDrawable = new ColorDrawable(itemColor);
        // getChildAt returns null for a frame with no children, so a new cell gets its swatch view
        // created below.
        ImageView iconView = (ImageView) wrapperView.getChildAt(0);

        if (wrapperView.getChildCount() > 0) {
            iconView = (ImageView) wrapperView.getChildAt(0);
        }

        // The swatch view is created once per cell and fills the frame minus the padding on every
        // side.
        if (iconView == null) {
            wrapperView.removeAllViews();
            iconView = new ImageView(group.getContext());
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp2.setMargins(iconPadding, iconPadding, iconPadding, iconPadding);
            wrapperView.addView(iconView, lp2);
        }

        // A new ColorDrawable is made on each bind, so a recycled cell always shows the colour for
        // its current position.
        iconView.setImageDrawable(itemDrawable);
        return wrapperView;
    }
}
