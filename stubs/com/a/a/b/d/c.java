// Stand-in for an outside image-loading library (the callers use its obfuscated names): this
// replacement is this project's own small loader, see com.a.a.b.f.
package com.a.a.b.d;

/** URI schemes the loader reads. */
public enum c {
    FILE("file://");

    private final String prefix;

    c(String prefix) {
        this.prefix = prefix;
    }

    /** Wraps a path into a URI of this scheme. */
    public String b(String path) {
        return prefix + path;
    }
}
