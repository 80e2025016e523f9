/*
 * Lays out a row with a small sun, a slider and a big sun above an automatic-mode checkbox.
 * Settings are read and written through the provider under the current theme type, and every
 * effective brightness is reported to a single listener. The slider works on a zero-based range of
 * rangeEnd minus rangeStart; dispatchBrightness shifts values back into the system range and sends
 * -1 for automatic mode. Automatic mode shows as a checked box with a disabled slider, and
 * setAutoMode, loadSettings and touch handling keep the two in step and redraw the knob and track
 * to match.
 */
package com.uc.browser.brightness;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.AppEvent;
import com.uc.framework.EventDispatcher;
import com.uc.framework.NotificationListener;
import com.uc.util.SystemFacade;
import com.uc.util.Utilities;
import com.uc.widget.CheckBox;
import com.uc.widget.SliderView;
import com.uc.widget.SliderListener;

/**
 * BrightnessView是管理亮度管理控件的VIEW。
 */
public final class BrightnessView extends LinearLayout implements View.OnClickListener, NotificationListener, SliderListener {
    /**
     * onClick compares against checkboxId to recognise the checkbox.
     */
    public static final int sliderId = Utilities.nextId();
    public static final int checkboxId = Utilities.nextId();
    private ResourceProvider theme = ThemeManager.getInstance().getTheme();
    private int margin = 0;                         // 边距
    private int rangeStart = 0;
    /**
     * Both come from dimension resources truncated to int, and the slider max is their difference.
     * For example, start 20 and end 255 give a max of 235.
     */
    private int rangeEnd = 0;
    private ImageView smallSunView;                 // 小太阳图标
    private SliderView slider;                          // 亮度条控件
    private ImageView bigSunView;                   // 大太阳图标
    private CheckBox autoCheckBox;                  // 自动调整复选框控件
    private BrightnessProvider dataProvider;        // 数据提供接口的工具类
    private BrightnessListener brightnessListener;  // 亮度管理监听器

    // Block default constructor
    private BrightnessView(Context context) {
        super(context);
    }

    /**
     * 构造亮度管理控件
     * 
     * @param context
     *                用于创建子控件
     * @param provider
     *                外界提供接口，让BrightnessView与外界能够进行数据交流
     */
    public BrightnessView(Context context , BrightnessProvider provider) {
        // The private constructor only runs the superclass constructor.
        this(context);

        // 初始化尺寸
        margin = (int) ResourceProvider.getDimension(R.dimen.dialog_margin);
        rangeStart = (int) ResourceProvider.getDimension(R.dimen.brightness_range_start);
        rangeEnd = (int) ResourceProvider.getDimension(R.dimen.brightness_range_end);

        // 设置为垂直模式
        this.setOrientation(LinearLayout.VERTICAL);
        this.dataProvider = provider;

        // 第一层,小太阳和亮度条
        LinearLayout contentLayout = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(contentLayout, layoutParams);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setPadding(margin, margin * 2, margin, margin);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);

        // 小太阳
        smallSunView = new ImageView(context);
        contentLayout.addView(smallSunView);

        // Slider
        slider = new SliderView(context);
        slider.setId(sliderId);
        slider.setMax(rangeEnd - rangeStart);
        slider.setListener(this);

