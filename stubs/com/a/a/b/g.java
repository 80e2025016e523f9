// Stand-in for an outside image-loading library (the callers use its obfuscated names): this
// replacement is this project's own small loader, see com.a.a.b.f.
package com.a.a.b;

import java.io.File;

/** Loader configuration, built by h. */
public final class g {
    final int threads;
    final int priority;
    final boolean oneSizePerUri;
    final com.a.a.b.a.i queueType;
    final File cacheDir;

    g(int threads, int priority, boolean oneSizePerUri, com.a.a.b.a.i queueType, File cacheDir) {
        this.threads = threads;
        this.priority = priority;
        this.oneSizePerUri = oneSizePerUri;
        this.queueType = queueType;
        this.cacheDir = cacheDir;
    }
}
