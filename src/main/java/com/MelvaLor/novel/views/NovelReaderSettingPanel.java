/*
 * A reader settings panel built from an inflated layout plus a brightness row assembled in code.
 * The row holds icons, a slider and an auto-brightness checkbox. Clicks go to the
 * ReaderViewControl callback, or to the ReaderCallback listener for the pre-read button. Slider
 * progress is offset by brightnessMin and sent to callback.setReaderBackground. Brightness
 * settings are kept per theme type in SettingModel: loadBrightnessData restores the slider and
 * checkbox and then shows the panel, and saveBrightnessData writes them back after the checkbox is
 * toggled. The static helpers take the panel as an argument so the package's listener classes can
 * reach its state.
 */
package com.MelvaLor.novel.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.brightness.BrightnessData;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.SystemFacade;
import com.uc.util.Utilities;
import com.uc.widget.CheckBox;
import com.uc.widget.SliderListener;
import com.uc.widget.SliderView;

/**
 * 阅读页工具栏panel视图
 */
public class NovelReaderSettingPanel extends LinearLayout implements
		View.OnClickListener, SliderListener {

	/**
	 * Ids generated once at class load and assigned to the slider and the checkbox.
	 */
	public static final int brightnessSliderId = Utilities.nextId();
	public static final int autoCheckId = Utilities.nextId();
	/**
	 * Its buttons get ids 0, 1 and 2, so a checked id equals the background index stored by
	 * BookshelfManager.
	 */
	private RadioGroup colorGroup;
	private RadioButton colorButton1;
	private RadioButton colorButton2;
	private RadioButton colorButton3;
	private TextView refreshButton;
	private TextView reportButton;
	private LinearLayout preReadSettingButton;
	private TextView increaseFontButton;
	private TextView decreaseFontButton;
	private TextView preReadText;
	private TextView preReadCountText;
	private SettingLayout brightnessLayout;
	SliderView brightnessSlider;
	private ImageView brightnessDownIcon;
	private ImageView brightnessUpIcon;
	private CheckBox autoBrightnessCheckBox;
	private ResourceProvider theme;

	/**
	 * Read from dimension resources. The slider runs from 0 to max minus min, and applyBrightness
	 * adds min back.
	 */
	private int brightnessMin;
	private int brightnessMax;
	private View horizontalSeparator1;
	private View horizontalSeparator2;
	private View horizontalSeparator3;
	private View verticalSeparator1;
	private View verticalSeparator2;

	/**
	 * Set through setListener. A click on preReadSettingButton calls it without a null check, so
	 * it must be set first.
	 */
	private ReaderCallback listener;

	ReaderViewControl callback;

	/**
	 * True only while loadBrightnessData calls colorGroup.check with the stored background index.
	 */
	boolean suppressListener;

	/** 触点是否落在亮度滑块区域内 */
	static boolean isTouchInSlider(NovelReaderSettingPanel panel, MotionEvent event) {
		// getHitRect gives the slider's bounds in its parent's coordinates, so this matches only
		// when the event coordinates are relative to that parent.
		Rect rect = new Rect();
		panel.brightnessSlider.getHitRect(rect);
		return rect.contains((int) event.getX(), (int) event.getY());
	}

	static void enableSlider(NovelReaderSettingPanel panel) {
		// Passing true enables the slider, unchecks the checkbox and applies the current progress.
		panel.setAutoBrightness(true);
	}

	/**
	 * Builds no child views, so methods that touch the fields need the ReaderViewControl
	 * constructor.
	 */
	public NovelReaderSettingPanel(Context context, AttributeSet set) {
		super(context, set);
	}

	/**
	 * 阅读页整体工具栏
	 */
	public NovelReaderSettingPanel(Context context,
			ReaderViewControl readercallback) {
		super(context);

		theme = ThemeManager.getInstance().getResourceProvider();
		brightnessMin = 0;
		brightnessMax = 0;

		// 1 is vertical orientation.
		this.setOrientation(1);

		callback = readercallback;
		// Starts hidden. loadBrightnessData shows the panel and hide hides it again.
		setVisibility(View.GONE);

		LayoutInflater inflater = LayoutInflater.from(mContext);
		LinearLayout view = (LinearLayout) inflater.inflate(
				R.layout.novelreader_setting_panel, null, false);

		colorGroup = (RadioGroup) view.findViewById(R.id.color_group);
		colorGroup.setOnCheckedChangeListener(new SettingCheckedListener(this));
		colorButton1 = (RadioButton) view.findViewById(R.id.color_button_1);
		// Replacing the layout ids with 0 to 2 makes the checked id usable directly as the
		// background index.
		colorButton1.setId(0);
		colorButton2 = (RadioButton) view.findViewById(R.id.color_button_2);
		colorButton2.setId(1);
		colorButton3 = (RadioButton) view.findViewById(R.id.color_button_3);
		colorButton3.setId(2);
		preReadSettingButton = (LinearLayout) view
				.findViewById(R.id.pre_read_setting_button);
		preReadSettingButton.setOnClickListener(this);
		decreaseFontButton = (TextView) view.findViewById(R.id.btn_decreaseFont);
		decreaseFontButton.setOnClickListener(this);
		increaseFontButton = (TextView) view.findViewById(R.id.btn_increaseFont);
		increaseFontButton.setOnClickListener(this);

		// -1 and -2 mean match-parent width and wrap-content height.
		addView(view, new LinearLayout.LayoutParams(-1, -2));

		preReadCountText = (TextView) view.findViewById(R.id.pre_read_count_text);
		preReadText = (TextView) view.findViewById(R.id.pre_read_text);
		preReadText.setText(ResourceProvider
				.getString(1807));

		FrameLayout brightnessContainer = (FrameLayout) view
				.findViewById(R.id.brightness_container);

		// Horizontal row filled by the addView order that follows: down icon, slider, up icon,
		// checkbox.
		brightnessLayout = new SettingLayout(this, mContext);
		brightnessLayout.setOrientation(0);
		int padding = (int) ResourceProvider
				.getDimension(R.dimen.novel_reader_toolbar_brightness_part_padding);
		brightnessLayout.setPadding(padding, 0, padding, 0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		params.gravity = 17;
		brightnessContainer.addView(brightnessLayout, params);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-2, -2);
		param.gravity = 16;
		brightnessDownIcon = new ImageView(mContext);
		brightnessLayout.addView(brightnessDownIcon, param);

		brightnessSlider = new SliderView(mContext);
		brightnessSlider.setId(brightnessSliderId);
		brightnessMin = (int) ResourceProvider
				.getDimension(R.dimen.brightness_range_start);
		brightnessMax = (int) ResourceProvider
				.getDimension(R.dimen.brightness_range_end);
		// For example, with min 20 and max 255 the slider spans 0 to 235, and a progress of 100
		// yields brightness 120.
		brightnessSlider.setMax(brightnessMax - brightnessMin);
		brightnessSlider.setListener(this);
		brightnessSlider
				.setBarHeight((int) ResourceProvider
						.getDimension(R.dimen.novel_reader_seekbar_height));
		brightnessSlider.setOnTouchListener(new SettingTouchListener(this));
		Drawable drawable = theme.getDrawable("novel_brightness_knob.png");
		android.widget.LinearLayout.LayoutParams sliderParams = new android.widget.LinearLayout.LayoutParams(
				-1, drawable.getIntrinsicHeight());
		sliderParams.weight = 1.0F;
		sliderParams.gravity = 16;
		sliderParams.leftMargin = (int) ResourceProvider
				.getDimension(R.dimen.novel_reader_setting_brightness_margin);
		sliderParams.rightMargin = (int) ResourceProvider
				.getDimension(R.dimen.novel_reader_setting_brightness_margin);
		brightnessLayout.addView(brightnessSlider, sliderParams);

		brightnessUpIcon = new ImageView(mContext);
		brightnessLayout.addView(brightnessUpIcon, param);

		// checkbox
		LinearLayout.LayoutParams checkboxparams = new LinearLayout.LayoutParams(-2, -2);
		checkboxparams.leftMargin = (int) ResourceProvider
				.getDimension(R.dimen.novel_reader_setting_brightness_checkbox_margin);
		checkboxparams.gravity = 16;
		autoBrightnessCheckBox = new CheckBox(mContext);
		autoBrightnessCheckBox.init();
		autoBrightnessCheckBox
				.setText(ResourceProvider
						.getString(1854));
		// Unit 0 is pixels, matching the raw pixel value returned for the dimension.
		autoBrightnessCheckBox.setTextSize(0, ResourceProvider
				.getDimension(R.dimen.novel_reader_setting_text_size));
		autoBrightnessCheckBox.setId(autoCheckId);
		autoBrightnessCheckBox.setOnClickListener(this);
		brightnessLayout.addView(autoBrightnessCheckBox, checkboxparams);

		refreshButton = (TextView) view.findViewById(R.id.refresh_button);
		refreshButton.setText(ResourceProvider
				.getString(1801));
		refreshButton.setOnClickListener(this);
		reportButton = (TextView) view.findViewById(R.id.report_button);
		reportButton.setText(ResourceProvider
				.getString(1800));
		reportButton.setOnClickListener(this);
		horizontalSeparator1 = view
				.findViewById(R.id.novel_setting_panel_horizon_seperator1);
		horizontalSeparator2 = view
				.findViewById(R.id.novel_setting_panel_horizon_seperator2);
		horizontalSeparator3 = view
				.findViewById(R.id.novel_setting_panel_horizon_seperator3);
		verticalSeparator1 = view
				.findViewById(R.id.novel_setting_panel_vertical_seperator1);
		verticalSeparator2 = view
				.findViewById(R.id.novel_setting_panel_vertical_seperator2);

		// Runs last because it styles every view found above.
		applyTheme();
	}

	/**
	 * Stores the checkbox state as the auto flag and the raw slider progress, without
	 * brightnessMin, under the current theme type.
	 */
	public final void saveBrightnessData() {
		BrightnessData brightnessData = SettingModel.getBrightnessData();
		int type;
		type = theme.getThemeType();
		brightnessData.setAutoFlag(type, autoBrightnessCheckBox.isChecked());
		brightnessData.setBrightness(type, brightnessSlider.getProgress());
		SettingModel.setBrightnessData(brightnessData);
	}

	@Override
	public final void onProgressChanged(int progress) {
		applyBrightness(progress);
	}

	/**
	 * A negative value, used for auto brightness, is passed through unchanged, e.g. -1. Otherwise
	 * the progress is shifted by brightnessMin, so progress 50 with min 10 sends 60.
	 */
	private void applyBrightness(int brightness) {
		if (brightness >= 0)
			brightness += brightnessMin;

		String message = "novel brightness " + brightness;
		callback.setReaderBackground(brightness);
	}

	private void updateKnobDrawable(boolean enable) {
		Drawable drawable;
		if (!enable)
			drawable = theme.getDrawable("novel_brightness_knob_disable.png");
		else
			drawable = theme.getDrawable("novel_brightness_knob.png");
		brightnessSlider.setThumb(drawable);
		brightnessSlider.setThumbMode(3);
	}

	private void updateSliderDrawable(boolean enable) {
		Drawable drawable;

		if (!enable)
			drawable = theme
					.getDrawable("novel_brightness_slider_disable.9.png");
		else
			drawable = theme.getDrawable("novel_brightness_slider_hl.9.png");
		brightnessSlider.setProgressDrawable(drawable);

		if (!enable)
			drawable = theme
					.getDrawable("novel_brightness_slider_disable.9.png");
		else
			drawable = theme.getDrawable("novel_brightness_slider_bg.9.png");

		// When disabled, the same disabled image is used for both progress and background.
		brightnessSlider.setBackgroundDrawable(drawable);

		brightnessSlider.setThumbMode(3);
	}

	/**
	 * Keeps the checkbox as the inverse of the slider's enabled state. For example, passing false
	 * disables the slider, checks the box and sends -1.
	 */
	final void setAutoBrightness(boolean enable) {
		// Skips reloading the drawables when the slider is already in the requested state.
		if (enable != brightnessSlider.isEnabled())
			setSliderEnabled(enable);

		if (enable == autoBrightnessCheckBox.isChecked())
			autoBrightnessCheckBox.setChecked(!enable);

		applyBrightness(enable ? brightnessSlider.getProgress() : -1);
	}

	private void setSliderEnabled(boolean enable) {
		brightnessSlider.setEnabled(enable);

		updateKnobDrawable(enable);

		updateSliderDrawable(enable);

		brightnessDownIcon.setEnabled(enable);

		brightnessUpIcon.setEnabled(enable);
	}

	/**
	 * Reapplies every colour and drawable from the current theme. The knob and slider images
	 * follow the slider's current enabled state, so a disabled slider stays disabled-looking after
	 * a theme switch.
	 */
	public final void applyTheme() {
		Drawable drawable;
		int densityoffset;
		int textsize;
		setBackgroundColor(theme.getColor("novel_reader_panel_bg_color"));
		increaseFontButton.setTextColor(theme
				.getColorStateList("novel_simple_text_color_selector.xml"));
		decreaseFontButton.setTextColor(theme
				.getColorStateList("novel_simple_text_color_selector.xml"));
		brightnessDownIcon.setImageDrawable(theme
				.getDrawable("novel_reader_brightness_down_selector.xml"));
		brightnessUpIcon.setImageDrawable(theme
				.getDrawable("novel_reader_brightness_up_selector.xml"));
		brightnessSlider.setBackgroundDrawable(theme
				.getDrawable("novel_brightness_slider_bg.9.png"));
		updateKnobDrawable(brightnessSlider.isEnabled());
		updateSliderDrawable(brightnessSlider.isEnabled());
		autoBrightnessCheckBox.setButtonDrawable(17170445);
		autoBrightnessCheckBox.setCompoundDrawablesWithIntrinsicBounds(
				theme.getDrawable("novel_brightness_checkbox_selector.xml"),
				null, null, null);
		autoBrightnessCheckBox.setTextColor(theme
				.getColorStateList("novel_simple_text_color_selector.xml"));
		autoBrightnessCheckBox.setPadding(15, 10, 15, 10);

		textsize = (int) ResourceProvider
				.getDimension(R.dimen.novel_reader_setting_bg_color_width);
		densityoffset = (int) ResourceProvider
				.getDimension(R.dimen.novel_reader_setting_bg_color_padding);
		colorButton1.setButtonDrawable(17170445);
		drawable = theme.getDrawable("novel_reader_bgcolor_1_selector.xml");
		// Compound drawables set this way need explicit bounds: a square with the width dimension
		// as its side.
		drawable.setBounds(0, 0, textsize, textsize);
		colorButton1.setCompoundDrawables(drawable, null, null, null);
		colorButton1.setPadding(densityoffset, densityoffset, densityoffset,
				densityoffset);
		colorButton2.setButtonDrawable(17170445);
		drawable = theme.getDrawable("novel_reader_bgcolor_2_selector.xml");
		drawable.setBounds(0, 0, textsize, textsize);
		colorButton2.setCompoundDrawables(drawable, null, null, null);
		colorButton2.setPadding(densityoffset, densityoffset, densityoffset,
				densityoffset);
		colorButton3.setButtonDrawable(17170445);
		drawable = theme.getDrawable("novel_reader_bgcolor_3_selector.xml");
		drawable.setBounds(0, 0, textsize, textsize);
		colorButton3.setCompoundDrawables(drawable, null, null, null);
		colorButton3.setPadding(densityoffset, densityoffset, densityoffset,
				densityoffset);
		preReadText.setTextColor(theme
				.getColorStateList("novel_simple_text_color_selector.xml"));
		preReadCountText.setTextColor(theme
				.getColorStateList("novel_simple_text_color_selector.xml"));
		refreshButton.setTextColor(theme
				.getColorStateList("novel_simple_text_color_selector.xml"));
		reportButton.setTextColor(theme
				.getColorStateList("novel_simple_text_color_selector.xml"));
		horizontalSeparator1.setBackgroundColor(theme
				.getColor("novel_reader_seperator_color"));
		horizontalSeparator2.setBackgroundColor(theme
				.getColor("novel_reader_seperator_color"));
		horizontalSeparator3.setBackgroundColor(theme
				.getColor("novel_reader_seperator_color"));
		verticalSeparator1.setBackgroundColor(theme
				.getColor("novel_reader_seperator_color"));
		verticalSeparator2.setBackgroundColor(theme
				.getColor("novel_reader_seperator_color"));

	}

	@Override
	public void onClick(View view) {
		if (view == increaseFontButton) {
			callback.clearCache();
		} else if (view == decreaseFontButton) {
			callback.showControls();
		} else if (view == preReadSettingButton) {
			listener.onAction();
		} else if (view == refreshButton) {
			callback.onResume();
		} else if (view == reportButton) {
			callback.onPause();
		} else if (view == autoBrightnessCheckBox) {
			// Passes the negation of the box's current state. A checked box gives false, so the
			// slider is disabled, -1 is sent and auto true is saved. An unchecked box restores
			// manual brightness.
			setAutoBrightness(!autoBrightnessCheckBox.isChecked());
			saveBrightnessData();
		}
	}

	/**
	 * With no stored data, auto is on and the system screen brightness seeds the slider. A
	 * negative stored brightness also falls back to the system value.
	 */
	public final void loadBrightnessData() {
		boolean autoflag;
		int brightness = -1;
		BrightnessData data = SettingModel.getBrightnessData();
		if (data != null) {
			brightness = data.getBrightness(theme.getThemeType());
			autoflag = data.getAutoFlag(theme.getThemeType());
		} else {
			autoflag = true;
		}
		String message = "bright retriveBrightnessData auto " + autoflag;

		if (brightness < 0)
			brightness = SystemFacade.getScreenBrightness();
		brightnessSlider.setProgress(brightness);
		autoBrightnessCheckBox.setChecked(autoflag);

		// The slider's enabled state is flipped only when it wrongly matches autoflag, so it ends
		// up enabled exactly when auto is off.
		if (autoflag == brightnessSlider.isEnabled())
			setSliderEnabled(!autoflag);

		applyBrightness(!autoflag ? brightnessSlider.getProgress() : -1);

		int backgroundIndex = com.MelvaLor.novel.store.BookshelfManager
				.getInstance().getBackgroundColor();
		// A negative index means no stored colour, so the group is left unchanged.
		if (backgroundIndex >= 0) {
			suppressListener = true;
			colorGroup.check(backgroundIndex);
			suppressListener = false;
		}

		setVisibility(View.VISIBLE);
	}

	public final void hide() {
		setVisibility(View.GONE);
	}

	public final void setListener(ReaderCallback listener) {
		this.listener = listener;
	}

	/**
	 * For example, page 3 of 10 shows "(3/10)" in preReadCountText.
	 */
	public final void setPageProgress(int currentPage, int totalPages) {
		StringBuilder stringbuilder = new StringBuilder("(");
		stringbuilder.append(currentPage).append("/").append(totalPages)
				.append(")");
		String text = stringbuilder.toString();
		preReadCountText.setText(text);
	}

}
