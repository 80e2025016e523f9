package com.MelvaLor.barcode.client.result;

public final class EmailBarcodeResult extends BarcodeResult {
    private final String address;
    private final String subject;
    private final String body;

    public EmailBarcodeResult(String address, String subject, String body) {
        super(ParsedResultType.EMAIL_ADDRESS);
        this.address = address;
        this.subject = subject;
        this.body = body;
    }

    public String getAddress() {
        return address;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }
}
