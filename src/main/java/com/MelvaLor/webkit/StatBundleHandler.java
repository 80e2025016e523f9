/*
 * Callback that is handed a StatDispatcher and a Bundle in a single call.
 */
package com.MelvaLor.webkit;

import android.os.Bundle;

interface StatBundleHandler {
    void deliverResult(StatDispatcher statDispatcher, Bundle bundle);
}
