// Stand-in for an outside image-loading library (the callers use its obfuscated names): this
// replacement is this project's own small loader, see com.a.a.b.f.
package com.a.a.b.a;

/** Why a load failed. */
public enum a_2 {
    IO_ERROR,
    DECODING_ERROR,
    OUT_OF_MEMORY
}
