package com.MelvaLor.barcode.client.result;

import java.io.Serializable;

/**
 * A decoded code as the scanner hands it back in the "com.MelvaLor.Barcode.scan.result" extra.
 */
public abstract class BarcodeResult implements Serializable {
    private final ParsedResultType resultType;

    protected BarcodeResult(ParsedResultType resultType) {
        this.resultType = resultType;
    }

    public final ParsedResultType getResultType() {
        return resultType;
    }
}
