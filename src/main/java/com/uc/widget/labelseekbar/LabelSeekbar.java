/*
 * Vertical layout pairing an ExSeekBar with a percentage label that follows the thumb. It
 * registers itself as the bar's listener, so each progress report updates the label's text and
 * left margin before being passed on to its own listener. Touches on the label are routed back to
 * the bar through a LabelTouchListener.
 */
package com.uc.widget.labelseekbar;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsSeekBar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

import java.text.DecimalFormat;

public class LabelSeekbar extends LinearLayout implements SeekBarListener {
    private static final String TAG = LabelSeekbar.class.getSimpleName();
    ExSeekBar seekBar;
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
    private TextView label;
    private SeekBarListener listener;
    private DecimalFormat decimalFormat = new DecimalFormat("##0.0");
    
    public LabelSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Inflates the layout into this view, so the two children found below come from it.
        LayoutInflater.from(this.mContext).inflate(R.layout.label_seekbar_layout, this);
        this.seekBar = (ExSeekBar) this.findViewById(R.id.label_progress_seek);
        this.label = (TextView) this.findViewById(R.id.label_seek_msg);
        
        Resources r = context.getResources();
        final ResourceProvider tm = ThemeManager.getInstance().getResourceProvider();
        
        // Label and bar images and the text color come from the current theme; the progress
        // drawable comes from app resources.
        this.label.setBackgroundDrawable(tm.getDrawable("novelreader_seekbar_label_bg.9.png"));
        this.label.setTextColor(ResourceProvider.getColor("novel_innerreader_seekbar_label_textcolor"));
        
        this.seekBar.setProgressDrawable(r.getDrawable(R.drawable.novelreader_seekbar_progress_drawable));
        this.seekBar.setThumb(tm.getDrawable("novelreader_seek_thumb.png"));        
        
        // Every progress report from the bar now reaches onProgressChanged below.
        this.seekBar.setListener(this);
        
        this.label.setOnTouchListener(new LabelTouchListener(this));
    }

    @Override
    public final void onStartTrackingTouch(AbsSeekBar seekBar) {
       if(this.listener != null) {
          this.listener.onStartTrackingTouch(seekBar);
       }
    }
    
    @Override
    public final void onStopTrackingTouch(AbsSeekBar seekBar) {
       if(this.listener != null) {
          this.listener.onStopTrackingTouch(seekBar);          
       }
    }

    @Override
    public final void onProgressChanged(AbsSeekBar seekBar, int progress,
            int thumbPos, boolean fromUser) {
       //update text content and pos.
       
       final float value = (float)progress*100/this.seekBar.getMax();
    
       final LayoutParams lp = (LayoutParams)this.seekBar.getLayoutParams();
       // Centers the label on the thumb: the thumb's offset within the track, shifted by the bar's
       // left padding and margin, minus half the label width.
       final int leftMargin = thumbPos - this.label.getWidth()/2 + this.seekBar.getPaddingLeft() + lp.leftMargin;
          
       this.layoutParams = (LayoutParams)this.label.getLayoutParams();
       this.layoutParams.leftMargin = leftMargin;
       
       // value is progress as a percentage of max; e.g. progress 37 of max 200 gives 18.5,
       // formatted as "18.5".
       String text = this.decimalFormat.format(value);

       if(text.equals("100.00")) {
          text = "100.0";
       }
        
       this.label.setText(text + "%");
       // Reassigning the params makes the label lay out again at the new margin.
       this.label.setLayoutParams(this.layoutParams);
       
       if(this.listener != null) {
          this.listener.onProgressChanged(seekBar, progress, thumbPos, fromUser);
       }
    }
}
