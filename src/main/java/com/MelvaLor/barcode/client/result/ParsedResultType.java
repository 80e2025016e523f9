package com.MelvaLor.barcode.client.result;

/**
 * The kinds of content a scanned code carries.
 */
public enum ParsedResultType {
    EMAIL_ADDRESS, URI, SMS, TEL, TEXT
}
