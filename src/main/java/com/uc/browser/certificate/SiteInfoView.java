/*
 * Builds a scrolling list of cards from a SparseArray keyed 0 to 8, adding a card or row for each
 * key that is present, and handles the buttons those cards can carry. Every PropertyItemBuilder
 * card gets this view as its ItemClickListener, so a button tap goes from the Button through
 * PropertyItemBuilder.onClick to onClick(id) here. Keys 1 to 3 are filtered and become
 * TextActionView items given the callback. Keys 4/5 and 6/7 share one card per pair, and key 8
 * yields the certificate card. The callback supplies the dialog's detail text and receives the
 * confirm request.
 */
package com.uc.browser.certificate;

import android.content.Context;
import android.util.SparseArray;
import android.widget.TextView;

import com.MelvaLor.bp.R;
import android.webkit.URLUtil;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.dialog.CustomDialog;

final class SiteInfoView extends PropertyScrollPanel implements ItemClickListener {
    /**
     * Label prefixes are concatenated directly before their values with no separator added here;
     * labelValidity and labelValidFrom head keys 4 and 5, labelOwner and labelOwnerUnit keys 6 and
     * 7, labelValidTo and labelExpire the key-8 rows.
     */
    private String labelName;
    private String labelIssuer;
    private String labelSubject;
    private String labelSerial;
    private String labelValidity;
    private String labelValidFrom;
    private String labelOwner;
    private String labelOwnerUnit;
    private String labelValidTo;
    private String labelExpire;
    private String labelDetail; // Label for detail button.
    private String labelViewCert; // Label for view certificate button.
    private String dialogTitle; // Title for the certificate dialog.
    /**
     * Set only when propertyArray is non-null; otherwise it stays null and onClick does nothing.
     */
    private SiteInfoCallback callback; // Callback to handle user interactions.


