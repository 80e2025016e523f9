/*
 * Builds a property block of a label row with a copy button, a separator and a small-text value
 * row. Pressing the button sends the text of the block's view with id 1 to the copy listener.
 */
package com.uc.browser.certificate;

import android.content.Context;
import android.widget.TextView;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ResourceProvider;

final class TextActionView implements ItemClickListener {
    private PropertyItemBuilder content;
    private TextCopyListener listener;

    public TextActionView(Context context, String label, String value, TextCopyListener listener) {
        content = PropertyItemBuilder.create(context, this)
            .newRow().addBigText(label);
        ThemeManager.getInstance().getResourceProvider();
        content = content.addButton(ResourceProvider.getString(948), -1)
            .newRow().addSeparator()
            .newRow().addSmallText(value);
        this.listener = listener;
    }

    public final PropertyItemBuilder getContent() {
        return content;
    }

    /**
     * The tag is not checked, and the block must hold a TextView with id 1 or the cast fails; a
     * null listener makes the click do nothing.
     */
    public final void onClick(int tag) {
        if (listener != null) {
            TextView textView = (TextView) content.findViewById(1);
            CharSequence text = textView.getText();
            listener.onCopy(text);
        }
    }
}
