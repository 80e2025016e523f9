/*
 * Accepts a single string value from some producer.
 */
package com.uc.addon.adapter;

public interface StringCallback {
    void accept(String value);
}
