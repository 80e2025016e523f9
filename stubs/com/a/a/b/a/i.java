// Stand-in for an outside image-loading library (the callers use its obfuscated names): this
// replacement is this project's own small loader, see com.a.a.b.f.
package com.a.a.b.a;

/** Order in which queued loads run. */
public enum i {
    /** First requested, first loaded. */
    FIFO
}
