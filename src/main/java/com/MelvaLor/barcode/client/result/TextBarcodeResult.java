package com.MelvaLor.barcode.client.result;

public final class TextBarcodeResult extends BarcodeResult {
    private final String text;

    public TextBarcodeResult(String text) {
        super(ParsedResultType.TEXT);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
