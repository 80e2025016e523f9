// Stand-in for an outside image-loading library (the callers use its obfuscated names): this
// replacement is this project's own small loader, see com.a.a.b.f.
package com.a.a.b.a;

/** How a decoded image is scaled down to its view. Without one the image is decoded whole. */
public enum e {
    /** Subsample by the largest power of two that keeps the image at least as big as the view. */
    IN_SAMPLE_POWER_OF_2
}
