/*
 * Lets the user pick a font size as a percentage from 80 to 160 with a seek bar. A preview text
 * and a percent label track the choice. The constructor lays out the message, the preview, and a
 * row holding the label and the seek bar. FontSizeSeekListener feeds progress back through
 * progressToValue, setValue, updateDescription and updatePreviewSize. Callers set the stored size
 * with setFontSize; show then positions the bar from it, and prepare applies theme colours and
 * drawables. Static helpers format percent labels and move older font-size settings into the
 * UCCustomFontSize key.
 */
package com.uc.browser.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.OnSeekChangeListener;
import com.uc.widget.SeekBarView;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;

/**
 * 字体大小选择对话框
 *
 */
public final class FontSizeDialog extends BaseDialog 
{
    /**
     * Percent bounds, assigned at the end of the constructor. Progress 0 maps to minValue and
     * progress 80 maps to maxValue.
     */
    private int minValue;
    private int maxValue;
    /**
     * The chosen percentage. It stays 0 until setValue accepts a value within minValue..maxValue.
     */
    protected int fontSize;

    /**
     * Pixel sizes for the preview text at progress 0 and at progress 80.
     */
    protected int minTextSize;
    protected int maxTextSize;
    
    private TextView previewText;
    private TextView descText;
    private SeekBarView seekBar;
    
    private OnSeekChangeListener seekListener = new FontSizeSeekListener(this);

    private FontSizeDialog( Context context ) 
    {
    		super(context);
    		ThemeManager.getInstance().getResourceProvider();
    		
    		CustomDialog customDialog = getWrapper();
    		
    		ThemeManager.getInstance().getResourceProvider();
    		customDialog.addMessage((CharSequence) ResourceProvider.getString(763));

    		previewText = new TextView(context);
    		ThemeManager.getInstance().getResourceProvider();
    		previewText.setText(ResourceProvider.getString(765));
    		
    		int nPreviewHeight = (int)ResourceProvider.getDimension(R.dimen.setting_fontsize_preview_height);
    		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.FILL_PARENT, nPreviewHeight);
    		
    		CustomDialog row = customDialog.addCenteredRow();
    		row.addViewWithParams(previewText, layoutParam);
    		
    		customDialog.addRow(Gravity.CENTER);
    		LinearLayout linearLayout = new LinearLayout( context );
    		