    /**
     * Constructor for the SiteInfoView.
     *
     * @param context       The application context.
     * @param propertyArray A SparseArray containing the page properties.
     * @param siteInfoCallback The callback to handle user actions.
     */
    public SiteInfoView(Context context, SparseArray propertyArray, SiteInfoCallback siteInfoCallback) {
        super(context);

        this.getContext().getResources();
        final ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.getTheme();

        // Labels are read once, since only this constructor assigns them, so later resource
        // changes do not reach an existing view.
        this.labelName = ResourceProvider.getString(910); // Get string resources
        final ThemeManager themeManager2 = ThemeManager.getInstance();
        themeManager2.getTheme();
        this.labelIssuer = ResourceProvider.getString(911);
        final ThemeManager themeManager3 = ThemeManager.getInstance();
        themeManager3.getTheme();
        this.labelSubject = ResourceProvider.getString(912);
        final ThemeManager themeManager4 = ThemeManager.getInstance();
        themeManager4.getTheme();
        this.labelSerial = ResourceProvider.getString(913);
        final ThemeManager themeManager5 = ThemeManager.getInstance();
        themeManager5.getTheme();
        this.labelValidity = ResourceProvider.getString(914);
        final ThemeManager themeManager6 = ThemeManager.getInstance();
        themeManager6.getTheme();
        this.labelValidFrom = ResourceProvider.getString(915);
        final ThemeManager themeManager7 = ThemeManager.getInstance();
        themeManager7.getTheme();
        this.labelOwner = ResourceProvider.getString(916);
        final ThemeManager themeManager8 = ThemeManager.getInstance();
        themeManager8.getTheme();
        this.labelOwnerUnit = ResourceProvider.getString(917);
        final ThemeManager themeManager9 = ThemeManager.getInstance();
        themeManager9.getTheme();
        this.labelValidTo = ResourceProvider.getString(918);
        final ThemeManager themeManager10 = ThemeManager.getInstance();
        themeManager10.getTheme();
        this.labelExpire = ResourceProvider.getString(919);
        final ThemeManager themeManager11 = ThemeManager.getInstance();
        themeManager11.getTheme();
        this.labelDetail = ResourceProvider.getString(920);
        final ThemeManager themeManager12 = ThemeManager.getInstance();
        themeManager12.getTheme();
        this.labelViewCert = ResourceProvider.getString(929);
        final ThemeManager themeManager13 = ThemeManager.getInstance();
        themeManager13.getTheme();
        this.dialogTitle = ResourceProvider.getString(937);

        // With a null array nothing is added and callback stays null, leaving the view empty and
        // inert.
        if (propertyArray != null) { // Ensure the provided data is valid.
            this.callback = siteInfoCallback; // Store the callback.

            if (propertyArray.get(0) != null) {
                // The name card joins label and value into one big-text row with no button, so it
                // never triggers onClick.
                this.addItem(PropertyItemBuilder.create(this.getContext(), this).newRow().addBigText(this.labelName + (String) propertyArray.get(0)));
            }

            // The labeled block lets break skip adding the issuer item without leaving the
            // constructor.
            issuerItem:
            if (propertyArray.get(1) != null) {
                String issuerUrl = (String) propertyArray.get(1);

                // Issuer values are dropped for app-data file URLs and for exactly the three
                // listed strings; unlike keys 2 and 3, asset URLs are not filtered.
                if (!Utilities.isAppDataFileUrl(issuerUrl)) {
                    boolean areEqual = false;
                    if (issuerUrl == null || issuerUrl.equals("ext:fresh_us_data") || issuerUrl.equals("ext:check_network") || issuerUrl.equals("ext:new_func_guide")) {
                        areEqual = true;
                    }
                    if (!areEqual) {
                        // For values Utilities.isExtUrl accepts, the shown text becomes what
                        // extractUrl returns; if that is null or, for example, "   " (trimmed
                        // length 0), the item is skipped.
                        if (Utilities.isExtUrl(issuerUrl)) {
                            issuerUrl = Utilities.extractUrl(issuerUrl);
                            if (issuerUrl == null || issuerUrl.trim().length() == 0) {
                                break issuerItem;
                            }
                        }

                        // TextActionView gets the label, the possibly extracted value and the
                        // callback; only its getContent() view is added.
                        final TextActionView actionView = new TextActionView(this.getContext(), this.labelIssuer, issuerUrl, this.callback);
                        this.addItem(actionView.getContent());
                    }
                }
            }

            subjectItem:
            if (propertyArray.get(2) != null) {
                String subject = (String) propertyArray.get(2);

                // Key 2 drops app-data file URLs and asset URLs but has no list of special
                // strings.
                if (!Utilities.isAppDataFileUrl(subject) && !URLUtil.isAssetUrl(subject)) {
                    if (Utilities.isExtUrl(subject)) {
                        subject = Utilities.extractUrl(subject);
                        if (subject == null || subject.trim().length() == 0) {
                            break subjectItem;
                        }
                    }

                    final TextActionView actionView = new TextActionView(this.getContext(), this.labelSubject, subject, this.callback);
                    this.addItem(actionView.getContent());
                }
            }

            serialItem:
            if (propertyArray.get(3) != null) {
                String serial = (String) propertyArray.get(3);

                // Key 3 is filtered exactly like key 2.
                if (!Utilities.isAppDataFileUrl(serial) && !URLUtil.isAssetUrl(serial)) {
                    if (Utilities.isExtUrl(serial)) {
                        serial = Utilities.extractUrl(serial);
                        if (serial == null || serial.trim().length() == 0) {
                            break serialItem;
                        }
                    }

                    final TextActionView actionView = new TextActionView(this.getContext(), this.labelSerial, serial, this.callback);
                    this.addItem(actionView.getContent());
                }
            }

            // Keys 4 and 5 share one card, created only if at least one is present; with only key
            // 5 set, the card has a single row, labelValidFrom followed by the value.
            if (propertyArray.get(4) != null || propertyArray.get(5) != null) {
                final PropertyItemBuilder itemBuilder = PropertyItemBuilder.create(this.getContext(), this);

                if (propertyArray.get(4) != null) {
                    final PropertyItemBuilder newRow = itemBuilder.newRow();
                    final String val = (String) propertyArray.get(4);
                    newRow.addBigText(this.labelValidity + val);
                }

                if (propertyArray.get(5) != null) {
                    final PropertyItemBuilder newRow = itemBuilder.newRow();
                    final String val = (String) propertyArray.get(5);
                    newRow.addBigText(this.labelValidFrom + val);
                }

                this.addItem(itemBuilder);
            }

            // Keys 6 and 7 are grouped the same way as keys 4 and 5.
            if (propertyArray.get(6) != null || propertyArray.get(7) != null) {
                final PropertyItemBuilder itemBuilder = PropertyItemBuilder.create(this.getContext(), this);

                if (propertyArray.get(6) != null) {
                    final PropertyItemBuilder newRow = itemBuilder.newRow();
                    final String val = (String) propertyArray.get(6);
                    newRow.addBigText(this.labelOwner + val);
                }

                if (propertyArray.get(7) != null) {
                    final PropertyItemBuilder newRow = itemBuilder.newRow();
                    final String val = (String) propertyArray.get(7);
                    newRow.addBigText(this.labelOwnerUnit + val);
                }

                this.addItem(itemBuilder);
            }

            // Only the presence of key 8 matters here; its value is not read by this view, and the
            // rows use the fixed strings 933 and 935.
            if (propertyArray.get(8) != null) { // Certificate information
                final PropertyItemBuilder itemBuilder = PropertyItemBuilder.create(this.getContext(), this);

                if (propertyArray.get(8) != null) {
                    final PropertyItemBuilder newRow = itemBuilder.newRow();
                    final ThemeManager themeManager14 = ThemeManager.getInstance();
                    themeManager14.getTheme();
                    final String val = ResourceProvider.getString(933);
                    newRow.addBigText(this.labelValidTo + val);
                    // addButton targets the most recent row, so the view-certificate button (id 2)
                    // ends the expiry row, beside text whose weight 1 takes the leftover width.
                    final PropertyItemBuilder secondRow = itemBuilder.newRow();
                    ThemeManager.getInstance().getTheme();
                    secondRow.addBigText(this.labelExpire + ResourceProvider.getString(935));
                    itemBuilder.addButton(this.labelViewCert, 2);
                } else {
                    final PropertyItemBuilder newRow = itemBuilder.newRow();
                    final ThemeManager themeManager15 = ThemeManager.getInstance();
                    themeManager15.getTheme();
                    final String val = ResourceProvider.getString(934);
                    newRow.addBigText(this.labelValidTo + val);
                    final PropertyItemBuilder secondRow = itemBuilder.newRow();
                    ThemeManager.getInstance().getTheme();
                    secondRow.addBigText(this.labelExpire + ResourceProvider.getString(936));
                }

                // Each newRow appends a row even if nothing goes into it, while addSeparator adds
                // its line straight to the builder, between rows rather than inside one.
                itemBuilder.newRow().addSeparator().newRow(); // Add a separator
                // Gravity 1 is Gravity.CENTER_HORIZONTAL, so the detail button (id 1) is centred
                // in its own row.
                itemBuilder.addRow(1).addButton(this.labelDetail, 1); // Add the detail button
                this.addItem(itemBuilder);
            }
        }
    }

