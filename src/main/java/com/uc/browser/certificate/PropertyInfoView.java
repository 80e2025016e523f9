/*
 * Fills a scroll panel from a SparseArray whose keys 0 to 7 carry strings, each shown after its
 * own label. Key 0 is a block with a copy button, and keys 1 to 3 form one grouped block. Keys 4
 * and 5 are separate copy blocks, and keys 6 and 7 a second grouped block. The eight labels are
 * read before the data is checked. The listener receives the text of whichever copy button is
 * pressed.
 */
package com.uc.browser.certificate;

import android.content.Context;
import android.util.SparseArray;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ResourceProvider;
import com.uc.util.Utilities;

final class PropertyInfoView extends PropertyScrollPanel {
    private PropertyInfoListener listener;
    private String commonNameLabel;
    private String subjectCountryLabel;
    private String subjectInstitutionLabel;
    private String subjectDepartmentLabel;
    private String issuerCountryLabel;
    private String issuerInstitutionLabel;
    private String issuerDepartmentLabel;
    private String validDateLabel;

    public PropertyInfoView(Context context, SparseArray data, PropertyInfoListener l) {
        super(context);
        getContext().getResources();
        ThemeManager.getInstance().getResourceProvider();
        commonNameLabel = ResourceProvider.getString(921);
        ThemeManager.getInstance().getResourceProvider();
        subjectCountryLabel = ResourceProvider.getString(922);
        ThemeManager.getInstance().getResourceProvider();
        subjectInstitutionLabel = ResourceProvider.getString(923);
        ThemeManager.getInstance().getResourceProvider();
        subjectDepartmentLabel = ResourceProvider.getString(924);
        ThemeManager.getInstance().getResourceProvider();
        issuerCountryLabel = ResourceProvider.getString(925);
        ThemeManager.getInstance().getResourceProvider();
        issuerInstitutionLabel = ResourceProvider.getString(926);
        ThemeManager.getInstance().getResourceProvider();
        issuerDepartmentLabel = ResourceProvider.getString(927);
        ThemeManager.getInstance().getResourceProvider();
        validDateLabel = ResourceProvider.getString(928);
        // A null array leaves the panel empty and the listener unset.
        if (data != null) {
            listener = l;
            if (data.get(0) != null) {
                // Values must be Strings; a value of another type makes the cast throw
                // ClassCastException.
                addItem(new TextActionView(getContext(), commonNameLabel,
                        (String) data.get(0), listener).getContent());
            }
            
            // The group is created only when at least one of keys 1 to 3 is present, so no empty
            // block appears. Each present key gets its own row, so keys 1 and 3 alone give two
            // rows.
            if (data.get(1) != null || data.get(2) != null || data.get(3) != null) {
                PropertyItemBuilder builder = PropertyItemBuilder.create(getContext(), null);
                if (data.get(1) != null) {
                    // The label is joined to the value with nothing between them, so any separator
                    // has to be part of the label string.
                    builder.newRow().addBigText(
                            subjectCountryLabel + (String) data.get(1));
                }
                if (data.get(2) != null) {
                    builder.newRow().addBigText(
                            subjectInstitutionLabel + (String) data.get(2));
                }
                if (data.get(3) != null) {
                    builder.newRow().addBigText(
                            subjectDepartmentLabel + (String) data.get(3));
                }
                addItem(builder);
            }

            if (data.get(4) != null) {
                String value = (String) data.get(4);
                // A value for which either Utilities check returns true is dropped entirely, with
                // no row or placeholder.
                if (!Utilities.isExtUrl(value)
                        && !Utilities.isAppDataFileUrl(value)) {
                    addItem(new TextActionView(getContext(), issuerCountryLabel,
                            value, listener).getContent());
                }
            }
            
            if (data.get(5) != null) {
                String value = (String) data.get(5);
                if (!Utilities.isExtUrl(value)
                        && !Utilities.isAppDataFileUrl(value)) {
                    addItem(new TextActionView(getContext(), issuerInstitutionLabel,
                            value, listener).getContent());
                }
            }
            
            // As with keys 1 to 3, this block appears only if key 6 or key 7 is present.
            if (data.get(6) != null || data.get(7) != null) {
                PropertyItemBuilder builder = PropertyItemBuilder.create(getContext(), null);
                if (data.get(6) != null) {
                    builder.newRow().addBigText(issuerDepartmentLabel + (String) data.get(6));
                }
                if (data.get(7) != null) {
                    builder.newRow().addBigText(validDateLabel + (String) data.get(7));
                }
                addItem(builder);
            }
        }
    }
}
