/*
 * Package-private callback contract that takes one Bundle in each dispatch call.
 */
package com.MelvaLor.webkit;

import android.os.Bundle;

interface BundleDispatcher {
    void dispatch(Bundle bundle);
}
