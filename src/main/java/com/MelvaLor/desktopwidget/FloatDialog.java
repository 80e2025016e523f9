/*
 * Builds and runs a transparent-themed dialog that turns the desktop float view on or off. The
 * constructor inflates the layout and themes each view from the ThemeManager resource provider. It
 * also draws a copy of the banner bitmap with rounded top corners, and picks the description and
 * button texts from version and flag state. onStart and onStop forward to the FloatViewCallback
 * and register or unregister the dialog with DialogManager. A click on either listened view
 * dismisses the dialog; the operate button first asks the callback to toggle the float view.
 */
package com.MelvaLor.desktopwidget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.dialog.DialogManager;
import com.uc.browser.dialog.Dismissible;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.SystemFacade;

public final class FloatDialog extends Dialog implements View.OnClickListener, Dismissible {
    /**
     * May be null; every use below checks it first, so a null callback still lets the dialog show,
     * register and dismiss.
     */
    private FloatViewCallback callback;
    private boolean isMiui = false;
    private Button operateButton;

    public FloatDialog(Context context, FloatViewCallback floatViewCallback) {
        super(context, R.style.TransparentTheme);
        this.callback = floatViewCallback;
        // Read once here and used only to decide whether the extra description text is appended.
        this.isMiui = SystemFacade.isMiui();
        boolean isInternationalVersion = SettingModel.isInternationalVersion();
        setContentView(R.layout.desktop_float_built_addon);
        View rootView = findViewById(R.id.rootview);
        ResourceProvider resources = ThemeManager.getInstance().getResourceProvider();
        rootView.setBackgroundDrawable(resources.getDrawable("desktop_float_dialog_box_bg.9.png"));
        // getDrawable must return a BitmapDrawable for either image, or this cast throws
        // ClassCastException and the dialog is never built.
        Bitmap source = isInternationalVersion ? ((BitmapDrawable) resources.getDrawable("desktop_float_addon_bg.jpg")).getBitmap() : ((BitmapDrawable) resources.getDrawable("desktop_float_addon_cn_bg.jpg")).getBitmap();
        ImageView imageView = (ImageView) findViewById(R.id.imageview_desktop_float_bg);
        int cornerRadius = (int) ResourceProvider.getDimension(R.dimen.desktop_float_bg_round_corner);
        // Same size as the source, and ARGB_8888 so the pixels left outside the mask can stay
        // fully transparent.
        Bitmap rounded = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rounded);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        RectF rectF = new RectF(rect);
        float radius = (float) cornerRadius;
        paint.setAntiAlias(true);
        // Clears the new bitmap to transparent so only the shapes drawn next form the mask.
        canvas.drawARGB(0, 0, 0, 0);
        // Round only the top corners: the bottom strip is filled square before masking the image in
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        // The strip is twice the radius tall, which covers both lower corner arcs. For example,
        // with a source height of 200 and a radius of 12, it spans y from 176 to 200.
        canvas.drawRect(new RectF(0.0f, (float) (source.getHeight() - (cornerRadius * 2)), (float) source.getWidth(), (float) source.getHeight()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps source pixels only where the mask already has alpha, so the image is cut to
        // the mask's shape.
        canvas.drawBitmap(source, rect, rect, paint);
        imageView.setBackgroundDrawable(new BitmapDrawable(rounded));
        ImageView closeView = (ImageView) findViewById(R.id.imageview_desktop_float_close);
        closeView.setBackgroundDrawable(resources.getDrawable("desktop_float_addon_close_icon_selector.xml"));
        closeView.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.textview_desktop_float_des);
        textView.setTextSize(0, ResourceProvider.getDimension(R.dimen.desktop_float_des_textsize));
        textView.setTextColor(ResourceProvider.getColor("float_view_addon_des_text_color"));
        TextView nameView = (TextView) findViewById(R.id.textview_desktop_float_name);
        nameView.setText(ResourceProvider.getString(1643));
        nameView.setTextSize(0, ResourceProvider.getDimension(R.dimen.desktop_float_name_textsize));
        nameView.setTextColor(ResourceProvider.getColor("float_view_addon_name_text_color"));
        String description = ResourceProvider.getString(1644);
        // The extra string is appended only when isMiui is true and this is not the international
        // version.
        if (this.isMiui && !isInternationalVersion) {
            String extra = ResourceProvider.getString(1650);
            SpannableString spannableString = new SpannableString(new StringBuilder(String.valueOf(description)).append(extra).toString());
            int length = description.length();
            // The span starts at the end of the description and covers exactly the appended text.
            // With a 10-character description and a 5-character extra, it runs from 10 to 15.
            spannableString.setSpan(new ForegroundColorSpan(-1), length, extra.length() + length, 33);
            textView.setText(spannableString);
        } else {
            textView.setText(description);
        }
        this.operateButton = (Button) findViewById(R.id.btn_operate_floatview);
        this.operateButton.setTextSize(0, ResourceProvider.getDimension(R.dimen.common_button_text_size));
        this.operateButton.setBackgroundDrawable(resources.getDrawable("dialog_button_bg_selector.xml"));
        ColorStateList textColors = ResourceProvider.getColorStateList("dialog_button_text_color_selector.xml");
        // A null state list leaves the text color that the layout gives the button.
        if (textColors != null) {
            this.operateButton.setTextColor(textColors);
        }
        ThemeManager.getInstance().getResourceProvider();
        // FloatViewController sets this flag true in enableFloatView and false when the float view
        // is turned off, so the label reflects the current float view state each time the dialog
        // is built.
        if (SettingFlags.getFlag("DF8618EE8012D978B2065C7A9B940CE1")) {
            this.operateButton.setText(ResourceProvider.getString(1646));
        } else {
            this.operateButton.setText(ResourceProvider.getString(1645));
        }
        this.operateButton.setOnClickListener(this);
    }

    @Override
    public final void onStart() {
        if (this.callback != null) {
            this.callback.onHostStart();
        }
        // Registration lasts only while the dialog is started; onStop unregisters the same object.
        DialogManager.register(this);
        // While this flag is true, WidgetUtils.recordShowAttempt stops counting.
        // FloatViewController clears it again on message 1502.
        SettingFlags.setFlag("AC84C3E31E9FA68847899F1D93AA775C", true);
    }

    @Override
    public final void onStop() {
        if (this.callback != null) {
            this.callback.onHostStop();
        }
        DialogManager.unregister(this);
    }

    @Override
    public final void onClick(View view) {
        // Only the operate button triggers a toggle; the close icon and any other id fall through
        // to the dismiss below.
        switch (view.getId()) {
            case R.id.btn_operate_floatview:
                if (this.callback != null) {
                    this.callback.toggleFloatView();
                    break;
                }
                break;
        }
        dismiss();
    }

    @Override
    public final void dismiss2() {
        dismiss();
    }
}
