package com.MelvaLor.ScreenshotsGraffiti;

/**
 * A palette tap recolours the widget's preview and hands the colour to the pen.
 */
final class WidgetColorListener implements ColorSelectListener {
    final ColorSettingWidget widget;

    WidgetColorListener(ColorSettingWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onColorSelected(int color) {
        widget.setColor(color);
        if (widget.penListener != null)
            widget.penListener.onColorChanged(color);
    }
}
