/*
 * Enumeration with a single constant, NONE, and a private constructor.
 */
package com.uc.security;

enum ScanMode {
    NONE;
    private ScanMode() {
    }
}
