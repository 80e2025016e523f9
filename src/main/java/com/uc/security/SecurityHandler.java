/*
 * Base for handlers that pack content into a SecurityPacket. unwrap reverses packing: input that
 * has the magic prefix and version M8 is decrypted past its header with the key table named by its
 * scope byte, null stays null, and any other input is returned as is.
 */
package com.uc.security;

import com.uc.util.CommonUtils;

public abstract class SecurityHandler {
    public abstract SecurityPacket pack(byte[] content);

    public static byte[] unwrap(byte[] orig) {
        byte[] res = null;
        if (orig == null) {
            res = null;
        } else {
            if (SecurityPacket.hasMagic(orig)) {
                KeyVersion version = SecurityPacket.readVersion(orig);
                switch (version) {
                    case M8 : {
                        // Skips the 16-byte header that SecurityPacket.toHeader produces.
                        int skipLength = 16;
                        KeyScope scope = SecurityPacket.readScope(orig);
                        int[] key = scope.getTable();
                        res = CommonUtils.decrypt(orig, skipLength, key);
                        break;
                    }
                    default : {
                        res = orig;
                        break;
                    }
                }
            } else {
                res = orig;
            }
            if (res == null) {
                // Created but never thrown.
                new Throwable();
            }
        }
        return res;
    }
}
