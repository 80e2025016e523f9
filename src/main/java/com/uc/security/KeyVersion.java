/*
 * Versions a packet header can record; SecurityPacket writes them as the bytes 0 to 3.
 */
package com.uc.security;

enum KeyVersion {
    NONE, M8, M9, M10;

    private KeyVersion() {
    }
}
