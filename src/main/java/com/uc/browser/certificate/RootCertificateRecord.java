package com.uc.browser.certificate;

/**
 * One bundled root certificate as SiteInfoWindow lists it. toDelimitedString gives the
 * "key=value" record that CertificateWindow and CertificateFormatter read back.
 */
final class RootCertificateRecord {
    private final String extraInfo;
    private final String issuerCountry;
    private final String issuerInstitution;
    private final String issuerDepartment;
    private final String issuerName;
    private final String subjectCountry;
    private final String subjectInstitution;
    private final String subjectDepartment;
    private final String subjectName;
    private final String serialNumber;
    private final String validDate;
    private final int certificateState;

    RootCertificateRecord(String extraInfo, String issuerCountry, String issuerInstitution,
            String issuerDepartment, String issuerName, String subjectCountry,
            String subjectInstitution, String subjectDepartment, String subjectName,
            String serialNumber, String validDate, int certificateState) {
        this.extraInfo = extraInfo;
        this.issuerCountry = issuerCountry;
        this.issuerInstitution = issuerInstitution;
        this.issuerDepartment = issuerDepartment;
        this.issuerName = issuerName;
        this.subjectCountry = subjectCountry;
        this.subjectInstitution = subjectInstitution;
        this.subjectDepartment = subjectDepartment;
        this.subjectName = subjectName;
        this.serialNumber = serialNumber;
        this.validDate = validDate;
        this.certificateState = certificateState;
    }

    /**
     * The extra text comes first as it is, then each field as "key=value" followed by the
     * delimiter.
     */
    final String toDelimitedString(String delimiter) {
        StringBuilder sb = new StringBuilder(this.extraInfo);
        sb.append("issuerName=").append(this.issuerName).append(delimiter);
        sb.append("issuerCountry=").append(this.issuerCountry).append(delimiter);
        sb.append("issuerInstitution=").append(this.issuerInstitution).append(delimiter);
        sb.append("issuerDepartment=").append(this.issuerDepartment).append(delimiter);
        sb.append("subjectName=").append(this.subjectName).append(delimiter);
        sb.append("subjectCountry=").append(this.subjectCountry).append(delimiter);
        sb.append("subjectInstitution=").append(this.subjectInstitution).append(delimiter);
        sb.append("subjectDepartment=").append(this.subjectDepartment).append(delimiter);
        sb.append("serialNumber=").append(this.serialNumber).append(delimiter);
        sb.append("validDate=").append(this.validDate).append(delimiter);
        sb.append("certificateState=").append(this.certificateState).append(delimiter);
        return sb.toString();
    }
}
