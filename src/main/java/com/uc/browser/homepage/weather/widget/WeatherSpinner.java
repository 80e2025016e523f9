/*
 * A clickable RelativeLayout that acts as a drop-down field. On the left, a horizontal row holds
 * the value text and a hidden progress bar; on the right sits an arrow. A click goes through
 * SpinnerClickListener to LocationPickerDialog.showSpinnerList. setActive toggles clickability and
 * the selected flags, and selector drawables and colours draw the disabled look. The index tells
 * the levels apart; WeatherSettingPanel passes 1, 2 and 3.
 */
package com.uc.browser.homepage.weather.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;

/**
 * 城市选择器
 *
 */
public final class WeatherSpinner extends RelativeLayout {
    final LocationPickerDialog dialog;
    /**
     * The level number given by the creator, returned unchanged by getIndex.
     */
    private int index;
    private TextView valueView;
    /**
     * The progress bar starts GONE, so it takes no space in the row.
     */
    private ProgressBar loadingBar;
    private ImageView arrowView;

    public WeatherSpinner(LocationPickerDialog pickerDialog, Context context, int index) {
        super(context);
        dialog = pickerDialog;
        this.index = index;

        LinearLayout textContainer = new LinearLayout(mContext);
        RelativeLayout.LayoutParams textContainerParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        textContainerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // The text row fills the width, aligned to the left edge and centred vertically. The arrow
        // added later is aligned to the right edge over it.
        addView(textContainer, textContainerParams);

        setBackgroundDrawable(pickerDialog.resources.getDrawable("location_spinner.xml"));

        valueView = new TextView(context);
        float textSize = ResourceProvider.getDimension(R.dimen.weather_spinner_textsize);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // The text is kept to one line and ellipsized at the end, so a long name stays within the
        // fixed textWidth and does not push into the arrow.
        valueView.setSingleLine();
        valueView.setEllipsize(TextUtils.TruncateAt.END);

        int textWidth = (int) ResourceProvider.getDimension(R.dimen.weather_spinner_text_width);
        LinearLayout.LayoutParams valueViewParams = new LinearLayout.LayoutParams(textWidth, LayoutParams.WRAP_CONTENT);

        valueViewParams.leftMargin = (int) ResourceProvider.getDimension(R.dimen.weather_spinner_text_padding);

        textContainer.addView(valueView, valueViewParams);

        loadingBar = new ProgressBar(mContext);
        loadingBar.setVisibility(View.GONE);

        int progressBarWidth = (int) ResourceProvider.getDimension(R.dimen.weather_setting_spinner_progressbar_height);

        int progressBarHeight = (int) ResourceProvider.getDimension(R.dimen.weather_setting_spinner_progressbar_height);

        LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(progressBarWidth, progressBarHeight);

        // The bar sits twice the text padding to the right of the text.
        progressBarParams.leftMargin = (int) ResourceProvider.getDimension(R.dimen.weather_spinner_text_padding) * 2;
        textContainer.addView(loadingBar, progressBarParams);

        arrowView = new ImageView(context);
        arrowView.setImageDrawable(pickerDialog.resources.getDrawable("location_spinner_arrow.png"));

        arrowView.setPadding(0, (int) ResourceProvider.getDimension(R.dimen.weather_spinner_arrow_padding), 0, 0);

        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        arrowParams.rightMargin = (int) ResourceProvider.getDimension(R.dimen.weather_spinner_arrow_margin);
        addView(arrowView, arrowParams);

        // setOnClickListener also makes the view clickable, so every spinner starts active until
        // setActive(false) is called.
        setOnClickListener(new SpinnerClickListener(this, pickerDialog));

        setBackgroundDrawable(pickerDialog.resources.getDrawable("location_spinner.xml"));

        // The colour state list resolves against the selected flag, so setActive's change to
        // valueView's selected flag switches the text colour.
        ColorStateList textColor = pickerDialog.resources.getColorStateList("location_spinner_text_color.xml");
        valueView.setTextColor(textColor);
    }

    /**
     * Returns whatever is displayed, which may be the "----" placeholder rather than a real value.
     */
    public final CharSequence getText() {
        return valueView.getText();
    }

    public final void setText(String text) {
        valueView.setText(text);
    }

    public final int getIndex() {
        return index;
    }

    /**
     * The flags are inverted: active means clickable and not selected. For example,
     * setActive(false) gives clickable false and selected true on both the layout and the text.
     */
    public final void setActive(boolean active) {
        setClickable(active);
        setSelected(!active);// spinner 所有的颜色改变用selectors
        valueView.setSelected(!active);

    }

    /**
     * The district spinner shows this text when the state has no district.
     */
    public final void showPlaceholder() {
        valueView.setText("----");
    }

}
