/*
 * Builds and parses the 16-byte header placed in front of packed payloads. A writer calls
 * setVersionAndScope and setPayload, and toHeader then emits four magic bytes, a constant 1, the
 * reserved byte, and the version and scope codes, leaving bytes 8 to 15 zero. A reader checks
 * hasMagic first, then readVersion and readScope turn bytes 6 and 7 back into enums.
 */
package com.uc.security;

public final class SecurityPacket {
    private static final byte[] MAGIC = { 117, 99, 109, 100 };
    private byte reserved = 0;
    private byte version = 0;
    private byte scope = 0;
    private byte[] payload = null;

    public final byte[] toHeader() {
        byte[] header = null;
        final int length = 16;
        header = new byte[length];
        header[0] = MAGIC[0];
        header[1] = MAGIC[1];
        header[2] = MAGIC[2];
        header[3] = MAGIC[3];
        // Byte 4 is always 1, and the parse methods here never read it back.
        header[4] = 1;
        header[5] = this.reserved;
        header[6] = this.version;
        header[7] = this.scope;
        return header;
    }

    public final byte[] getPayload() {
        return this.payload;
    }
    /**
     * Encodes M8, M9 and M10 as 1 to 3 and COMMON, INTER and LOCAL as 1 to 3; NONE becomes 0 in
     * both fields.
     */
    final void setVersionAndScope(KeyVersion version, KeyScope scope) {
        byte versionToSet = 0;
        switch (version) {
	        case M8 :
	            versionToSet = 1;
	            break;
	        case M9 :
	            versionToSet = 2;
	            break;
	        case M10 :
	            versionToSet = 3;
	            break;
	        default :
        }
        byte scopeToSet = 0;
        switch (scope) {
            case COMMON :
                scopeToSet = 1;
                break;
            case INTER :
                scopeToSet = 2;
                break;
            case LOCAL :
                scopeToSet = 3;
                break;
            default :
        }
        this.version = versionToSet;
        this.scope = scopeToSet;
    }

    final void setPayload(byte[] payload) {
        this.payload = payload;
    }

    static boolean hasMagic(byte[] orig) {
        boolean hasMagic = false;
        // Input must be longer than 16 bytes, so a bare header with no payload counts as unmarked
        // data.
        if (orig.length > 16 && orig[0] == MAGIC[0] && orig[1] == MAGIC[1] && orig[2] == MAGIC[2]
            && orig[3] == MAGIC[3]) {
            hasMagic = true;
        }
        return hasMagic;
    }

    static KeyVersion readVersion(byte[] orig) {
        KeyVersion version = KeyVersion.NONE;

        switch (orig[6]) {
                case 1 :
                        version = KeyVersion.M8;
                        break;
                case 2 :
                        version = KeyVersion.M9;
                        break;
                case 3 :
                        version = KeyVersion.M10;
                        break;
                default:
                        version = KeyVersion.NONE;
        }
        return version;

    }

    static KeyScope readScope(byte[] orig) {
        // Every branch of the switch overwrites this LOCAL default. Codes other than 1 to 3,
        // including 0, map to NONE, whose key table is null.
        KeyScope scope = KeyScope.LOCAL;

        switch (orig[7]) {
                case 1 :
                        scope = KeyScope.COMMON;
                        break;
                case 2 :
                        scope = KeyScope.INTER;
                        break;
                case 3 :
                        scope = KeyScope.LOCAL;
                        break;
                default:
                        scope = KeyScope.NONE;
        }

        return scope;
    }
}
