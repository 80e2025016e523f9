/*
 * Builds a Wi-Fi safety prompt with a tip and three radio-style options. The option views, icons
 * and padding are kept in package fields so WifiSafeTouchListener can update the selection. Option
 * 1 starts checked, and selectedOption holds 1, 2 or 3. If the resource provider or the dialog is
 * missing, nothing is built, the view fields stay null and selectedOption stays 0. The setters and
 * show do nothing when the dialog is null.
 */
package com.uc.browser.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogDismissListener;
import com.uc.widget.dialog.TitleStyle;

public final class WifiSafeDialog
{
    int padding;
    Drawable normalIcon;
    Drawable checkedIcon;
    Drawable focusBackground;
    RelativeLayout option1Layout;
    RelativeLayout option2Layout;
    RelativeLayout option3Layout;
    ImageView option1Button;
    ImageView option2Button;
    ImageView option3Button;
    /**
     * 1, 2 or 3 once built; stays 0 if construction was skipped.
     */
    int selectedOption;
    private Context context;
    private CustomDialog dialog;
    private View view;
    /**
     * One listener serves all three option rows and tells them apart by comparing the touched view
     * with each layout field.
     */
    private View.OnTouchListener touchListener = new WifiSafeTouchListener(this);

    public WifiSafeDialog(Context context)
    {
        this.context = context;
        dialog = CustomDialog.create(this.context);
        LayoutInflater layoutinflater = LayoutInflater.from(this.context);
        view = layoutinflater.inflate(R.layout.safedialog, null);
        ResourceProvider resourceprovider = ThemeManager.getInstance().getResourceProvider();
        if (resourceprovider != null && dialog != null)
        {
            TitleStyle titleStyle = TitleStyle.Delete;
            ThemeManager.getInstance().getResourceProvider();
            dialog.addItemWithTitle(titleStyle, ResourceProvider.getString(695));
            padding = (int)ResourceProvider.getDimension(R.dimen.wifi_safe_prompt_content_padding);
            // The top margin subtracts the title row's bottom margin so the visible gap totals
            // padding. For example, padding 20 and a title margin of 8 give topMargin 12.
            int topMargin = (int)(ResourceProvider.getDimension(R.dimen.wifi_safe_prompt_content_padding)
                    - ResourceProvider.getDimension(R.dimen.dialog_title_row_margin_bottom));
            // Height 0 with weight 1 makes the row take the remaining vertical space rather than
            // wrap its content.
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, 0);
            layoutparams.weight = 1F;
            layoutparams.setMargins(padding, topMargin, padding, 0);
            dialog.addRowWithParams(16, layoutparams);
            TextView safetip = (TextView)view.findViewById(R.id.safetip);
            Drawable drawable = resourceprovider.getDrawable("wifi_safe_tip_bg.9.png");
            safetip.setBackgroundDrawable(drawable);
            int dialogtextcolor = ResourceProvider.getColor("wifi_safe_dialog_tip_color");
            safetip.setTextColor(dialogtextcolor);
            ThemeManager.getInstance().getResourceProvider();
            safetip.setText(ResourceProvider.getString(694));
            int tipPadding = (int)ResourceProvider.getDimension(R.dimen.wifi_safe_prompt_tip_padding);
            safetip.setPadding(tipPadding, tipPadding, tipPadding, tipPadding);
            int titleColor = ResourceProvider.getColor("wifi_safe_dialog_text_color");
            int descColor = ResourceProvider.getColor("wifi_safe_dialog_desc_color");
            normalIcon = resourceprovider.getDrawable("radio_btn_normal.png");
            checkedIcon = resourceprovider.getDrawable("radio_btn_checked.png");
            focusBackground = resourceprovider.getDrawable("dialog_item_focus.9.png");
            TextView item1Title = (TextView)view.findViewById(R.id.wifi_safe_option1_text);
            TextView item1Desc = (TextView)view.findViewById(R.id.wifi_safe_option1_desc);
            item1Title.setTextColor(titleColor);
            ThemeManager.getInstance().getResourceProvider();
            item1Title.setText(ResourceProvider.getString(688));
            item1Desc.setTextColor(descColor);
            ThemeManager.getInstance().getResourceProvider();
            item1Desc.setText(ResourceProvider.getString(689));
            option1Button = (ImageView)view.findViewById(R.id.wifi_safe_option_btn1);
            // Option 1's icon starts checked, matching the initial selectedOption of 1 set next.
            option1Button.setImageDrawable(checkedIcon);
            selectedOption = 1;
            option1Layout = (RelativeLayout)view.findViewById(R.id.wifi_safe_option1);
            option1Layout.setPadding(padding, padding, padding, padding);
            option1Layout.setOnTouchListener(touchListener);

            TextView item2Title = (TextView)view.findViewById(R.id.wifi_safe_option2_text);
            TextView item2Desc = (TextView)view.findViewById(R.id.wifi_safe_option2_desc);
            item2Title.setTextColor(titleColor);
            ThemeManager.getInstance().getResourceProvider();
            item2Title.setText(ResourceProvider.getString(690));
            item2Desc.setTextColor(descColor);
            ThemeManager.getInstance().getResourceProvider();
            item2Desc.setText(ResourceProvider.getString(691));
            option2Button = (ImageView)view.findViewById(R.id.wifi_safe_option_btn2);
            option2Button.setImageDrawable(normalIcon);
            option2Layout = (RelativeLayout)view.findViewById(R.id.wifi_safe_option2);
            option2Layout.setPadding(padding, padding, padding, padding);
            option2Layout.setOnTouchListener(touchListener);

            TextView item3Title = (TextView)view.findViewById(R.id.wifi_safe_option3_text);
            TextView item3Desc = (TextView)view.findViewById(R.id.wifi_safe_option3_desc);
            item3Title.setTextColor(titleColor);
            ThemeManager.getInstance().getResourceProvider();
            item3Title.setText(ResourceProvider.getString(692));
            item3Desc.setTextColor(descColor);
            ThemeManager.getInstance().getResourceProvider();
            item3Desc.setText(ResourceProvider.getString(693));
            option3Button = (ImageView)view.findViewById(R.id.wifi_safe_option_btn3);
            option3Button.setImageDrawable(normalIcon);
            option3Layout = (RelativeLayout)view.findViewById(R.id.wifi_safe_option3);
            option3Layout.setPadding(padding, padding, padding, padding);
            option3Layout.setOnTouchListener(touchListener);

            dialog.addView(view);
            dialog.addCenteredRow();
            ThemeManager.getInstance().getResourceProvider();
            // The single button uses the yes id, which an interceptor from setClickListener can
            // test for.
            dialog.addWeightedButton(ResourceProvider.getString(538), CustomDialog.yesButtonId);

        }
    }

    public final void setActionListener(DialogDismissListener dialogActionListener)
    {
        if(dialog != null)
        {
            // The DialogDismissListener is installed through setShowListener, the same hook
            // FileSaveDialog uses to receive its show event.
            dialog.setShowListener(dialogActionListener);
        }
    }

    public final void setDismissListener(DialogInterface.OnDismissListener dismissListener)
    {
        if(dialog != null)
        {
            dialog.setOnDismissListener(dismissListener);
        }
    }

    public final void setClickListener(ClickInterceptor clickInterceptor)
    {
        if (dialog != null)
        {
            dialog.setClickInterceptor(clickInterceptor);
        }
    }

    public final void show()
    {
        if (dialog != null)
        {
            dialog.show();
        }
    }

    public final int getSelectedOption()
    {
        // Returns the last option released in the touch listener, 1 if none was tapped, or 0 if
        // construction was skipped.
        return selectedOption;
    }

}
