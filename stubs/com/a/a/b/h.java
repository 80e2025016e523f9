// Stand-in for an outside image-loading library (the callers use its obfuscated names): this
// replacement is this project's own small loader, see com.a.a.b.f.
package com.a.a.b;

import android.content.Context;

import java.io.File;

/** Builder of the loader configuration g. */
public final class h {
    private final Context context;
    private int priority = Thread.NORM_PRIORITY;
    private boolean oneSizePerUri;
    private com.a.a.b.a.i queueType = com.a.a.b.a.i.FIFO;
    private File cacheDir;

    public h(Context context) {
        this.context = context;
    }

    /** Load threads run below normal priority, behind the UI. */
    public h a() {
        priority = Thread.NORM_PRIORITY - 2;
        return this;
    }

    /** The memory cache keeps one bitmap per URI, whatever size it was decoded for. */
    public h b() {
        oneSizePerUri = true;
        return this;
    }

    public h a(com.a.a.b.a.i type) {
        queueType = type;
        return this;
    }

    /** Network images are kept in the app's cache folder. */
    public h c() {
        cacheDir = new File(context.getCacheDir(), "images");
        return this;
    }

    public g d() {
        return new g(3, priority, oneSizePerUri, queueType, cacheDir);
    }
}
