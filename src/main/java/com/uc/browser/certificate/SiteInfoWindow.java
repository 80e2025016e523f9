package com.uc.browser.certificate;

import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.MelvaLor.model.ClipboardModel;
import com.uc.framework.AbstractPanel;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.SystemFacade;
import com.uc.util.cache.CacheFlusher;
import com.uc.widget.panel.menupanel.MenuItemView;
import com.uc.widget.toast.ToastManager;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.security.cert.CertificateException;
import javax.security.cert.CertificateExpiredException;
import javax.security.cert.CertificateNotYetValidException;
import javax.security.cert.X509Certificate;

/**
 * This class handles the display of certificate information in a window.
 */
public final class SiteInfoWindow extends DefaultWindowListener implements CertificateListener {
    private SiteInfoPanel panel; // Panel to display site information.
    private String detailText; // The formatted certificate detail text.
    /**
     * Static, so it is shared by all instances of this class.
     */
    private static final ArrayList certificates = new ArrayList(); // List to store certificate information.
    /**
     * Null until the first handleMessage, then kept, so the bundled files are read at most once
     * per instance.
     */
    private String certificateText; // Concatenated certificate string.

    /**
     * Handles incoming messages.
     *
     * @param message The message containing certificate data.
     */
    @Override
    public final void handleMessage(Message message) {
        CacheFlusher.flush();
        final SparseArray array = (SparseArray) message.obj; // Extract certificate data.

        // Check if certificate information has already been loaded.
        if (this.certificateText == null) {
            // Read from the assets under UCMobile/certificates. This order sets the order of
            // entries in certificateText.
            final String[] fileNames = {
                    "CFCA_Root_CA.cer",
                    "Equifax.cer",
                    "GlobalSign_Root_CA.cer",
                    "Thawte.cer",
                    "Entrust_net.cer",
                    "GeoTrust_Inc.cer",
                    "GTE_Corporation.cer",
                    "Verisign_Inc.cer"
            };

            // Any other exception stops the loop, but the entries added before it stay in the
            // list.
            try {
                // Iterate through the bundled root certificate files.
                for (int i = 0; i < fileNames.length; ++i) {
                    final String filePath = "UCMobile/certificates/" + fileNames[i];
                    InputStream stream;
                    try {
                        // A missing asset skips only that file.
                        stream = this.mContext.getResources().getAssets().open(filePath); // Get the input stream for the certificate file.
                    } catch (IOException e) {
                        stream = null;
                    }

                    if (stream != null) {
                        X509Certificate certificate;
                        try {
                            // Data that cannot be parsed skips only that file.
                            certificate = X509Certificate.getInstance(stream); // Create X509Certificate object.
                        } catch (CertificateException e) {
                            certificate = null;
                        }

                        if (certificate != null) {
                            final String issuerDN = certificate.getIssuerDN().toString(); // Get the issuer's distinguished name.
                            final String subjectDN = certificate.getSubjectDN().toString(); // Get the subject's distinguished name.
                            final String serialNumber = certificate.getSerialNumber().toString(); // Get the serial number.
                            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd"); // Define date format.
                            // Gives "yyyy/MM/dd - yyyy/MM/dd" in the default time zone.
                            final String validity = dateFormat.format(certificate.getNotBefore()).toString() + " - " + dateFormat.format(certificate.getNotAfter()).toString(); // Get the validity period.
                            int validityState = 3; // 3 = currently valid

                            try {
                                // Checked against the current time. The state stays 3 when neither
                                // exception is thrown.
                                certificate.checkValidity(); // Check certificate validity.
                            } catch (CertificateExpiredException e) {
                                validityState = 4; // 4 = expired
                            } catch (CertificateNotYetValidException e) {
                                validityState = 5; // 5 = not yet valid
                            }

                            // extraInfo is always empty here.
                            addCertificate(issuerDN, subjectDN, serialNumber, validity, validityState, ""); // Add certificate to the list.
                        }
                    }
                }
            } catch (Exception e) {
                // Failures while reading the certificates are ignored.
            }

            // Build the concatenated certificate string.
            final ArrayList certificatesList = certificates;
            final StringBuffer stringBuffer = new StringBuffer();

            // Fields are joined by "|" and entries by "^^", so two entries give
            // "a|b|...^^c|d|...". An empty list gives an empty string.
            for (int i = 0; i < certificatesList.size(); ++i) {
                stringBuffer.append(((RootCertificateRecord) certificatesList.get(i)).toDelimitedString("|"));
                if (i != certificatesList.size() - 1) {
                    stringBuffer.append("^^");
                }
            }

            this.certificateText = stringBuffer.toString(); //  Set the concatenated certificate text.
        }

        // When key 8 is absent, detailText keeps its earlier value, which may be null.
        final String certificateInfo = (String) array.get(8); // Get the certificate information from the message data.
        if (certificateInfo != null) {
            this.detailText = CertificateFormatter.formatCertificate(mContext, certificateInfo); // Format the certificate information.
        }

        // Created after certificateText is set, so a confirm from this panel sends the built
        // string.
        this.panel = new SiteInfoPanel(mContext, this, array); // Create a SiteInfoPanel.
        this.mWindowMgr.pushWindow(this.panel, true); // Show the panel.
        super.handleMessage(message); // Call the superclass's handleMessage.
    }

