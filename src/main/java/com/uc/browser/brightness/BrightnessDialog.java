/*
 * Wraps a BrightnessView in a dialog and applies each reported value to the hosting activity's
 * window while the user drags. The buttons found by the STYLE_SMALL and STYLE_LARGE ids save or
 * reload the settings, and both then dismiss. The context must be an Activity, because brightness
 * changes cast it to one.
 */
package com.uc.browser.brightness;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.uc.framework.resources.ThemeManager;
import com.uc.widget.Button;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TitleStyle;

/**
 * 显示亮度设置窗口，用户调节亮度<br>
 */
public final class BrightnessDialog extends BaseDialog implements View.OnClickListener, BrightnessListener {

    private Context activity;
    private BrightnessView brightnessView;

    /**
     * 构造一个亮度设置窗口
     * 
     * @param context
     *                必须是Activity
     * @param provider
     *                外界提供接口，让BrightnessDialog与外界能够进行数据交流
     */
    private BrightnessDialog(Context context , BrightnessProvider provider) {
        super(context);
        activity = context;
        brightnessView = new BrightnessView(context , provider);
        getWrapper().addItemWithTitle(TitleStyle.GuidePrompt, ThemeManager.getInstance().getTheme().getString(214))
                .addCenteredRow().addView(brightnessView).addCenteredRow().addDefaultNegativeButton();
        getWrapper().setHighlightButton(CustomDialog.yesButtonId);
        ((Button) getWrapper().findViewById(STYLE_SMALL)).setOnClickListener(this);
        ((Button) getWrapper().findViewById(STYLE_LARGE)).setOnClickListener(this);
        // The dialog is the view's listener, so each slider change is applied live, before any
        // save.
        brightnessView.setBrightnessListener(this);
    }

    /**
     * 构造一个亮度设置窗口
     * 
     * @param context
     *                必须是Activity
     * @param provider
     *                外界提供接口，让BrightnessDialog与外界能够进行数据交流
     */
    public static BrightnessDialog create(Context context , BrightnessProvider provider) {
        return new BrightnessDialog(context , provider);
    }

    /**
     * 重新设置亮度控件的图像资源和颜色资源
     */
    @Override
    public final void prepare() {
        super.prepare();
        brightnessView.refreshTheme();
    }

    /**
     * 提供给BrightnessView的接口，让BrightnessDialog 改变Activity的亮度(值由BrightnessView提供)
     */
    @Override
    public final void onBrightnessChanged(int brightness) {
        WindowManager.LayoutParams lp = ((Activity) activity).getWindow().getAttributes();
        // Values arrive on a 0 to 255 scale, e.g. 128 gives about 0.50. Automatic mode sends -1,
        // which gives a negative value; the platform treats that as following the system
        // brightness.
        lp.screenBrightness = brightness / 255.0f;
        ((Activity) activity).getWindow().setAttributes(lp);
    }

    /**
     * 保存或取消亮度设置，然后关闭窗口
     */
    @Override
    public final void onClick(View v) {
        if (STYLE_SMALL == v.getId()) {
            // 保存
            brightnessView.saveSettings();
        } else if (STYLE_LARGE == v.getId()) {
            // 取消
            // 重新设置以防拖动修改未保存过的数据
            brightnessView.loadSettings();
        }
        // Any click reaching this listener dismisses the dialog, including ids that match neither
        // branch.
        dismiss();
    }

}
