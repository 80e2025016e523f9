package com.uc.browser.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * click event listener.
 */
final class ColorItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * color picker dialog
     */
    final ColorPickerDialog picker;

    /**
     * @param picker color picker dialog with a listener.
     */
    ColorItemClickListener(ColorPickerDialog picker) {
        this.picker = picker;
    }

    /**
     * Records the tapped color and redraws the grid so the frame moves to the new cell. getItem
     * boxes an Integer, and it is unboxed here.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        picker.selectedColor = (Integer) parent.getAdapter().getItem(position);
        picker.colorChanged = true;
        picker.adapter.notifyDataSetChanged();
    }
}
