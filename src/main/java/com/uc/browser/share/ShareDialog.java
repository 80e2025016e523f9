/*
 * Builds a custom dialog with a title row and a vertical block of two centered text rows split by
 * a divider, all styled from theme resources. The constructor creates every view, so the listener
 * setters and show/dismiss can be called at any time afterwards. The rows are stacked with
 * textItem2 on top and textItem1 below, so the "first" listener setter targets the lower row on
 * screen. show and dismiss check isShowing first, so repeated calls do nothing.
 */
package com.uc.browser.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.TitleStyle;

public final class ShareDialog {
    private CustomDialog dialog;
    /**
     * textItem1 is the lower row and textItem2 the upper one, by the order they are added to lT.
     */
    private TextView textItem1, textItem2;
    
    public ShareDialog(Context context) {
        dialog = CustomDialog.create(context);
        ThemeManager.getInstance().getResourceProvider();
        
        LinearLayout lT = new LinearLayout(context);
        lT.setGravity(Gravity.CENTER);
        lT.setOrientation(LinearLayout.VERTICAL);

        // One dimension resource, cast to int pixels, sets the height of both rows.
        int textHeight = (int) ResourceProvider.getDimension(R.dimen.page_share_dlg_item_height);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, textHeight);
        textParams.gravity = Gravity.CENTER;
        // Both rows take their text from numeric string resources and share the same text color
        // key.
        textItem1 = dialog.createTextView(ResourceProvider.getString(645));
        textItem1.setTextColor(ResourceProvider.getColor("plugin_validate_prompt_text_color"));
        textItem1.setGravity(Gravity.CENTER);

        textItem2 = dialog.createTextView(ResourceProvider.getString(646));
        textItem2.setGravity(Gravity.CENTER);
        textItem2.setTextColor(ResourceProvider.getColor("plugin_validate_prompt_text_color"));
        
        // dialog title
        dialog.addCenteredRow();
        dialog.addItemWithTitle(TitleStyle.NoIcon, ResourceProvider.getString(2));
        
        // textItem2 is added first, so it sits above the divider and textItem1 goes below it.
        lT.addView(textItem2, textParams);
        ImageView divider = dialog.createDivider();
        textParams.gravity = Gravity.CENTER;
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lT.addView(divider);
        // The lower row gets its own params object, with the same height and centering as
        // textParams.
        LinearLayout.LayoutParams secondTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ResourceProvider.getDimension(R.dimen.page_share_dlg_item_height));
        secondTextParams.gravity = Gravity.CENTER;
        lT.addView(textItem1, secondTextParams);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER;
        // The bottom margin applies below the whole two-row block, not between the rows.
        containerParams.bottomMargin = (int) ResourceProvider.getDimension(R.dimen.page_share_dlg_item_bottom_margin);
        
        dialog.addCenteredRow();
        // The block goes into a new centered row added after the title row.
        dialog.addViewWithParams(lT, containerParams);
    }
    
    public void setFirstItemClickListener(View.OnClickListener listener) {
        textItem1.setOnClickListener(listener);
    }

    public void setSecondItemClickListener(View.OnClickListener listener) {
        textItem2.setOnClickListener(listener);
    }
    
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
