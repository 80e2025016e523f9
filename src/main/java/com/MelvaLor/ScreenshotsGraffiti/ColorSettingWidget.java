/*
 * Adds a pen color to the eraser size picker. It sets the default pen color from resources, then
 * appends a ColorPaletteView as the last child. The palette has a fixed panel size, sits centered
 * with a top margin, and sends its picks to a WidgetColorListener built around this widget.
 */
package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;

public final class ColorSettingWidget extends EraserSizePicker {
	public ColorSettingWidget(final Context context) {
		super(context);
		setColor(context.getResources().getColor(R.color.setting_widget_pen_default));
		final ColorPaletteView view = new ColorPaletteView(this, context);
		view.setColorListener(new WidgetColorListener(this));
		final int widthPanel = (int) context.getResources().getDimension(
				R.dimen.setting_widget_color_panel_width);
		final int heightPanel = (int) context.getResources().getDimension(
				R.dimen.setting_widget_color_panel_height);
		final int marginTop = (int) context.getResources().getDimension(
				R.dimen.setting_widget_size_picker_margin);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				widthPanel, heightPanel);
		params.topMargin = marginTop;
		params.gravity = Gravity.CENTER_HORIZONTAL;
		addView(view, params);
	}

}
