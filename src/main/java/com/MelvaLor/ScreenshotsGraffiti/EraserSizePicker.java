package com.MelvaLor.ScreenshotsGraffiti;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.MelvaLor.bp.R;

/**
 * Brush size picker: a round preview above a slider. The slider sets the preview radius, and the
 * diameter is reported as the new stroke width.
 */
public class EraserSizePicker extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private BrushPreviewView preview;
    private SeekBar seekBar;
    private int color = 0xFFFFFFFF;
    private SizeChangeListener sizeListener;
    PenChangeListener penListener;

    public EraserSizePicker(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        int margin = (int) context.getResources().getDimension(R.dimen.setting_widget_size_picker_margin);
        int side = 2 * (int) context.getResources().getDimension(R.dimen.setting_widget_size_picker_max_radius) + 2 * margin;
        preview = new BrushPreviewView(context);
        LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(side, side);
        previewParams.gravity = Gravity.CENTER_HORIZONTAL;
        previewParams.topMargin = margin;
        addView(preview, previewParams);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(-1, -2);
        seekParams.topMargin = margin;
        addView(seekBar, seekParams);
    }

    /**
     * Shows the current colour and slider position in the preview; tells no listener.
     */
    public final void init() {
        preview.setPreviewColor(color);
        preview.setRadiusFraction((float) seekBar.getProgress() / (float) seekBar.getMax());
    }

    public final void setPreviewColor(int i) {
        color = i;
        preview.setPreviewColor(i);
    }

    public final void setColor(int i) {
        setPreviewColor(i);
    }

    public final void setSizeChangeListener(SizeChangeListener listener) {
        sizeListener = listener;
    }

    public final void setPenChangeListener(PenChangeListener listener) {
        penListener = listener;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        int width = 2 * preview.setRadiusFraction((float) progress / (float) bar.getMax());
        if (sizeListener != null)
            sizeListener.onSizeChanged(width);
        if (penListener != null)
            penListener.onWidthChanged(width);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
    }
}
