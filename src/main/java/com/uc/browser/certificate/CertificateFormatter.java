/*
 * Turns a certificate record of "key=value|" pairs into a multi-line text block. The block has a
 * heading, then the subject's country, institution and department, then a second heading and the
 * issuer's same three fields. It ends with the valid date and a state line picked from a numeric
 * code. Each label comes from ResourceProvider.getString by a fixed id, and each value is cut from
 * the record between its key and the next "|". Output order is set by the code, not by the record,
 * and absent keys are left out.
 */
package com.uc.browser.certificate;

import android.content.Context;

import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;

public final class CertificateFormatter {
	/**
	 * With a null context the record is returned untouched. Otherwise param must be non-null,
	 * because endsWith is called on it.
	 */
	public static String formatCertificate(Context context, String param) {
		String result = param;
		if (context != null) {
			// The added "|" gives the last pair a terminator, so every indexOf("|", start) below
			// finds an end. Without it, a record ending "validDate=X" would make indexOf return -1
			// and substring throw.
			if (!param.endsWith("|")) {
				param += "|";
			}
			String str = "";
			// The provider returned here is not used; the label is read through the static
			// getString call.
			ThemeManager.getInstance().getResourceProvider();
			String tmp = ResourceProvider.getString(1094);
			str += tmp + "\n";
			int subCountryIndex = param.indexOf("subjectCountry=");
			if (subCountryIndex != -1) {
				ThemeManager.getInstance().getResourceProvider();
				tmp = ResourceProvider.getString(1095);
				str += tmp;
				int subCountryEndIndex = param.indexOf("|", subCountryIndex);
				// The offset 15 is the length of "subjectCountry=". For "subjectCountry=CN|" the
				// key is at 0 and the pipe at 17, so substring(15, 17) yields "CN". Each later
				// offset likewise equals its own key's length.
				str += param.substring(subCountryIndex + 15, subCountryEndIndex)
						+ "\n";
			}
			int subInstIndex = param.indexOf("subjectInstitution=");
			if (subInstIndex != -1) {
				ThemeManager.getInstance().getResourceProvider();
				tmp = ResourceProvider.getString(1096);
				str += tmp;
				int subInstEndIndex = param.indexOf("|", subInstIndex);
				str += param.substring(subInstIndex + 19, subInstEndIndex)
						+ "\n";
			}
			int subDepartIndex = param.indexOf("subjectDepartment=");
			if (subDepartIndex != -1) {
				ThemeManager.getInstance().getResourceProvider();
				tmp = ResourceProvider.getString(1097);
				str += tmp;
				int subDepartEndIndex = param.indexOf("|", subDepartIndex);
				str += param.substring(subDepartIndex + 18, subDepartEndIndex)
						+ "\n";
			}
			ThemeManager.getInstance().getResourceProvider();
			tmp = ResourceProvider.getString(1098);
			str += tmp + "\n";
			int issueCountryIndex = param.indexOf("issuerCountry=");
			if (issueCountryIndex != -1) {
				ThemeManager.getInstance().getResourceProvider();
				tmp = ResourceProvider.getString(1095);
				str += tmp;
				int isserCountryEndIndex = param.indexOf("|", issueCountryIndex);
				str += param.substring(issueCountryIndex + 14,
						isserCountryEndIndex)
						+ "\n";
			}
			int issueInstIndex = param.indexOf("issuerInstitution=");
			if (issueInstIndex != -1) {
				ThemeManager.getInstance().getResourceProvider();
				tmp = ResourceProvider.getString(1096);
				str += tmp;
				int issueInstEndIndex = param.indexOf("|", issueInstIndex);
				str += param.substring(issueInstIndex + 18, issueInstEndIndex)
						+ "\n";
			}
			int issueDepartIndex = param.indexOf("issuerDepartment=");
			if (issueDepartIndex != -1) {
				ThemeManager.getInstance().getResourceProvider();
				tmp = ResourceProvider.getString(1097);
				str += tmp;
				int issueDepartEndIndex = param.indexOf("|", issueDepartIndex);
				str += param.substring(issueDepartIndex + 17, issueDepartEndIndex)
						+ "\n";
			}
			int validTimeIndex = param.indexOf("validDate=");
			if (validTimeIndex != -1) {
				ThemeManager.getInstance().getResourceProvider();
				tmp = ResourceProvider.getString(1099);
				str += tmp;
				int validTimeEndIndex = param.indexOf("|", validTimeIndex);
				str += param.substring(validTimeIndex + 10, validTimeEndIndex)
						+ "\n";
			}
			int validStateIndex = param.indexOf("certificateState=");
			if (validStateIndex != -1) {
				String certState = param.substring(validStateIndex + 17, param
						.indexOf("|", validStateIndex));
				ThemeManager.getInstance().getResourceProvider();
				tmp = ResourceProvider.getString(1100);
				str += tmp;
				// parseInt throws NumberFormatException when the state value is not an integer.
				// Codes 2 to 5 each pick their own string, and any other number, such as 0 or 7,
				// falls to the default. No newline follows this line.
				int state = Integer.parseInt(certState);
				switch (state) {
				case 2:
					ThemeManager.getInstance().getResourceProvider();
					tmp = ResourceProvider.getString(1101);
					str += tmp;
					break;
				case 3:
					ThemeManager.getInstance().getResourceProvider();
					tmp = ResourceProvider.getString(1102);
					str += tmp;
					break;
				case 4:
					ThemeManager.getInstance().getResourceProvider();
					tmp = ResourceProvider.getString(1103);
					str += tmp;
					break;
				case 5:
					ThemeManager.getInstance().getResourceProvider();
					tmp = ResourceProvider.getString(1104);
					str += tmp;
					break;
				default:
					ThemeManager.getInstance().getResourceProvider();
					tmp = ResourceProvider.getString(1105);
					str += tmp;
					break;
				}
			}
			result = str;
		}
		return result;
	}

}
