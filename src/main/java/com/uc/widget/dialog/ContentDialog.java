/*
 * Builds a dialog whose body is an optional message plus rows that pair an image, looked up by
 * name, with a line of text. The static create methods are the only way to build one, and the add
 * methods return the dialog for chaining.
 */
package com.uc.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;

public final class ContentDialog extends BaseDialog {
    private ContentDialog(Context context, CharSequence content) {
        super(context);
        if (content != null) {
            getWrapper().addMessage(content);
        }
    }

    public static ContentDialog create(Context context, CharSequence content) {
        return new ContentDialog(context, content);
    }

    public static ContentDialog create(Context context) {
        return new ContentDialog(context, null);
    }

    public final ContentDialog addContentWithMargins(String content, String title) {
        // Both -2 values are WRAP_CONTENT. The margins come from dimension resources, are
        // truncated to whole pixels and are given in left, top, right, bottom order.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        Resources resources = context.getResources();
        layoutParams.setMargins((int) resources.getDimension(R.dimen.dialog_content_left_padding), (int) resources.getDimension(R.dimen.dialog_big_icon_margin_top), (int) resources.getDimension(R.dimen.dialog_content_right_padding), (int) resources.getDimension(R.dimen.dialog_big_icon_margin_bottom));
        return addLabeledContent(content, title, layoutParams);
    }

    public final ContentDialog addLabeledContent(String content, String title, LinearLayout.LayoutParams layoutParams) {
        if (layoutParams == null) {
            // Without layout params nothing is added and the caller gets null instead of the
            // dialog, so a call chained on the result would fail.
            return null;
        }
        getWrapper().addRowWithParams(0x13, layoutParams).addImageByName(content).addText((CharSequence) title);
        return this;
    }
}
