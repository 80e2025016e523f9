// Stand-in for an outside image-loading library (the callers use its obfuscated names): this
// replacement is this project's own small loader, see com.a.a.b.f.
package com.a.a.b.a;

import android.graphics.Bitmap;
import android.view.View;

/** Loading listener. Every call arrives on the main thread. */
public interface d {
    /** The load has started. */
    void a();

    /** The load was dropped: the view was given another URI, or the loader was stopped. */
    void b();

    /** The image could not be loaded. */
    void a(String uri, View view, a_2 reason);

    /** The image is loaded; view is null for a load without a view. */
    void a(String uri, View view, Bitmap bitmap);
}