        Drawable knobDrawable = theme.getDrawable("brightness_knob_normal.png");
        // The knob's intrinsic height fixes the slider row height so the row fits the thumb.
        layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, knobDrawable.getIntrinsicHeight());
        layoutParams.weight = 1;
        contentLayout.addView(slider, layoutParams);

        // 大太阳
        bigSunView = new ImageView(context);
        contentLayout.addView(bigSunView);

        // 第二层，checkbox.
        LinearLayout checkBoxLayout = new LinearLayout(context);
        layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(checkBoxLayout, layoutParams);
        checkBoxLayout.setGravity(Gravity.CENTER_VERTICAL);
        checkBoxLayout.setPadding(margin, margin, margin, margin);

        // 自动调节亮度复选框
        autoCheckBox = new CheckBox(context);
        autoCheckBox.init();
        autoCheckBox.setGravity(Gravity.CENTER_VERTICAL);
        autoCheckBox.setText(ThemeManager.getInstance().getTheme().getString(901));
        autoCheckBox.setId(checkboxId);
        autoCheckBox.setOnClickListener(this);
        checkBoxLayout.addView(autoCheckBox);

        // set theme resources
        refreshTheme();
        // load Settings
        loadSettings();
    }

    public final void loadSettings() {
        BrightnessData data;
        // -1 marks "no stored value" and triggers the system fallback below. isAuto defaults to
        // true, so with no provider or no saved data the view starts in automatic mode.
        int brightness = -1;
        boolean isAuto = true;// UI默认显示自动调压
        if (null != dataProvider && null != (data = dataProvider.load())) {
            // Values are stored per theme type, so each theme keeps its own brightness and mode.
            brightness = data.getBrightness(theme.getThemeType());
            isAuto = data.getAutoFlag(theme.getThemeType());
        }

        // 获取System亮度
        if (brightness < 0) {
            brightness = SystemFacade.getScreenBrightness();
        }

        // 设置控件亮度值
        slider.setProgress(brightness);

        // 设置复选框的选中与未选中状态
        autoCheckBox.setChecked(isAuto);

        // 自动调节复选框状态改变
        if (isAuto == slider.isEnabled()) {
            setSliderEnabled(!isAuto);
        }

        // 外界亮度管理类状态更新
        if (null != brightnessListener) {
            // Automatic mode reports -1; manual mode reports the progress, which
            // dispatchBrightness shifts by rangeStart.
            dispatchBrightness(isAuto ? -1 : slider.getProgress());
        }
    }

    /**
     * Saves the flag and the current progress under the current theme type; the progress is kept
     * even in automatic mode. Without a provider nothing is saved.
     */
    public final void saveSettings() {
        if (null != dataProvider) {
            BrightnessData data = new BrightnessData();
            int themeType = theme.getThemeType();
            data.setAutoFlag(themeType, autoCheckBox.isChecked());
            data.setBrightness(themeType, slider.getProgress());
            dataProvider.save(data);
        }
    }

    /**
     * Also run on the theme-changed event; the knob and track images follow the slider's current
     * enabled state.
     */
    public final void refreshTheme() {
        smallSunView.setImageDrawable(theme.getDrawable("brightness_small_sun.png"));
        bigSunView.setBackgroundDrawable(theme.getDrawable("brightness_big_sun.png"));
        slider.setBackgroundDrawable(theme.getDrawable("brightness_slider.9.png"));
        updateKnob(slider.isEnabled());
        updateSlider(slider.isEnabled());
        // A transparent button drawable hides the default mark, and the themed selector is drawn
        // as a left compound drawable instead.
        autoCheckBox.setButtonDrawable(android.R.color.transparent);
        autoCheckBox.setCompoundDrawablesWithIntrinsicBounds(theme.getDrawable("dialog_checkbox_selector.xml"), null, null, null);
        autoCheckBox.setTextColor(ResourceProvider.getColor("dialog_text_color"));
    }

    public final void setBrightnessListener(BrightnessListener listener) {
        this.brightnessListener = listener;
    }

    @Override
    public final void notify(AppEvent event) {
        if (event.type == EventDispatcher.EVENT_THEME_CHANGED) {
            // 皮肤改变
            refreshTheme();
        }
    }

    @Override
    public final void onProgressChanged(int oldValue) {
        // 外界亮度管理类状态更新
        if (brightnessListener != null) {
            // The value is reported as the current reading: with rangeStart 20, progress 100
            // reaches the listener as 120.
            dispatchBrightness(oldValue);
        }
    }

    @Override
    public final void onClick(View v) {
        if (checkboxId == v.getId()) {
            // Passes the inverse of the box state: a checked box disables the slider and reports
            // -1, an unchecked box enables it and reports the slider value.
            setAutoMode(!((CheckBox) v).isChecked());
        }
    }

    /* 更新Knob控件状态(针对可用与不可用的情况) */
    private void updateKnob(boolean enable) {
        Drawable knobDrawable;
        if (!enable) {
            knobDrawable = theme.getDrawable("brightness_knob_disable.png");
        } else {
            knobDrawable = theme.getDrawable("brightness_knob_normal.png");
        }

        slider.setThumb(knobDrawable);
        slider.setThumbMode(3);
    }

    /* 更新Slider控件状态（颜色变化） */
    private void updateSlider(boolean enable) {
        Drawable sliderDrawable;
        if (!enable) {
            sliderDrawable = theme.getDrawable("brightness_slider_disable.9.png");
        } else {
            sliderDrawable = theme.getDrawable("brightness_slider_hl.9.png");
        }

        slider.setProgressDrawable(sliderDrawable);
        slider.setThumbMode(3);
    }

    /** 设置调节模式：参数为true时启用Slider并取消自动调节 */
    private void setAutoMode(boolean auto) {
        // Auto Button改变
        if (auto != slider.isEnabled()) {
            setSliderEnabled(auto);
        }
        if (auto == autoCheckBox.isChecked()) {
            autoCheckBox.setChecked(!auto);
        }

        // 外界亮度改变,这时自动调节是没有值的
        if (null != brightnessListener) {
            // true means manual here: the slider is enabled and its value is sent, while false
            // sends -1.
            dispatchBrightness(auto ? slider.getProgress() : -1);
        }
    }

    /* 设置自动调节的Slider是否可用 */
    private void setSliderEnabled(boolean enable) {
        slider.setEnabled(enable);
        updateKnob(enable);
        updateSlider(enable);
    }

    /**
     * 把亮度调节值转换到系统范围后通知外界<br>
     * 亮度调节值（相对于0点,range:[0~(rangeEnd-rangeStart)],自动调节使用-1表示）-> 亮度调节值支持的系统范围
     * 
     * @param value
     *                亮度调节值
     */
    private void dispatchBrightness(int value) {
        // Example: with rangeStart 20, a value of 0 becomes 20, and -1 stays -1 for automatic
        // mode.
        value = (value >= 0) ? (value + rangeStart) : value;
        brightnessListener.onBrightnessChanged(value);
    }

    /**
     * 如果触摸事件落在Slider控件区域，并且Slider不可用（自动调节），则切换为手动调节
     * 
     * @see android.view.View#dispatchTouchEvent(android.view.MotionEvent)
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // While the slider is disabled, a touch inside its bounds switches to manual mode before
        // the event is passed on, so the same touch then reaches an enabled slider.
        if (!slider.isEnabled()) {
            Rect sliderRect = new Rect();
            slider.getHitRect(sliderRect);
            if (sliderRect.contains((int) ev.getX(), (int) ev.getY())) {
                setAutoMode(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