    		descText = new TextView(context);
    		descText.setGravity(Gravity.CENTER_HORIZONTAL);
    		descText.setPadding(0, 0, 0, (int)ResourceProvider.getDimension(R.dimen.setting_fontsize_decription_paddingbottom));
    		descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)ResourceProvider.getDimension(R.dimen.setting_fontsize_decription_textsize));
    		int nDescWidth = (int)ResourceProvider.getDimension(R.dimen.setting_fontsize_decription_width);
    		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(nDescWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    		layoutParams1.gravity = Gravity.CENTER_VERTICAL;
    		linearLayout.addView(descText, layoutParams1);
    		
    		seekBar = new SeekBarView( context );
    		seekBar.init();
    		// The maximum of 80 matches the span 160 - 80 that progressToValue and
    		// updatePreviewSize assume.
    		seekBar.setMax(80);
    		seekBar.setStep(2);
    		this.seekBar.setOnSeekChangeListener(seekListener);
    		Drawable thumbDrawable = ThemeManager.getInstance().getResourceProvider().getDrawable("brightness_knob_normal.png");
    		// The bar's row height comes from the thumb image, so the knob fits without clipping.
    		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, thumbDrawable.getIntrinsicHeight());
    		layoutParams2.weight = 1.0f;
    		layoutParams2.gravity = Gravity.CENTER_VERTICAL;
    		linearLayout.addView(this.seekBar, layoutParams2);
    		
    		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		layoutParams3.topMargin = (int)ResourceProvider.getDimension(R.dimen.setting_fontsize_seekbar_margintop);
    		layoutParams3.bottomMargin = (int)ResourceProvider.getDimension(R.dimen.setting_fontsize_seekbar_marginbottom);
    		customDialog.addViewWithParams(linearLayout, layoutParams3);
    	    customDialog.setCanceledOnTouchOutside(true);
    	    

    	    minTextSize = (int)ResourceProvider.getDimension(R.dimen.setting_fontsize_preview_min_textsize);
    	    maxTextSize = (int)ResourceProvider.getDimension(R.dimen.setting_fontsize_preview_max_textsize);
    	    minValue = 80;
    	    maxValue = 160;
    }

    /**
     * Progress is added to the lower bound. For example, progress 30 gives 110 percent.
     */
    protected int progressToValue(int progress)
    {
    	return minValue + progress;
    }
    
    void updatePreviewSize(int progress){
    	if(previewText != null){
    		// Linear interpolation between the two pixel sizes, truncated to an int. For example,
    		// with 20 px and 40 px bounds, progress 40 gives 20 + 40 * 20 / 80 = 30 px.
    		int fontSize = (int)(minTextSize + (float) progress * (float) (maxTextSize - minTextSize) / (float) 80);
	    	previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	}
    }

    void updateDescription(int progress)
    {
        if (descText != null) {
            descText.setText(formatPercent(progress));
        }
    }

    /**
     * Builds the label from progress, not from fontSize. Progress 20 gives "100%". Unlike
     * appendPercentSign, it adds no extra text at 100.
     */
    private String formatPercent(int progress)
    {
    	String ret = "";
    	try {
    		ret = String.valueOf(minValue + progress) + "%";
    	}catch(Exception e) {  
    	}
    	return ret;
    }

    /**
     * A null or non-numeric size parses to 0. setValue rejects 0, so the stored size is left
     * unchanged.
     */
    public void setFontSize(String size)
    {
    	int intSize = 0;
    	try {
    		intSize = Integer.valueOf(size);
    	}catch(Exception e) {
    	}   	
        setValue(intSize);
    }

    void setValue(int size) 
    {
        // Out-of-range sizes are ignored silently. For example, 170 keeps the previous value.
        if( size >= minValue && size <= maxValue) {
           fontSize = size;
        }
    }

    public int getFontSize()
    {
        return fontSize;
    }

    /**
     * For example, a stored 100 yields "100%" followed by string 764, while 120 yields "120%".
     */
    public String getFontSizeText()
    {
    	String fontSizeText = "";
    	try {
    		fontSizeText = String.valueOf(fontSize);
    	}catch(Exception e) {  
    	}
        return appendPercentSign( fontSizeText );
    }
    
    @Override
    public void prepare() 
    {
    	// Needs the views created in the constructor, since it themes previewText, descText and
    	// seekBar directly.
    	super.prepare();
    	ResourceProvider theme = ThemeManager.getInstance().getResourceProvider();
        previewText.setTextColor(ResourceProvider.getColor("setting_choosefontsize_dialog_previewtext_color"));
        previewText.setBackgroundDrawable( theme.getDrawable("fontsize_preview_bg.9.png"));
    	int padding = (int)ResourceProvider.getDimension(R.dimen.setting_fontsize_preview_text_padding);
        previewText.setPadding( padding, padding, padding, padding );
        
        descText.setTextColor(ResourceProvider.getColor("setting_choosefontsize_dialog_previewtext_color"));
        
        seekBar.setBackgroundDrawable(theme.getDrawable("brightness_slider.9.png"));
        seekBar.setThumbDrawable(theme.getDrawable("brightness_knob_normal.png"));
        seekBar.setProgressDrawable(theme.getDrawable("brightness_slider_hl.9.png"));
    }
    
    @Override
    public void show()
    {
    	super.show();
    
        // Converts the stored percentage back to progress, for example 120 to 40. The bar, the
        // label and the preview all show the same value.
        int progress = this.fontSize - minValue;
        if (this.seekBar != null)
        {
        		this.seekBar.setProgress(progress);
        }
        updateDescription(progress);
        updatePreviewSize(progress);
    }
    
    /**
     * 将百分比显示字符串 追加百分号
     * 值为100时再追加一段说明文字
     */
    public static String appendPercentSign( String percent )
    {
        // A null input is shown as the 100 case. The trim means " 100" also gets the extra text,
        // although the spaces stay in the result.
        if( percent == null )
        {
            percent = "100";
        }
        String text = percent + "%";
        if( "100".equals(percent.trim()))
        {
        	ThemeManager.getInstance().getResourceProvider();
            text = text + ResourceProvider.getString(764);
        }
        return text;
    }
    
    

    /**
     * These are parallel arrays: FONT_SCALES[i] is translated to the label FONT_SCALE_LABELS[i].
     */
    private static final String[] FONT_SCALE_LABELS = { "80", "85", "90", "95", "100", "105", "110", "115", "120", "125", "130", "135", "140", "145", "150", "155", "160"};
    private static final float[] FONT_SCALES = { 12f, 12.5f, 13f, 13.5f, 1f, 14.5f, 15f, 15.5f, 16f, 17f, 18f, 19f, 20f, 21f, 22f, 24f, 26f};
    
    /**
     * Input in the 80..160 range is returned unchanged if it contains any label; for example,
     * "120.0" returns "120.0", while "81" falls back to scale 1. Other input is matched exactly
     * against FONT_SCALES, so "16" gives "120". Null, empty, "null" or unparsable input leaves
     * scale 1, which gives "100". A value with no match, such as "11", returns null.
     */
    private static String normalizeFontScale(String scaleStr)
    {
        float scale = 1f;
        int n = FONT_SCALES.length;
        if( scaleStr == null || scaleStr.equals("") ||scaleStr.equals("null") ){
            scaleStr = "1";
        }
        
        try {
            scale = Float.valueOf(scaleStr);
        } catch (NumberFormatException e){
        }
        
        if( scale >= 80 && scale <= 160){
            for(int i = 0; i < n; i++){
                if( scaleStr.contains(FONT_SCALE_LABELS[i])){
                    return scaleStr;
                }
            }
            // 百分比值不在列表中时按默认值1处理
            scale = 1f;
        }
        
        for(int i = 0; i < n; i++){
            if( scale == FONT_SCALES[i]){
                return FONT_SCALE_LABELS[i];
            }
        }
        
        return null;
    }
    
    /**
     * Skipped when intelligent layout is on and UCCustomFontSize is not "100", or in the merged
     * version. Otherwise UCFontSizeFloat is tried first and UCFontSize second. The first
     * convertible value is written to UCCustomFontSize.
     */
    public static void migrateFontSizeSetting()
    {
        String customFontSizeStr = SettingModel.getValueByKey("UCCustomFontSize");
        if( (SettingModel.isEnableIntelligentLayout() && !"100".equals(customFontSizeStr)) 
                || SettingModel.IsHardAndSoftACMergerVersion() ) {
            return;
        }
        String sCustomFontSize = null;
        
        // 从UCFontSizeFloat转换
        String fontSizeStr = SettingModel.getValueByKey("UCFontSizeFloat");
        if ( fontSizeStr != null) {
            if ( fontSizeStr.equals("") || fontSizeStr.equals("null") ) {
                fontSizeStr = "1";
            }
            float fontSize;
            try {
                fontSize = Float.valueOf(fontSizeStr);
            } catch (NumberFormatException e){
                // On a parse failure, the value stored is normalizeFontScale's result for "0.0",
                // passed through String.valueOf.
                SettingModel.setValueByKey("UCCustomFontSize", String.valueOf(normalizeFontScale(String.valueOf(0f))));
                return;
            } catch (Exception ex) {
                SettingModel.setValueByKey("UCCustomFontSize", String.valueOf(normalizeFontScale(String.valueOf(0f))));
                return;
            } catch (Throwable t) {
                SettingModel.setValueByKey("UCCustomFontSize", String.valueOf(normalizeFontScale(String.valueOf(0f))));
                return;
            }
            // A float of 1 falls through to the UCFontSize key. For example, 16 is stored as "120"
            // and the method returns.
            if (fontSize != 1) { // 值为1时不转换
                sCustomFontSize = String.valueOf(normalizeFontScale(String.valueOf(fontSize)));
                SettingModel.setValueByKey("UCCustomFontSize", sCustomFontSize);
                return;
            }
        }
        
        // 从UCFontSize转换
        fontSizeStr = SettingModel.getValueByKey("UCFontSize");
        if ( fontSizeStr != null) {
             // An empty or "null" UCFontSize ends the migration without writing anything.
             if (fontSizeStr.equals("") || fontSizeStr.equals("null")) {
                return;
            }
            
            if (!"1".equals(fontSizeStr) ) {// 值为1时不转换
                try {
                      // For example, "16" is stored as "120", and an unlisted value is stored as
                      // String.valueOf of normalizeFontScale's result.
                      sCustomFontSize = String.valueOf(normalizeFontScale(fontSizeStr));
                      SettingModel.setValueByKey("UCCustomFontSize", sCustomFontSize);
                } catch (Exception e) {
                    
                }
            }
        }
    }
    
    /**
     * FontSizeDialog类的工厂创建方法
     * 
     * @param context Context
     */
    public static FontSizeDialog create(Context context)
    {
        return new FontSizeDialog( context );
    }
    
}
