/*
 * Fills a scroll panel from a SparseArray whose keys 0 to 5 carry strings. Key 0 becomes a
 * labelled block with a copy button, and key 1 a copyable item whose line limit comes from key 5.
 * Keys 2 to 4 form a grouped block of label-plus-value rows. Absent keys add nothing, and a null
 * array leaves the panel empty.
 */
package com.uc.browser.certificate;

import android.content.Context;
import android.util.SparseArray;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ResourceProvider;

final class DetailInfoView extends PropertyScrollPanel {
    private PropertyListener listener;
    private String titleLabel;
    private String subtitleLabel;
    private String issuerLabel;
    private String departmentLabel;
    private String validLabel;

    public DetailInfoView(Context context, SparseArray data, PropertyListener l) {
        super(context);
        listener = l;
        ThemeManager.getInstance().getResourceProvider();
        titleLabel = ResourceProvider.getString(559);
        subtitleLabel = ResourceProvider.getString(560);
        issuerLabel = ResourceProvider.getString(562);
        departmentLabel = ResourceProvider.getString(561);
        validLabel = ResourceProvider.getString(563);
        if (data != null) {
            if (data.get(0) != null) {
                String text = (String) data.get(0);
                addItem(new TextActionView(getContext(), titleLabel, text, listener).getContent());
            }

            if (data.get(1) != null) {
                // Key 5 must parse as a byte, -128 to 127, or parseByte throws
                // NumberFormatException. "8" gives an 8-line limit, and a missing key keeps 100.
                String maxtxtStr = (String) data.get(5);
                byte maxlineCount = 100;
                if (maxtxtStr != null) {
                    maxlineCount = Byte.parseByte(maxtxtStr);
                }
                String s = (String) data.get(1);
                addItem(new CopyablePropertyItem(getContext(), subtitleLabel, s,
                        listener, maxlineCount).getRow());
            }

            // The group is built only when key 4 is present, so keys 2 or 3 without key 4 are
            // never shown.
            if (data.get(4) != null) {
                PropertyItemBuilder builder = PropertyItemBuilder.create(getContext(), null);
                if (data.get(2) != null) {
                    builder.newRow().addBigText(issuerLabel + (String) data.get(2));
                }
                if (data.get(3) != null) {
                    builder.newRow().addBigText(departmentLabel + (String) data.get(3));
                }
                if (data.get(4) != null) {
                    builder.newRow().addBigText(validLabel + (String) data.get(4));
                }
                addItem(builder);
            }
        }
    }
}