    /**
     * Called when the panel is closed.
     */
    @Override
    public final void onClose() {
        // The panel reference is dropped only after the window has been popped.
        this.mWindowMgr.popWindow(true); // Close the window.
        this.panel = null;        // Nullify the panel.
    }

    @Override
    public final boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false; // Do not handle key events.
    }

    @Override
    public final void onPanelShown(AbstractPanel panel) {
        // Not used.
    }

    @Override
    public final void onPanelHidden(AbstractPanel panel) {
        // Not used.
    }

    @Override
    public final void onToolbarAction(MenuItemView menuItemView) {
        // Not used.
    }

    @Override
    public final void onPanelOpened(AbstractPanel panel) {
        // Not used.
    }

    @Override
    public final void onPanelClosed(AbstractPanel panel) {
        // Not used.
    }

    /**
     * Called when the user initiates a copy action.
     *
     * @param text The text to be copied.
     */
    @Override
    public final void onCopy(CharSequence text) {
        // Null text is ignored and no toast is shown.
        if (text != null) {
            final String textToCopy = text.toString();
            SystemFacade.setClipboardText(textToCopy); // Set the text to the clipboard.
            // The text goes to the system clipboard and is also recorded in ClipboardModel.
            ClipboardModel.getInstance().addClipboardData(textToCopy);  // Add the text to the clipboard model.
            final ToastManager toastManager = ToastManager.getInstance();
            ThemeManager.getInstance().getTheme();
            toastManager.showToast(ResourceProvider.getString(938), 0); // Show a toast notification.
        }
    }

    /**
     * Returns the formatted certificate detail text to display.
     *
     * @return The formatted detail text.
     */
    @Override
    public final String getDetailText() {
        return this.detailText;
    }

    /**
     * Called when the user confirms an action.
     */
    @Override
    public final void onConfirm() {
        final Message message = Message.obtain(); // Create a new Message object.
        message.what = 1153;
        // Null if handleMessage has not yet run on this instance.
        message.obj = this.certificateText;  // Set the certificate text to be sent in the message.
        final MessageDispatcher mDispatcher = SiteInfoWindow.mDispatcher;
        MessageDispatcher.sendMessage(message); // Send the message.
    }

    /**
     * Adds certificate information to the list.
     *
     * @param issuerDN     The issuer's distinguished name.
     * @param subjectDN    The subject's distinguished name.
     * @param serialNumber The certificate serial number.
     * @param dateRange    The date range that the certificate is valid for.
     * @param state        The validity state of the certificate (3: Valid, 4: Expired, 5: Not Yet Valid).
     * @param extraInfo    Additional text stored first in the entry.
     */
    private static void addCertificate(final String issuerDN, final String subjectDN, final String serialNumber, final String dateRange, final int state, final String extraInfo) {
        // The DNs are split on "=", and each part but the last ends with the next key. "CN=A, O=B,
        // C=US" gives CN "A", O "B" and C "US"; a value keeps only the text before its last comma.
        String organization = "unknown";
        String organizationalUnit = "unknown";
        String location = "unknown";
        final String[] issuerParts = issuerDN.split("=");

        String commonName;

        // The split is empty only for a DN made of "=" characters alone, and then every issuer
        // field stays "unknown".
        if (issuerParts.length > 0) {
            commonName = "unknown";
            for (int i = 1; i < issuerParts.length; ++i) {
                final String key = issuerParts[i - 1];
                final String value = issuerParts[i];
                int indexOfComma = value.lastIndexOf(",");

                if (indexOfComma == -1) {
                    indexOfComma = value.length();
                }

                // Keys are matched by endsWith on the lowercased key. A later pair with the same
                // key overwrites the earlier value.
                if (key.toLowerCase().endsWith("c")) {
                    location = value.substring(0, indexOfComma);
                }

                if (key.toLowerCase().endsWith("o")) {
                    organization = value.substring(0, indexOfComma);
                }

                if (key.toLowerCase().endsWith("ou")) {
                    organizationalUnit = value.substring(0, indexOfComma);
                }

                if (key.toLowerCase().endsWith("cn")) {
                    commonName = value.substring(0, indexOfComma);
                }
            }
        } else {
            commonName = "unknown";
            location = "unknown";
            organizationalUnit = "unknown";
        }

        // Identity comparison, true only while commonName still holds the initial literal, i.e. no
        // CN pair was found. The organization is then used instead.
        if (commonName == "unknown") {
            commonName = organization;
        }

        // Same parsing as for the issuer. A missing CN falls back to the subject organization
        // below.
        final String[] subjectParts = subjectDN.split("=");
        String subjectLocation = "unknown";
        String subjectOrganizationName = "unknown";
        String subjectOrganizationalUnit = "unknown";
        String subjectCommonName = "unknown";

        if (subjectParts.length > 0) {
            for (int i = 1; i < subjectParts.length; ++i) {
                final String key = subjectParts[i - 1];
                final String value = subjectParts[i];
                int indexOfComma = value.lastIndexOf(",");

                if (indexOfComma == -1) {
                    indexOfComma = value.length();
                }

                if (key.toLowerCase().endsWith("c")) {
                    subjectLocation = value.substring(0, indexOfComma);
                }

                if (key.toLowerCase().endsWith("o")) {
                    final String newValue = value.substring(0, indexOfComma);
                    subjectOrganizationName = newValue;
                }

                if (key.toLowerCase().endsWith("ou")) {
                    final String newValue = value.substring(0, indexOfComma);
                    subjectOrganizationalUnit = newValue;
                }

                if (key.toLowerCase().endsWith("cn")) {
                    final String newValue = value.substring(0, indexOfComma);
                    subjectCommonName = newValue;
                }
            }
        }

        if (subjectCommonName == "unknown") {
            subjectCommonName = subjectOrganizationName;
        }

        // Some roots get one fixed display name for both issuer and subject. The first matching
        // branch wins, and contains is case-sensitive, including the trailing space in one
        // pattern.
        if (commonName.contains("CFCA")) {
            subjectCommonName = "CFCA";
            commonName = "CFCA";
        } else if (commonName.contains("Equifax")) {
            subjectCommonName = "Equifax";
            commonName = "Equifax";
        } else if (commonName.contains("GTE")) {
            subjectCommonName = "GTE Corporation";
            commonName = "GTE Corporation";
        } else if (commonName.contains("GeoTrust")) {
            subjectCommonName = "GeoTrust Inc.";
            commonName = "GeoTrust Inc.";
        } else if (commonName.contains("Entrust")) {
            subjectCommonName = "Entrust.net";
            commonName = "Entrust.net";
        } else if (commonName.contains("VeriSign ")) {
            subjectCommonName = "Verisign, Inc";
            commonName = "Verisign, Inc";
        } else if (commonName.contains("thawte")) {
            subjectCommonName  = "Thawte";
            commonName  = "Thawte";
        } else if (commonName.contains("GlobalSign")) {
            subjectCommonName = "GlobalSign";
            commonName = "GlobalSign";
        }

        final RootCertificateRecord certificateGroup = new RootCertificateRecord(extraInfo, location, organization, organizationalUnit, commonName, subjectLocation, subjectOrganizationName, subjectOrganizationalUnit, subjectCommonName, serialNumber, dateRange, state);
        // handleMessage joins this list into certificateText.
        SiteInfoWindow.certificates.add(certificateGroup);
    }
}
