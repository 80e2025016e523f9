package com.MelvaLor.barcode.client.result;

public final class UriBarcodeResult extends BarcodeResult {
    private final String uri;

    public UriBarcodeResult(String uri) {
        super(ParsedResultType.URI);
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
