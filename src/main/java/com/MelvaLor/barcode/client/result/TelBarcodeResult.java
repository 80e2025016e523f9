package com.MelvaLor.barcode.client.result;

public final class TelBarcodeResult extends BarcodeResult {
    private final String number;

    public TelBarcodeResult(String number) {
        super(ParsedResultType.TEL);
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
