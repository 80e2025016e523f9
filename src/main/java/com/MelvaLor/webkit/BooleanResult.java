package com.MelvaLor.webkit;

/**
 * A reply slot a waiting caller hands to the UI thread; the handler stores the answer before it
 * wakes the caller.
 */
final class BooleanResult {
    private Object mValue;

    BooleanResult(boolean initial) {
        mValue = Boolean.valueOf(initial);
    }

    final void setValue(Object value) {
        mValue = value;
    }

    final Object getValue() {
        return mValue;
    }
}