    @Override
    public final void onClick(int id) {
        // Only buttons report clicks, and the only buttons here use ids 1 and 2; any other id is
        // ignored.
        if (this.callback == null) return; // Return early if callback is null.

        if (id == 1) {
            // When the callback is SiteInfoWindow, this sends its concatenated root-certificate
            // text in a message.
            this.callback.onConfirm(); // Confirm action.
        } else if (id == 2) {
            // SiteInfoWindow sets this text only for an array that had key 8, which is also the
            // only case where button 2 exists.
            final String details = this.callback.getDetailText(); // Retrieve detailed text.
            // The title string goes in as the dialog's message, and the detail text view is
            // created separately so its spacing can be set before it is added.
            final CustomDialog dialog = CustomDialog.create(this.getContext()).addMessage((CharSequence) this.dialogTitle).addDefaultRow(); // Create a dialog.

            final TextView textView = dialog.createTextView((CharSequence) details);
            // The dimension is extra spacing in pixels with multiplier 1.0, so each line keeps its
            // normal height plus that fixed gap.
            textView.setLineSpacing(this.mContext.getResources().getDimension(R.dimen.property_certificate_dialog_line_space), 1.0f); // Set line spacing.

            dialog.addView(textView).addCenteredRow().addDefaultPositiveButton(); // Add the text to the dialog and a positive button.
            dialog.show(); // Show the dialog.
        }
    }
}
