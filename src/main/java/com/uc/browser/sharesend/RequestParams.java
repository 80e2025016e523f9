package com.uc.browser.sharesend;

import java.util.ArrayList;

/**
 * Ordered name/value pairs: an account's stored fields and a request's query. A name set again
 * keeps its place and takes the new value.
 */
public final class RequestParams {
    private final ArrayList keys = new ArrayList();
    private final ArrayList values = new ArrayList();

    public final void put(String key, String value) {
        int index = keys.indexOf(key);
        if (index >= 0) {
            values.set(index, value);
        } else {
            keys.add(key);
            values.add(value);
        }
    }

    public final String get(String key) {
        int index = keys.indexOf(key);
        return index >= 0 ? (String) values.get(index) : null;
    }

    public final int size() {
        return keys.size();
    }

    public final String keyAt(int index) {
        return (String) keys.get(index);
    }

    public final String valueAt(int index) {
        return (String) values.get(index);
    }
}
