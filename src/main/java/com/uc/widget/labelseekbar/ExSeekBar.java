/*
 * Seek bar that keeps its position as a fraction and reports the thumb's pixel offset to a
 * SeekBarListener. updateProgressFromTouch turns a raw screen x into that fraction.
 * onProgressRefresh moves the thumb's bounds and notifies the listener, and onLayout repeats this
 * once sizes are known.
 */
package com.uc.widget.labelseekbar;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

public class ExSeekBar extends AbsSeekBar {
    /**
     * Kept so onProgressRefresh can move the thumb's bounds; set through setThumb.
     */
    private Drawable thumb;
    private SeekBarListener listener;
    
    public ExSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public ExSeekBar(Context context) {
        this(context, null);
    }
    
    public ExSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }
    
    public final void setListener(SeekBarListener listener) {
        this.listener = listener;
    }

    void onStartTrackingTouch() {
        if(listener != null) {
           listener.onStartTrackingTouch(this);
        }
    }

    void onStopTrackingTouch() {
        if(listener != null) {
            listener.onStopTrackingTouch(this);          
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
           int bottom) {
       super.onLayout(changed, left, top, right, bottom);
       // Measured width is only valid after layout, so the stored fraction is reapplied here.
       onProgressRefresh(fraction, false);
    } 
    
    private float fraction = 0.0f;

    void onProgressRefresh(float scale, boolean fromUser) {
       fraction = scale;
       final Drawable thumb = this.thumb;
       int thumbPos = 0;
       if(thumb != null) {
          final int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight(); 

          final int thumbWidth = thumb.getIntrinsicWidth();
          final int thumbHeight = thumb.getIntrinsicHeight();

          // E.g. available 180, thumb width 20, offset 0, scale 0.5: thumbPos = 0.5 * 160 = 80.
          thumbPos = (int) (scale * (available - thumbWidth + getThumbOffset() * 2 ));
          Rect r = thumb.getBounds();
          thumb.setBounds(thumbPos, r.top, thumbPos + thumbWidth, r.bottom);
          
          invalidate();
       } else {
          thumbPos = (int) (scale * (getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight()));
       }

       // Skipped before measuring, when a zero width gives no usable thumb position.
       if(this.listener != null && getMeasuredWidth() != 0) {
           this.listener.onProgressChanged(this, getProgress(), thumbPos, fromUser);
        }
    }

    @Override
    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
        super.setThumb(thumb);
    }
    
    private Rect r = new Rect();
    private boolean isGet = false;
    
    public final void updateProgressFromTouch(MotionEvent event){
        final int width = getWidth();
        
        final int available = width - getPaddingLeft() - getPaddingRight();
        
        int x = (int)event.getRawX();
        // The view's screen rectangle is read on the first touch only and reused afterwards.
        if(!isGet) {
            isGet = true;
            getGlobalVisibleRect(r);
        }
        
        x = x - r.left;
        
        if(x <= getPaddingLeft()) {
            fraction = 0.0f;
        } else if(x >= width - getPaddingRight()) {
            fraction = 1.0f;
        } else {
            // E.g. width 200, padding 10 each side, x 100: (100 - 10) / 180 = 0.5.
            fraction = (float)(x - getPaddingLeft())/available;            
        }
       
        final int max = getMax();
        final float oldProgress = max * fraction;

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only moves update the bar: progress changes once the fraction reaches the next or
            // previous whole step, or zero, and smaller moves just slide the thumb. E.g. max 100,
            // progress 50, fraction 0.512 sets 51.
            if(fraction >= (float)(getProgress() + 1)/max) {
                setProgress((int)oldProgress);
            } else if(Math.abs(fraction - 0.0f) < 1e-6) {
                setProgress((int)oldProgress);
            } else if(fraction <= (float)(getProgress() - 1)/max) {
                setProgress((int)oldProgress + 1);
            } else {
                onProgressRefresh(fraction, true);
            }
        }
     }
}
