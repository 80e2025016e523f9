/*
 * Lists one row per entry of an index-to-name map, each with the name in large text and a button
 * tagged with the entry's key. Pressing a button fetches that key's text from the provider and
 * shows it in a dialog with widened line spacing.
 */
package com.uc.browser.certificate;

import android.content.Context;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ResourceProvider;
import com.uc.widget.dialog.CustomDialog;

import java.util.Iterator;
import java.util.Map;

final class CertificateListView extends PropertyScrollPanel implements ItemClickListener {
    private CertificateInfoProvider provider;
    private String dialogTitle;
    private String fieldLabel;

    public CertificateListView(Context context, Map issuerNameMap,
    		CertificateInfoProvider provider) {
        super(context);
        getContext().getResources();
        ThemeManager.getInstance().getResourceProvider();
        fieldLabel = ResourceProvider.getString(929);
        ThemeManager.getInstance().getResourceProvider();
        dialogTitle = ResourceProvider.getString(937);
        
        // With a null map the list stays empty and provider stays null, so onClick does nothing.
        if (issuerNameMap != null) {
            this.provider = provider;
            Iterator iter = issuerNameMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                // Keys must be Integer and values String, or these casts throw ClassCastException;
                // rows follow the map's iteration order.
                int index = (Integer) entry.getKey();
                String value = (String) entry.getValue();
                addItem(PropertyItemBuilder.create(getContext(), this).newRow().addBigText(
                        value).addButton(fieldLabel, index));
            }
        }
    }

    public final void onClick(int tag) {
    	if (provider != null) {
    		// The tag is the map key given to addButton, e.g. 0 for the first record that
    		// CertificateWindow stores.
    		String info = provider.getInfo(tag);
    		CustomDialog dialog = CustomDialog.create(getContext()).addMessage(
    				dialogTitle).addDefaultRow();
    		TextView textView = dialog.createTextView(info);
    		float spacing = getContext().getResources().getDimension(
    				R.dimen.property_certificate_dialog_line_space);
    		textView.setLineSpacing(spacing, 1);
    		dialog
    		.addView(textView)
    		.addCenteredRow()
    		.addDefaultPositiveButton();
    		dialog.show();
    	}
    }
}
