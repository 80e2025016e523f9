package com.MelvaLor.barcode.client.result;

public final class SmsBarcodeResult extends BarcodeResult {
    private final String[] numbers;
    private final String body;

    public SmsBarcodeResult(String[] numbers, String body) {
        super(ParsedResultType.SMS);
        this.numbers = numbers;
        this.body = body;
    }

    public String[] getNumbers() {
        return numbers;
    }

    public String getBody() {
        return body;
    }
}
