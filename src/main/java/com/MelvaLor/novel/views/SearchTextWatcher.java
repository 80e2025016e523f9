/*
 * Reacts to edits in the search box once the panel's queryReady flag is set. Clearing the text
 * hides the clear button and the word list and sets the button label to string 172. Any other text
 * becomes the query, shows both views, sets label 180 and forwards command 2 with argument 2.
 */
package com.MelvaLor.novel.views;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.uc.framework.resources.ResourceProvider;

final class SearchTextWatcher implements TextWatcher {
    final ResourceProvider resources;
    final NovelSearchPanel panel;

    SearchTextWatcher(NovelSearchPanel novelSearchPanel, ResourceProvider resourceProvider) {
        this.panel = novelSearchPanel;
        this.resources = resourceProvider;
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // While queryReady is false, edits change nothing here, including the query field.
        if (this.panel.queryReady) {
            if (TextUtils.isEmpty(charSequence)) {
                this.panel.searchClearButton.setVisibility(4);
                this.panel.wordsList.setVisibility(4);
                this.panel.searchButton.setText(ResourceProvider.getString(172));
                return;
            }
            this.panel.query = charSequence.toString();
            this.panel.searchClearButton.setVisibility(0);
            this.panel.wordsList.setVisibility(0);
            this.panel.searchButton.setText(ResourceProvider.getString(180));
            this.panel.forwardCommand(2, 2, this.panel);
        }
    }

    public final void afterTextChanged(Editable editable) {
    }
}
